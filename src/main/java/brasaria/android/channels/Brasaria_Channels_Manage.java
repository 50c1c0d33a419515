/*
 * Picks a channel implementation at run time through reflection and routes the SDK calls to it.
 * init reads a package name, class name and version from the info class and sets SDKVER from them.
 * For the "brasaria.android.channels.GW" package it reports success straight away; otherwise it
 * instantiates the named class as a Brasaria_Base_Charging and calls its Init. The other public
 * methods forward to that instance, and when none is loaded they log and return a default such as
 * false, "", null or "brasaria". The manager and the loaded channel are static, so init must run
 * before the forwarding methods do anything.
 */
package brasaria.android.channels;

import android.content.Intent;
import android.content.res.Configuration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

public class Brasaria_Channels_Manage {
	private static final String TAG = "Brasaria_Channels_Manage";
	/**
	 * Created lazily by getInstance and kept in a static field, so every caller shares one
	 * manager.
	 */
	private static Brasaria_Channels_Manage mCharging = null;
	/**
	 * The loaded channel. Only init_BaseClass sets it, and each init clears it first, so it stays
	 * null for the GW package and after any failed load.
	 */
	private static Brasaria_Base_Charging mCharging_Base = null;
	
	/**
	 * Progress marker read by init's ClassNotFoundException handler: 1 while the info class is
	 * being looked up, 2 once it is found, 3 once the channel class is instantiated.
	 */
	private int step = 0;
	
	private Brasaria_Channels_Manage(){}
	
	public static Brasaria_Channels_Manage getInstance()
	{
		if(mCharging == null){
			mCharging = new Brasaria_Channels_Manage();
		}
		return mCharging;
	}
	
	public void init(){
		// Reset first so a failed re-init cannot leave an earlier channel in place, and so step
		// reflects only this attempt.
		mCharging_Base = null;
		step = 0;
		try{
			Logs.i("info", "init_BaseClass  init+++++++++++++++++++++++++++++");
			int id = init_BaseClass();
			// init_BaseClass returns 1 only for the GW package, which needs no channel class.
			if(id == 1){
				Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
			}else{
				if(mCharging_Base != null){	
					// In this branch the outcome is left to the channel's Init; nothing is
					// reported from here.
					mCharging_Base.Init();
				}else{
					// Reached when the names could not be read or failed the IsNull check, so no
					// channel was loaded.
					Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
				}			
			}
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			Logs.i("info", "init_BaseClass  ClassNotFoundException, e = " + e);
			// A step of 1 means the info class itself is missing, which is treated as running
			// without a channel: a fixed SDKVER is set and success is reported. A step of 2 means
			// the named channel class is missing, which is reported as a failure.
			if(step == 1){
				Brasaria_Statics.SDKVER = "3.1.2.10050.001";
				Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
			}else{
				Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
			}
		}catch(IllegalAccessException e){
			e.printStackTrace();
			Logs.i("info", "init_BaseClass  IllegalAccessException, e = " + e);
			// Raised by newInstance or Method.invoke in init_BaseClass when a constructor or
			// method is not accessible; the inner catch blocks there do not handle it.
			Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
		}catch(InstantiationException e){
			e.printStackTrace();
			Logs.i("info", "init_BaseClass  InstantiationException, e = " + e);
			// Raised by newInstance when the info or channel class is abstract, is an interface or
			// has no no-argument constructor.
			Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
		}
	}
	
	private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException{
		String packageName = null;	//通道包名
		String className = null;	//通道类名
		
		// Set before the lookup so that init can tell a missing info class apart from a missing
		// channel class.
		step = 1;
		
		//初始化渠道信息配置类
		Class<?> infoClass=Class.forName("brasaria.android.channels.Info.Brasaria_Channels_Info");
		
		step = 2;
	
		// Errors in this block are logged and swallowed. packageName and className keep whatever
		// was read before the failure, and the IsNull check below decides the result.
		try {
			//包名
			Method method_package=infoClass.getDeclaredMethod("getPackageName"); 
			//通道类名
			Method method_class=infoClass.getDeclaredMethod("getClassName");
			//通道SDK版本号
			Method method_ver=infoClass.getDeclaredMethod("getChannelsVer");	
			
			//通道包名 
			packageName =(String) method_package.invoke(infoClass.newInstance());
			
			//通道类名
			className = (String) method_class.invoke(infoClass.newInstance());
			
			//通道SDK版本号
			String ver =(String) method_ver.invoke(infoClass.newInstance());
			
			Brasaria_Statics.SDKVER = "3.1.2." + ver;
			
			Logs.i("info", "init_BaseClass  channels packageName = " + packageName + " ,className = " + className + " , Brasaria_Statics.SDKVER = " + Brasaria_Statics.SDKVER);

			// The GW package returns before any class is loaded, which leaves mCharging_Base null.
			if(packageName != null && "brasaria.android.channels.GW".equals(packageName)){
				return 1;
			}
		} catch (SecurityException e1) {
			e1.printStackTrace();
			Logs.i("info", "init_BaseClass  SecurityException e = " + e1);
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
			Logs.i("info", "init_BaseClass  NoSuchMethodException e = " + e1);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Logs.i("info", "init_BaseClass  IllegalArgumentException e = " + e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			Logs.i("info", "init_BaseClass  InvocationTargetException e = " + e);
		} 
		
		// Returning 0 while mCharging_Base is still null makes init report InitFail(-1).
		if(Brasaria_Statics.IsNull(packageName) || Brasaria_Statics.IsNull(className)){
			return 0;
		}
		
		// Package and class are joined with a dot. The class must extend Brasaria_Base_Charging, or
		// the cast throws ClassCastException, which init does not catch.
		Class<?> clazz = Class.forName(packageName + "." + className);		
		mCharging_Base = (Brasaria_Base_Charging) clazz.newInstance();
		
		step = 3;
		
		// Returns the same value as the path above; init tells the two apart by whether
		// mCharging_Base was set.
		return 0;
	}
	/**
	 * 充值
	 */
	public boolean Pay(){		
		// Like every forwarding method below, this only logs when no channel is loaded; here it
		// returns false.
		if(mCharging_Base == null){
			Logs.i("info", TAG+"--->Pay() mCharging_Base is NULL!!!");
			return false;
		}else{
			// The channel's own result is passed back unchanged.
			return mCharging_Base.Pay();
		}
	}
	
	/**
	 * 登录
	 */
	public boolean Login(){		
		if(mCharging_Base == null){
			Logs.i("info", TAG+"--->Login() mCharging_Base is NULL!!!");
			return false;
		}else{
			return mCharging_Base.Login();
		}
	}

	/**
	 * Activity销毁
	 */
	public void Destroyed(){		
		if(mCharging_Base == null){
			Logs.i("info", TAG+"--->Destroyed() mCharging_Base is NULL!!!");
		}else{
			mCharging_Base.Destroyed();
		}
	}
	
	/**
	 * Activity配置变更
	 */
	public void ConfigurationChanged(Configuration newConfig) {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.onConfigurationChanged(newConfig);
		}
	}

	
	/**
	 * 退出
	 */
	public boolean Exit(){		
		if(mCharging_Base == null){
			Logs.i("info", TAG+"--->Exit() mCharging_Base is NULL!!!");
			return false;
		}else{
			return mCharging_Base.Exit();
		}
	}
	
	/**
	 * 切换帐号 
	 */
	public String SwitchAccount(){
		if(mCharging_Base == null){	
			Logs.i("info", TAG+"--->SwitchAccount() mCharging_Base is NULL!!!");  
			// With no channel loaded, the caller is told to use the general account switch.
			return "brasaria";
		}else{
			mCharging_Base.SwitchAccount();  
			/* 1.切换帐号必须传相应的标示给JAVA，通道切换帐号返回 "channel"
			 * 2.通用切换返回"brasaria"
			 */
		}
		// Returned whenever a channel is loaded, whatever its SwitchAccount did.
		return "channel";
	}
	
	
	/**
	 * 跳转到个人中心后台
	 */
	public void Goto_UserCenter(){
		if(mCharging_Base == null){
			Logs.i("info", TAG+"--->Goto_UserCenter() mCharging_Base is NULL!!!");  
		}else{
			mCharging_Base.Goto_UserCenter();  
		}
	}

	/**
	 * 支付帐号的信息
	 */
	public boolean Analysis_ChargeInfo(JSONObject data){		
		if(mCharging_Base == null){	
			Logs.i("info", TAG+"--->Analysis_ChargeInfo() mCharging_Base is NULL!!!");
			return false;
		}else{
			return mCharging_Base.Analysis_ChargeInfo(data);
		}
	}


	public void logout(){		
		if(mCharging_Base == null){	
			Logs.i("info", TAG+"--->logout() mCharging_Base is NULL!!!"); 
		}else{
			mCharging_Base.logout();
		}
	}
	
	/**
	 * Activity初始化
	 */
	public void onStart() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->onStart() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.onStart();
		}
	}

	/**
	 * Activity重新初始化
	 */
	public void onResume() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->onResume() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.onResume();
		}
	}

	/**
	 * Activity暂停
	 */
	public void onPause() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->onPause() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.onPause();
		}
	}

	/**
	 * Activity停止
	 */
	public void onStop() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->onStop() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.onStop();
		}
	}

	/**
	 * Activity重新开始
	 */
	public void onRestart() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->onRestart() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.onRestart();
		}
	}

	/**
	 * 回调 onActivityResult
	 */
	public void onActivityResultBrasariaPay(int requestCode, int resultCode,
			Intent data) {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->onActivityResultBrasariaPay() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.onActivityResultBrasariaPay(requestCode, resultCode,data);
		}
	}

	/**
	 * 回调onNewIntent
	 */
	public void onNewIntent(Intent intent) {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->onNewIntent() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.onNewIntent(intent);
		}
	}

	/**
	 * 获取渠道开放的接口
	 */
	public String GetEnableInterface() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->GetEnableInterface() mCharging_Base is NULL!!!");
			// Returns an empty string, not null, when no channel is loaded.
			return "";
		} else {
			return mCharging_Base.GetEnableInterface();
		}
	}

	/**
	 * 暂停action
	 */
	public void Action_Pause() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->Action_Pause() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.Action_Pause();
		}
	}

	/**
	 * 显示悬浮框
	 */
	public void ShowFloatFrame() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->ShowFloatFrame() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.ShowFloatFrame();
		}
	}

	/**
	 * 关闭悬浮框
	 */
	public void CloseFloatFrame() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->CloseFloatFrame() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.CloseFloatFrame();
		}
	}

	/**
	 * 上传角色信息
	 */
	public void SendRoleInfo(int isCreateRole, String serverName, String roleName, String roleId) {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->SendRoleInfo() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.sendRoleInfo(isCreateRole, serverName, roleName, roleId);
		}
	}

	/**
	 * 渠道推广接口
	 */
	public String Channel_Spreads(String ...arg) {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->Channel_Spreads() mCharging_Base is NULL!!!");
			// Unlike GetEnableInterface, this overload defaults to null.
			return null;
		} else {
			// arg arrives as a String array, empty when the method is called with no extra
			// arguments, and is passed on as that array.
			return mCharging_Base.Channel_Spreads(arg);
		}
	}

	/**
	 * 渠道推广接口
	 */
	public String Channel_Spreads(HashMap<String, Object> hashMap, Object ...arg) {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->Channel_Spreads() mCharging_Base is NULL!!!");
			return null;
		} else {
			// hashMap is passed on as given, null included, along with the Object array built from
			// the varargs.
			return mCharging_Base.Channel_Spreads(hashMap, arg);
		}
	}

	/**
	 * 替换订单接口
	 */
	public void Channel_ReplaceOrder() {
		if (mCharging_Base == null) {
			Logs.i("info", TAG+"--->Channel_ReplaceOrder() mCharging_Base is NULL!!!");
		} else {
			mCharging_Base.Channel_ReplaceOrder();
		}
		
	}

}
