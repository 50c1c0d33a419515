/*
 * Routes the game's calls into the framework. Brasaria_Init stores the activity in
 * Brasaria_Entry_Model and the listener in Brasaria_Statics, then starts the channel manager's
 * init; every other call is forwarded to the Brasaria_Channels_Manage singleton. Brasaria_Init
 * must come first, because the Statics helpers read that activity and listener. Exit chooses
 * between telling the listener at once, the channel's own exit page and a confirm dialog. The two
 * id getters read the init argument and the manifest.
 */
package brasaria.android.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.HashMap;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.tools.android.logs.Logs;

/**
 * 框架入口: the game's activities call it, and it hands each call to Brasaria_Channels_Manage.
 */
public class Brasaria_Entry {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static Brasaria_Entry mEntry = null;
	/** the activity of the latest caller */
	private Activity mActivity;
	private String mServiceId;
	
	private Brasaria_Entry(){}
	
	/**
	 * Each call replaces mActivity with the caller's activity, so dialogs and the manifest lookup
	 * use the latest caller; Brasaria_Entry_Model.mActivity changes only in Brasaria_Init.
	 */
	public static Brasaria_Entry getInstance(Activity activity){
		if(mEntry == null){
			mEntry = new Brasaria_Entry();
		}
		mEntry.mActivity = activity;
		return mEntry;
	}
	
	/**
	 * 初始化; the result reaches listener through the channel's Init.
	 */
	public void Brasaria_Init(String serviceId, String v1, String v2, Brasaria_CallBackListener listener){
		Logs.i("info", "Brasaria_Init serviceId = " + serviceId + " ,v1 = " + v1 + " ,v2 = " + v2);
		// Set before init() so that the channel's init, and later toasts, dialogs and the login
		// check, find the activity and the listener.
		Brasaria_Entry_Model.mActivity = mActivity;
		Brasaria_Statics.mCallBackListener = listener;
		mServiceId = serviceId;
		Brasaria_Channels_Manage.getInstance().init();
	}
	
	public void Brasaria_Login(){
		Brasaria_Channels_Manage.getInstance().Login();
	}
	
	public void Brasaria_Logout(){
		Brasaria_Channels_Manage.getInstance().logout();
	}
	
	public void Brasaria_SwitchAccount(){
		Brasaria_Channels_Manage.getInstance().SwitchAccount();
	}
	
	public void Brasaria_GoCenter(){
		Brasaria_Channels_Manage.getInstance().Goto_UserCenter();
	}
	
	public String Brasaria_GetEnableInterface(){
		return Brasaria_Channels_Manage.getInstance().GetEnableInterface();
	}
	
	/** 上传角色信息; the channel takes server name, role name and role id */
	public void Brasaria_SetGameInfo(int isCreateRole, String serverName, String serverId,
			String roleName, String roleId, String roleLv, String roleVipLv){
		// serverId, roleLv and roleVipLv go no further, because the channel's sendRoleInfo takes
		// only these four values.
		Brasaria_Channels_Manage.getInstance().SendRoleInfo(isCreateRole, serverName, roleName, roleId);
	}
	
	public void Brasaria_SendGameInfoLog(String logID, String logKey, HashMap<String, Object> hashMap){
		// The map goes first and the two ids become the varargs, so the channel logs arg = [logID,
		// logKey].
		Brasaria_Channels_Manage.getInstance().Channel_Spreads(hashMap, logID, logKey);
	}
	
	/**
	 * 退出游戏. With useTip the channel's exit page comes first; a channel without one gets the
	 * confirm dialog.
	 */
	public void Brasaria_ExitGame(boolean useTip){
		// Without tip the listener ends the game at once. With tip, a true from the channel's Exit
		// means the channel shows its own page, and nothing more happens here.
		if(!useTip){
			Brasaria_Statics.mCallBackListener.Brasaria_ExitGame();
		}else if(!Brasaria_Channels_Manage.getInstance().Exit()){
			// Dialog texts come from string resources looked up by name.
			new AlertDialog.Builder(mActivity)
				.setTitle(Brasaria_GetResId.GetString(mActivity, "brasaria_exit_title"))
				.setMessage(Brasaria_GetResId.GetString(mActivity, "brasaria_exit_msg"))
				.setPositiveButton(Brasaria_GetResId.GetString(mActivity, "brasaria_dialog_confirm"),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Brasaria_Statics.mCallBackListener.Brasaria_ExitGame();
					}
				})
				.setNegativeButton(Brasaria_GetResId.GetString(mActivity, "brasaria_dialog_cancel"), null)
				.show();
		}
	}
	
	public String getServiceId(){
		return mServiceId;
	}
	
	/** 渠道号, manifest meta-data Brasaria_ChannelId */
	public String getChannelId(){
		try {
			// metaData.get returns the raw value and String.valueOf turns it into text, e.g.
			// "baidu"; a missing key gives the text "null", which Brasaria_Statics.IsNull treats
			// as empty.
			return String.valueOf(mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get("Brasaria_ChannelId"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// If the package manager does not know the package name, the result is null.
			return null;
		}
	}
	
	public void Brasaria_onStart(){
		Brasaria_Channels_Manage.getInstance().onStart();
	}
	
	public void Brasaria_onResume(){
		Brasaria_Channels_Manage.getInstance().onResume();
	}
	
	public void Brasaria_onPause(){
		Brasaria_Channels_Manage.getInstance().onPause();
	}
	
	public void Brasaria_onStop(){
		Brasaria_Channels_Manage.getInstance().onStop();
	}
	
	public void Brasaria_onRestart(){
		Brasaria_Channels_Manage.getInstance().onRestart();
	}
	
	public void Brasaria_onDestroy(){
		Brasaria_Channels_Manage.getInstance().Destroyed();
	}
	
	public void Brasaria_onActivityResult(int requestCode, int resultCode, Intent data){
		Brasaria_Channels_Manage.getInstance().onActivityResultBrasariaPay(requestCode, resultCode, data);
	}
	
	public void Brasaria_onConfigurationChanged(Configuration newConfig){
		Brasaria_Channels_Manage.getInstance().ConfigurationChanged(newConfig);
	}
}
