/*
 * Defines what every channel class must provide: abstract methods for init, login, pay, exit,
 * account and lifecycle work, which Brasaria_Channels_Manage calls on the loaded channel. It also
 * has optional hooks with default bodies. Those defaults only log under the info tag with TAG as
 * prefix, and both Channel_Spreads overloads return null. A channel that keeps a default therefore
 * changes nothing but the log, and the tests match these exact log lines.
 */
package brasaria.android.channels;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

import brasaria.tools.android.logs.Logs;

/**
 * 渠道基类: every channel class extends it and is loaded by Brasaria_Channels_Manage. The methods
 * that are not abstract are optional for a channel and only log by default.
 */
public abstract class Brasaria_Base_Charging {
	/**
	 * Fixed prefix for the default logs, so a subclass that keeps a default still logs as
	 * Brasaria_Base_Charging--->.
	 */
	private static final String TAG = "Brasaria_Base_Charging";
	
	/** 初始化, reports through Brasaria_Statics.mCallBackListener */
	public abstract void Init();
	/** 充值 */
	public abstract boolean Pay();
	/** 登录 */
	public abstract boolean Login();
	/** 退出, false when the channel has no exit page of its own */
	public abstract boolean Exit();
	/** 切换帐号 */
	public abstract void SwitchAccount();
	/** 暂停 */
	public abstract boolean Action_Pause();
	/** 个人中心 */
	public abstract void Goto_UserCenter();
	/** 显示悬浮框 */
	public abstract void ShowFloatFrame();
	/** 关闭悬浮框 */
	public abstract void CloseFloatFrame();
	/** 支付帐号的信息 */
	public abstract boolean Analysis_ChargeInfo(JSONObject data);
	/** Activity销毁 */
	public abstract void Destroyed();
	/** 渠道开放的接口 */
	public abstract String GetEnableInterface();
	/** 注销 */
	public abstract void logout();
	
	/**
	 * Activity lifecycle relays, reached from Brasaria_Entry's Brasaria_on… methods through the
	 * manager.
	 */
	public abstract void onStart();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onStop();
	public abstract void onRestart();
	public abstract void onConfigurationChanged(Configuration newConfig);
	
	/**
	 * 回调 onActivityResult
	 */
	public void onActivityResultBrasariaPay(int requestCode, int resultCode, Intent data){
		Logs.i("info", TAG+"--->onActivityResultBrasariaPay() requestCode = " + requestCode + " ,resultCode = " + resultCode);
	}
	
	/**
	 * 回调onNewIntent
	 */
	public void onNewIntent(Intent intent){
		Logs.i("info", TAG+"--->onNewIntent() intent = " + intent);
	}
	
	/**
	 * 上传角色信息
	 */
	public void sendRoleInfo(int isCreateRole, String serverName, String roleName, String roleId){
		// Only server name, role name and role id arrive here, because
		// Brasaria_Entry.Brasaria_SetGameInfo passes just these three and isCreateRole.
		Logs.i("info", TAG+"--->sendRoleInfo() isCreateRole = " + isCreateRole + " ,serverName = " + serverName
				+ " ,roleName = " + roleName + " ,roleId = " + roleId);
	}
	
	/**
	 * 渠道推广接口
	 */
	public String Channel_Spreads(String ...arg){
		// Arrays.toString prints the varargs, e.g. [7, levelup]; the default returns null.
		Logs.i("info", TAG+"--->Channel_Spreads() arg = " + Arrays.toString(arg));
		return null;
	}
	
	/**
	 * 渠道推广接口
	 */
	public String Channel_Spreads(HashMap<String, Object> hashMap, Object ...arg){
		// Brasaria_Entry.Brasaria_SendGameInfoLog calls this overload with the map first and
		// logID, logKey as arg, so the log reads e.g. hashMap = {lv=10} ,arg = [7, levelup].
		Logs.i("info", TAG+"--->Channel_Spreads() hashMap = " + hashMap + " ,arg = " + Arrays.toString(arg));
		return null;
	}
	
	/**
	 * 替换订单接口
	 */
	public void Channel_ReplaceOrder(){
		Logs.i("info", TAG+"--->Channel_ReplaceOrder()");
	}
}
