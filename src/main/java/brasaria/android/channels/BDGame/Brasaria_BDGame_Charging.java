/*
 * Connects the shared charging framework to the Baidu game SDK. Init reads the app id, key and
 * exchange rate from manifest metadata, configures and starts the SDK, and registers
 * account-switch and session listeners. Login and Pay open the SDK's own login and payment
 * screens. Their results come back through the IResponse fields at the end, which turn SDK result
 * codes into calls on Brasaria_Statics. Successful logins put the uid and token into the shared
 * Brasaria_Statics.mHashMap_Login before a check keyed by userPlatformId. The ad page and
 * analytics objects built in Init are driven by the lifecycle methods, so Init has to run before
 * any of them.
 */
package brasaria.android.channels.BDGame;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.android.view.Brasaria_Loading;
import brasaria.tools.android.logs.Logs;

public class Brasaria_BDGame_Charging extends Brasaria_Base_Charging{
	
	 /**
	  * These three hold metadata key names, not values; the values come from the manifest in Init.
	  */
	 private String App_ID="AppId";
	 private String APP_KEY ="App_Key";
	 private String APP_RATE="QHOPENSDK_RATE";
	 /**
	  * Platform id passed to both the login check and the switch-login check.
	  */
	 private final static String userPlatformId ="0276";
	 
	 /**
	  * Exchange rate kept as text from Init and parsed to an int in Pay; set to "10" when
	  * Brasaria_Statics.IsNull reports it empty.
	  */
	 private String rate;
	 
	 /**
	  * Created in Init and fed lifecycle events by onResume, onPause, onStop and Destroyed.
	  */
	 private ActivityAdPage mActivityAdPage;
	 private ActivityAnalytics mActivityAnalytics;
	 
	/** 统一日志标签 */
	 private static String Log_Tag = "BDGame ==》》";
	 
    @Override
	public void Init() {
		Logs.i("info", Log_Tag+" Init");
		 ApplicationInfo Info=null;
		try {
			// ApplicationInfo carries the metaData bundle only when GET_META_DATA is requested.
			Info = Brasaria_Entry_Model.mActivity.getPackageManager().getApplicationInfo(Brasaria_Entry_Model.mActivity.getPackageName(), 
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        // Bundle.getInt returns 0 when the key is missing or not stored as an int, so the app id
        // must be a numeric meta-data value.
        int App_id =Info.metaData.getInt(App_ID);
        String App_key =Info.metaData.getString(APP_KEY);
        // get() accepts either a numeric or a text value, and String.valueOf turns it into text
        // such as "10".
        rate =String.valueOf(Info.metaData.get(APP_RATE));
        Logs.i("info", "Init App_id = "+App_id+",App_key ="+App_key);
        if(Brasaria_Statics.IsNull(rate)){
        	rate ="10";
        }
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(App_id);  // 设置appid
        mBDGameSDKSetting.setAppKey(App_key);  // 设置appkey
        
        // 设置游戏环境为线上环境
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        // SDK screens follow the framework's landscape flag.
        mBDGameSDKSetting.setOrientation(Brasaria_Statics.IsLANDSCAPE()?BDGameSDKSetting.Orientation.LANDSCAPE
        		                                                      :BDGameSDKSetting.Orientation.PORTRAIT);
        // The result arrives later in BDinitCallBack.
        BDGameSDK.init(Brasaria_Entry_Model.mActivity, mBDGameSDKSetting, BDinitCallBack);//初始化SDK
        
        BDGameSDK.setSuspendWindowChangeAccountListener(SwitchAccount);//设置切换账号回调Listener
        BDGameSDK.setSessionInvalidListener(SessionInvalid);// 设置登录成功但需要重新登录的回调

        // The listener only logs when the pause page closes.
        mActivityAdPage = new ActivityAdPage(Brasaria_Entry_Model.mActivity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
                Logs.i("info", Log_Tag+"暂停页面关闭");
            }
        });
        
        mActivityAnalytics = new ActivityAnalytics(Brasaria_Entry_Model.mActivity);
        
	}
    
	@Override
	public boolean Pay() {
		// Without charge info there is nothing to bill, so failure code 100 is reported at once
		// and the SDK is not called.
		if (Brasaria_Entry_Model.getInstance().mChargeInfo ==null) {
			Logs.i("info", Log_Tag+"PAY 道具ID 错误");
			Brasaria_Statics.PaymentFail(100);
		}else {
			// The price string is parsed as a float and truncated, e.g. "6.9" becomes 6, and that
			// number is passed as the total in cents.
			long price =(long) Float.parseFloat(Brasaria_Entry_Model.getInstance().mChargeInfo.getCombinePrice());
			PayOrderInfo payOrderInfo = new PayOrderInfo();
			payOrderInfo.setCooperatorOrderSerial(Brasaria_Entry_Model.getInstance().mChargeInfo.getOrderId()); //该订单在公司的订单号
			// Count and name are joined with no separator, e.g. 10 and "Gold" give "10Gold".
			payOrderInfo.setProductName(Brasaria_Entry_Model.getInstance().mChargeInfo.getPropCount()+
					                    Brasaria_Entry_Model.getInstance().mChargeInfo.getPropName());//道具数量加道具名称
			payOrderInfo.setTotalPriceCent(price);//商品金额 总金额(人民笔)（单位：分）
	        // parseInt needs rate to be integer text, e.g. "10".
	        payOrderInfo.setRatio(Integer.parseInt(rate)); //兑换比率：10表示 1 元兑换 10 个游戏币。
	        // The order id is sent a second time as extension info.
	        payOrderInfo.setExtInfo(Brasaria_Entry_Model.getInstance().mChargeInfo.getOrderId()); //   扩展信息 (用户在支付通知中收到开发商服务器通知时回传)
	        // The outcome is delivered to mPayCallBack.
	        BDGameSDK.pay(payOrderInfo,null, mPayCallBack);//支付 SDK 自带的支付弹层支付
		}
		// Returns true on both branches; the real outcome is reported through Brasaria_Statics.
		return true;
	}

	@Override
	public boolean Login() {
		// The loading dialog is shown first; mLoginCallBack handles the outcome.
		Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity, 
                Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_net_logincheck_loading"), false);
		BDGameSDK.login(mLoginCallBack);//登陆 SDK 自带的登录界面登录;
		return true;
	}
	/**
	 * 退出游戏
	 */
	@Override
	public boolean Exit() {
		return false;
	}
	/**
	 * 身份切换
	 */
	@Override
	public void SwitchAccount() {
		Logs.i("info", Log_Tag+" SwitchAccount");
		// Logging out before Login makes the SDK start a fresh login.
		BDGameSDK.logout();
		Login();
	}
	
	@Override
	public boolean Action_Pause() {
		return true;
	}
	
	@Override
	public void Goto_UserCenter() {
		Logs.i("info", Log_Tag+" Goto_UserCenter");
	}
	
	@Override
	public void ShowFloatFrame() {
		
	}
	
	@Override
	public void CloseFloatFrame() {
		
	}
	
	
	@Override
	public boolean Analysis_ChargeInfo(JSONObject data) {
		return true;
	}
	
	@Override
	public void Destroyed() {
		Logs.i("info", Log_Tag+" Destroyed");
		// The ad page is released before the SDK itself is destroyed.
		mActivityAdPage.onDestroy();
		BDGameSDK.destroy();
	}
	
	@Override
	public String GetEnableInterface() {
		// All three interface flags are passed as false.
		return Brasaria_Statics.GetEnableInterface(false, false, false);
	}
	
	@Override
	public void logout() {
		
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onResume() {
		// Requires Init to have run, since these objects are only created there.
		mActivityAdPage.onResume();
		mActivityAnalytics.onResume();
	}
	
	@Override
	public void onPause() {
		mActivityAdPage.onPause();
		mActivityAnalytics.onPause();
	}
	
	@Override
	public void onStop() {
		mActivityAdPage.onStop();
	}
	
	@Override
	public void onRestart() {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

    }
	
    /**
     * Called when a logged-in session needs a new login; only result code 0 is acted on, reported
     * as login failure 18.
     */
    private IResponse<Void> SessionInvalid = new IResponse<Void>() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            if (resultCode == 0) {//重新登陆
            	Brasaria_Statics.mCallBackListener.Brasaria_LoginFail(18);
            }
        }
    };
    
    /**
     * Code 0 reports init success; any other code reports init failure 0.
     */
    private IResponse<Void> BDinitCallBack = new IResponse<Void>() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            switch (resultCode) {
                case 0:
                    Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
                    break;
                default:
                	Brasaria_Statics.mCallBackListener.Brasaria_InitFail(0);
                    break;
            }
        }

    };
    
    /**
     * Listener for account changes from the SDK floating window; it is a field separate from the
     * SwitchAccount() method, even though the two share a name.
     */
    private IResponse<Void> SwitchAccount = new IResponse<Void>(){
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            switch(resultCode){
            case 0:
            	Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity, 
            			                      Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_net_logincheck_loading"), false);
    		    Logs.i("info", Log_Tag+"DK_LOGIN_SUCCESS DkErrorCode.DK_LOGIN_SUCCESS");
        		String _userId = BDGameSDK.getLoginUid();
                String _userAccessToken = BDGameSDK.getLoginAccessToken();
                Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity, 
    			                              Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_net_logincheck_loading"), false);
                // A new map replaces the shared login data, so values from an earlier account are
                // not kept when switchloginCheck runs.
                Brasaria_Statics.mHashMap_Login =new HashMap<String, String>();
                Brasaria_Statics.mHashMap_Login.put("accessToken", _userAccessToken);
                Brasaria_Statics.mHashMap_Login.put("Uid", _userId);
                Brasaria_Statics.switchloginCheck(userPlatformId);
                 break;
            // Cancel and unrecognised codes both destroy the SDK and report the switch as failed
            // with empty user data.
            case -20://登录取消
                Logs.i("info", Log_Tag+"SwitchAccount ResultCode.LOGIN_CANCEL");
                BDGameSDK.destroy();
        		Brasaria_Statics.mCallBackListener.Brasaria_SwitchingAccount(false,"","");
            	break;
            // A failed switch is reported as a logout instead.
            case -21://登录失败
                Logs.i("info", Log_Tag+"SwitchAccount LOGIN_FAIL");
            	Brasaria_Statics.mCallBackListener.Brasaria_LogoutSuccess();
            	break;
            default:
                Logs.i("info", Log_Tag+"SwitchAccount default.default");
                BDGameSDK.destroy();
                Brasaria_Statics.mCallBackListener.Brasaria_SwitchingAccount(false,"","");
            }
        }
    };
    
    
    /**
     * Receives the result of Login(): code 0 stores the uid and access token and starts the login
     * check, -20 reports failure 11, and other codes report failure 10.
     */
    private IResponse<Void> mLoginCallBack = new IResponse<Void>() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            switch (resultCode) {
                case 0:
                    String _userId = BDGameSDK.getLoginUid();
                    String _userAccessToken = BDGameSDK.getLoginAccessToken();
                    Logs.i("info", Log_Tag+"DK_LOGIN_SUCCESS DkErrorCode.DK_LOGIN_SUCCESS");
                    Brasaria_Statics.mHashMap_Login =new HashMap<String, String>();
                    Brasaria_Statics.mHashMap_Login.put("accessToken", _userAccessToken);
                    Brasaria_Statics.mHashMap_Login.put("Uid", _userId);
                    Brasaria_Statics.loginCheck(userPlatformId);
                    break;
                case -20://登录取消
                	Brasaria_Statics.LoginFail(11);
                    break;
                default:
                	Brasaria_Statics.LoginFail(10);
                    break;
            }
        }
    };
    
    /**
     * Codes 0 and -32 both report order success, while -31 and -30 report failures 102 and 103;
     * any other code triggers no callback.
     */
    private IResponse<PayOrderInfo> mPayCallBack = new IResponse<PayOrderInfo>() {

        @Override
        public void onResponse(int resultCode, String resultDesc,
                PayOrderInfo extraData) {

            switch (resultCode) {
                case 0:
                    Brasaria_Statics.PaymentOrderSuccess();
                    break;
                case -31:
                    Brasaria_Statics.PaymentFail(102);
                    break;
                case -30:
                	Brasaria_Statics.PaymentFail(103);
                    break;
                case -32:
                	Brasaria_Statics.PaymentOrderSuccess();
                    break;
            }
        }
    };
    
}
