/*
 * Holds the framework's shared state and helpers: the listener and login data that channels fill,
 * a text check, toasts for payment outcomes and the enabled-interface JSON. The login check is the
 * main path. A channel calls loginCheck or switchloginCheck, and check copies the login map and
 * posts it with platformId from a thread named Brasaria_LoginCheck. The outcome is then posted
 * back to the main looper, where the loading dialog is closed and the listener is told. Every
 * method here reads Brasaria_Entry_Model.mActivity or mCallBackListener, so Brasaria_Init must
 * have run first.
 */
package brasaria.android.pay;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.view.Brasaria_Loading;
import brasaria.tools.android.logs.Logs;

/**
 * 框架公共数据和方法: the game's listener, the login data of the channel, the login check and the
 * payment results.
 */
public class Brasaria_Statics {
	/** 游戏方回调 */
	public static Brasaria_CallBackListener mCallBackListener;
	/** 渠道登录数据 (Uid, accessToken), sent to the login check */
	public static HashMap<String, String> mHashMap_Login;
	/** SDK版本号 */
	public static String SDKVER;
	
	/** manifest meta-data key of the login check's address */
	private static final String LOGIN_CHECK_URL = "Brasaria_LoginCheck_Url";
	
	/**
	 * True for null, blank and the text "null", which String.valueOf gives for a missing value.
	 */
	public static boolean IsNull(String str){
		// trim() comes first, so " " and " null " both count as empty, while "100" does not.
		return str == null || str.trim().length() == 0 || "null".equals(str.trim());
	}
	
	/** 是否横屏 */
	public static boolean IsLANDSCAPE(){
		// Reads the activity's current configuration, so the answer follows rotation.
		return Brasaria_Entry_Model.mActivity.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
	}
	
	/** 登录失败 */
	public static void LoginFail(int state){
		// Closes the loading first, so the dialog is already gone when the game hears the failure.
		Brasaria_Loading.close_Loading();
		mCallBackListener.Brasaria_LoginFail(state);
	}
	
	/** 登录验证 */
	public static void loginCheck(String platformId){
		check(platformId, false);
	}
	
	/** 切换帐号后的登录验证 */
	public static void switchloginCheck(String platformId){
		check(platformId, true);
	}
	
	/**
	 * Posts platformId and mHashMap_Login to the login check off the main thread; the answer
	 * {"code":0,"tokenId":…,"data":{…}} is accepted, anything else is a refusal. The result goes to
	 * mCallBackListener on the main thread.
	 */
	private static void check(final String platformId, final boolean switching){
		// The copy is made on the calling thread, so a later change to mHashMap_Login does not
		// alter this request; platformId is added to the copy only.
		final HashMap<String, String> params = new HashMap<String, String>(mHashMap_Login);
		params.put("platformId", platformId);
		// Bound to the main looper, so the result is always delivered on the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = null;
				try {
					String url = Brasaria_Entry_Model.mActivity.getPackageManager().getApplicationInfo(
							Brasaria_Entry_Model.mActivity.getPackageName(), PackageManager.GET_META_DATA)
							.metaData.getString(LOGIN_CHECK_URL);
					// Any exception here ends the request and leaves answer null, which counts as
					// a refusal: a missing meta-data url, a failed connection, a timeout or a body
					// that is not JSON.
					answer = new JSONObject(post(url, params));
				} catch (Exception e) {
					Logs.i("info", "loginCheck failed, e = " + e);
				}
				// optInt with -1 as default makes a missing or non-numeric code a refusal; only
				// exactly 0 passes. E.g. {"code":0,"tokenId":"t","data":{"Uid":"u"}} gives tokenId
				// "t" and data {"Uid":"u"} as text.
				final boolean success = answer != null && answer.optInt("code", -1) == 0;
				// On refusal both strings are empty, so a failed switch reports an empty token and
				// empty data.
				final String tokenId = success ? answer.optString("tokenId") : "";
				final String data = success ? answer.optString("data") : "";
				handler.post(new Runnable() {
					@Override
					public void run() {
						Brasaria_Loading.close_Loading();
						// A switch always reports through Brasaria_SwitchingAccount, whether it
						// succeeded or not. A plain login splits into Brasaria_LoginSuccess or
						// Brasaria_LoginFail with state 10.
						if(switching){
							mCallBackListener.Brasaria_SwitchingAccount(success, tokenId, data);
						}else if(success){
							mCallBackListener.Brasaria_LoginSuccess(tokenId, data);
						}else{
							mCallBackListener.Brasaria_LoginFail(10);
						}
					}
				});
			}
		}, "Brasaria_LoginCheck").start();
	}
	
	private static String post(String url, Map<String, String> params) throws Exception{
		// Form-encodes each pair as key=value joined by &, e.g. Uid=u1001&platformId=p, in HashMap
		// iteration order.
		StringBuilder body = new StringBuilder();
		for(Map.Entry<String, String> entry : params.entrySet()){
			if(body.length() > 0){
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
				.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Ten seconds each to connect and to read, so a silent server ends as a failure
			// instead of holding the thread.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws an IOException for an HTTP error status, so only the body of a
			// successful answer is read.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for(int n; (n = in.read(buffer)) != -1; ){
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} finally {
			// Runs on success and failure alike.
			conn.disconnect();
		}
	}
	
	/** 下单成功 */
	public static void PaymentOrderSuccess(){
		Toast.makeText(Brasaria_Entry_Model.mActivity, 
				Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_order_success"), Toast.LENGTH_SHORT).show();
	}
	
	/** 支付失败 */
	public static void PaymentFail(int state){
		// The state follows the resource text in brackets, e.g. state 103 shows 支付失败(103).
		Toast.makeText(Brasaria_Entry_Model.mActivity, 
				Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_pay_fail") + "(" + state + ")", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 渠道开放的接口: {"userCenter":1|0,"logout":1|0,"floatFrame":1|0}
	 */
	public static String GetEnableInterface(boolean userCenter, boolean logout, boolean floatFrame){
		// Each flag becomes 1 or 0, e.g. all false gives
		// {"userCenter":0,"logout":0,"floatFrame":0}; the catch only prints the trace, and
		// whatever was put is still returned.
		JSONObject js = new JSONObject();
		try {
			js.put("userCenter", userCenter ? 1 : 0);
			js.put("logout", logout ? 1 : 0);
			js.put("floatFrame", floatFrame ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
}
