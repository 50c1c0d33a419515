/*
 * Launcher activity that starts MainActivity with no animation on every create and then finishes
 * itself, so the back stack holds only MainActivity. It reports resume and pause to JPush. It also
 * carries an SDK init routine whose listener turns callbacks into the same Unity messages as
 * MainActivity's, except that init success launches MainActivity and exit kills the process.
 */
package com.lorvenia.sanguozhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.pay.Brasaria_Entry;

public class StartActivity extends Activity 
{
	static Boolean mInited = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartUnityPlayerActivity();     
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
		Log.d("Unity", "StartActivity onResume");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
		Log.d("Unity", "StartActivity onPause");
    }

	void StartUnityPlayerActivity()
	{
		// setFlags replaces any existing flags, so FLAG_ACTIVITY_NO_ANIMATION is the only one set.
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
		// Finishing right after the launch means back navigation from MainActivity does not return
		// here.
		finish();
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
				// On success this activity launches MainActivity and finishes, instead of setting
				// flags as MainActivity does.
				StartUnityPlayerActivity();
				Log.d("Unity", "success");
			}

			@Override
			public void Brasaria_InitFail(int initstate) {
				Log.e("test", "init failed: " + initstate);
			
			}

			@Override
			public void Brasaria_ExitGame() {
				// Ends the process directly, without finishing the activity first.
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void Brasaria_SwitchingAccount(
					boolean Success, String token, String object) {
				Log.w("Unity","Brasaria_SwitchingAccount token:"+token);
				JSONObject js = new JSONObject();
				try {
					// As in MainActivity, a null token or object is left out of the payload,
					// because put with null removes the key.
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

			@Override
			public void Brasaria_LogoutFail(int logoutstate) {
				
			}
		});
	}
}
