/*
 * Starts SDK initialisation before the Unity player is created, and tells Unity "OnSdkInitDone"
 * only once two things have both happened in either order: the SDK's init-success callback and a
 * call to InitSdk from Unity. Two flags, checked by CheckAndSendInitCallback, record those two
 * events. SDK callbacks become UnitySendMessage calls to the "UnityMessageReceiver" object. Most
 * lifecycle overrides call super and then the SDK entry, with JPush also told about resume and
 * pause. Destroying the activity ends the process.
 */
package com.lorvenia.sanguozhi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.pay.Brasaria_Entry;

/**
 * Unity host activity. The Unity side calls its public methods by name, and it forwards lifecycle
 * events to Brasaria_Entry and JPushInterface.
 */
public class MainActivity extends UnityPlayerNativeActivity 
{
	/**
	 * Set by the SDK's InitSuccess callback; initCalled is set by the handler when Unity calls
	 * InitSdk.
	 */
	Boolean sdkInited = false;
	Boolean initCalled = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Init is requested before super.onCreate. Its success may arrive before or after Unity
		// calls InitSdk, and the two flags reconcile that order.
		doInitSdk();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// The intent is only logged; it is neither forwarded to the SDK nor stored.
		Log.d("Unity", "onNewIntent");
	}

	/**
	 * Created with no Looper argument, so it runs on the looper of the thread that constructs the
	 * activity. InitSdk posts here so that initCalled is set on that thread.
	 */
	Handler sdkHandler = new Handler() {

		@Override

		public void handleMessage(android.os.Message msg) 
		{
			if(msg.what == 1)
			{
				initCalled = true;
				CheckAndSendInitCallback();
			}
		}

	};
	
	void CheckAndSendInitCallback()
	{
		// Whichever of the two events arrives second triggers the message; if InitSdk is called
		// again after both are set, the message is sent again.
		if(initCalled && sdkInited)
		{
			UnityPlayer.UnitySendMessage("UnityMessageReceiver", "OnSdkInitDone", "");			
		}
	}
	
	public void SwitchAccount()
	{
		Brasaria_Entry.getInstance(this).Brasaria_SwitchAccount();
	}
	
	public String GetEnableInterface() 
	{
		return Brasaria_Entry.getInstance(this).Brasaria_GetEnableInterface();
	}
	public void SetGameInfo(int isCreateRole,String gameservername,
	String gameserverid,String rolename,String roleid,String rolelv,String roleviplv)
    {
		// Logs "1" only when isCreateRole is exactly 1 and "0" for any other value; the int itself
		// is forwarded unchanged.
		Log.w("Unity", "SetGameInfo:"+(isCreateRole == 1 ? "1" : "0"));
		Brasaria_Entry.getInstance(this).Brasaria_SetGameInfo(
				isCreateRole, gameservername, gameserverid, 
				rolename, roleid, rolelv, roleviplv);
	}
	public void SendGameInfoLog(String logID, String logKey, String json)
	{
		Log.w("Unity", "receive log : " + json);
	    // Copies the top-level JSON keys into a map, so '{"a":1,"b":"x"}' gives {a=1, b="x"}.
	    // Nested objects stay as JSONObject values. If the text does not parse, the stack trace is
	    // printed and an empty map is still sent.
	    HashMap<String, Object> hashmap = new HashMap<String, Object>();
        try {
    		JSONObject jo = new JSONObject(json);
    		Iterator<String> iter = jo.keys();
    		while(iter.hasNext())
    		{
    			String key = iter.next();
    			try
    			{
	    			// A key whose value cannot be read is skipped, and the other keys are still
	    			// copied.
	    			Object value = jo.get(key);
	    			hashmap.put(key, value);
    			} catch (JSONException e) { }
    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Brasaria_Entry.getInstance(this).Brasaria_SendGameInfoLog(logID, logKey, hashmap);
	}
	
	@Override
    protected void onResume() {

        super.onResume();

        Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onResume();
      
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);
	}

	@Override
	protected void onStart() {

		super.onStart();

		Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onStart();
		UnityPlayer.UnitySendMessage("UnityMessageReceiver", "ReceiveMsg", " OnStart");

	}
	
	@Override
	protected void onDestroy() {
		Log.d("Unity", "onDestroy 1");
		// SDK teardown errors are caught so that super.onDestroy and the process kill still run.
		try 
		{
			
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onDestroy();
		}catch(Exception ex)
		{
			Log.e("Unity", ex.getMessage());
		}
		Log.d("Unity", "onDestroy 2");
		super.onDestroy();

		Log.d("Unity", "onDestroy 3");
		
		// Ends the whole process, so static singletons such as Brasaria_Channels_Manage's instance
		// start over on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
		Log.d("Unity", "onDestroy 4");		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onConfigurationChanged(newConfig);

	}
	
	
	public void GoAccountCenter()
	{
		Brasaria_Entry.getInstance(this).Brasaria_GoCenter();
	}
	
	public String getChannelId()
	{
		return Brasaria_Entry.getInstance(this).getChannelId();
	}
	
	public String getServiceId()
	{
		return Brasaria_Entry.getInstance(this).getServiceId();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onPause();

		JPushInterface.onPause(this);
		
		UnityPlayer.UnitySendMessage("UnityMessageReceiver", "ReceiveMsg", " OnPause  ");

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onRestart();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onStop();
	}
	
	public void SdkLogin(final String gameRole)
	{
		Log.e("Unity", "sdklogin called" + gameRole);
		Brasaria_Entry.getInstance(this).Brasaria_Login();
	}

	public void SdkLogout()
	{
		Brasaria_Entry.getInstance(this).Brasaria_Logout();
	}


	public void InitSdk()
	{
		// Unity may call this off the main thread; the message moves the flag change onto
		// sdkHandler's thread.
		Message msg = Message.obtain();

		msg.what = 1;

	    sdkHandler.sendMessage(msg);
	}
	
	public void ExitGame(String usetip)
	{
		// Only the exact string "1" counts as true; a null usetip throws NullPointerException at
		// equals.
		Log.w("Unity", "ExitGame: " + (usetip.equals("1") ? "1" : "0"));
		Brasaria_Entry.getInstance(this).Brasaria_ExitGame(usetip.equals("1"));
	}
	
	void doInitSdk()
	{
		Log.e("Unity", "initsdk");
		Brasaria_Entry.getInstance(this).Brasaria_Init("1", "1.0", "1.0",
				new Brasaria_CallBackListener() {

			@Override
			public void Brasaria_LoginSuccess(String tokenId, String data) {
				
				UnityPlayer.UnitySendMessage("UnityMessageReceiver", "OnSdkLoginDone", tokenId);
				Log.e("test", "login success "+tokenId);
			}

			@Override
			public void Brasaria_LoginFail(int loginstate) {
				Log.d("Unity", "login failed: " + loginstate);
				UnityPlayer.UnitySendMessage("UnityMessageReceiver", "OnSdkLoginFail", Integer.toString(loginstate));			
			}

			@Override
			public void Brasaria_InitSuccess() {
				sdkInited = true;
				CheckAndSendInitCallback();
				Log.d("Unity", "success");
			}

			// Failure is only logged, so Unity never receives OnSdkInitDone in this case.
			@Override
			public void Brasaria_InitFail(int initstate) {
				Log.e("test", "init failed: " + initstate);
			}

			@Override
			public void Brasaria_ExitGame() {
				Log.d("Unity", "Brasaria_ExitGame call");
				// Finishing the activity leads to onDestroy, which ends the process.
				MainActivity.this.finish();
				Log.d("Unity", "Brasaria_ExitGame finish called");
			}

			@Override
			public void Brasaria_SwitchingAccount(
					boolean Success, String token, String object) {
				Log.w("Unity","Brasaria_SwitchingAccount token:"+token);
				// For Success true, token "t" and object "u" the payload is
				// {"success":1,"token":"t","userInfo":"u"}. JSONObject.put with a null value
				// removes the key, so a null token or object is left out.
				JSONObject js = new JSONObject();
				try {
					js.put("success", Success ? 1 : 0);
					js.put("token", token);
					js.put("userInfo", object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.w("Unity", "Brasaria_SwitchingAccount:" + js.toString());
				UnityPlayer.UnitySendMessage("UnityMessageReceiver", "OnSwitchingAccount", js.toString());
			}

			@Override
			public void Brasaria_LogoutSuccess() {
				UnityPlayer.UnitySendMessage("UnityMessageReceiver", "OnSdkLogoutDone", "");
			}

			// A logout failure is not passed on to Unity.
			@Override
			public void Brasaria_LogoutFail(int logoutstate) {
				
			}
		});
	}
}
