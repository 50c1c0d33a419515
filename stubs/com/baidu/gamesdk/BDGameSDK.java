// Stand-in for Baidu's game SDK, a sign-in and billing service that runs nowhere here (not served
// by any registry). Only the calls the project makes; no SDK pages are shown.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * init answers 0 for an app id above 0 and a non-empty key. login answers the code of the system
 * property bdgame.login.code (default 0), and the logged-in account is bdgame.uid / bdgame.token.
 * pay logs the order and answers -30 (unpaid) unless a test sets another code. The two listeners
 * set after init are kept so that a test can play the floating window and the session check.
 */
public class BDGameSDK {
	private static final String TAG = "BDGameSDK";

	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;
	private static int payResultCode = -30;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> callback) {
		boolean valid = setting.appId > 0 && setting.appKey != null && setting.appKey.length() > 0;
		Log.i(TAG, "init appId=" + setting.appId + " domain=" + setting.domain + " orientation=" + setting.orientation);
		callback.onResponse(valid ? 0 : -10, valid ? "init ok" : "bad app id or key", null);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void login(IResponse<Void> callback) {
		int code = Integer.getInteger("bdgame.login.code", 0);
		Log.i(TAG, "login code=" + code + " uid=" + getLoginUid());
		callback.onResponse(code, "login", null);
	}

	public static String getLoginUid() {
		return System.getProperty("bdgame.uid", "");
	}

	public static String getLoginAccessToken() {
		return System.getProperty("bdgame.token", "");
	}

	public static void logout() {
		Log.i(TAG, "logout");
	}

	public static void destroy() {
		Log.i(TAG, "destroy");
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> callback) {
		Log.i(TAG, "pay " + order);
		callback.onResponse(payResultCode, "pay", order);
	}

	/** For tests only: the code that pay answers from now on. */
	public static void setPayResultCode(int code) {
		payResultCode = code;
	}
}
