/*
 * Holds state the framework shares: the static activity set by Brasaria_Entry.Brasaria_Init and,
 * on a singleton created on first use, the charge info for the next payment.
 */
package brasaria.android.pay;

import android.app.Activity;

/**
 * 框架共享数据: the activity given to Brasaria_Init and the current charge info.
 */
public class Brasaria_Entry_Model {
	/**
	 * Null until Brasaria_Init runs; the toasts, the orientation check and the login check read
	 * it.
	 */
	public static Activity mActivity;
	private static Brasaria_Entry_Model mModel = null;
	
	/** 当前充值信息 */
	public Brasaria_ChargeInfo mChargeInfo;
	
	public static Brasaria_Entry_Model getInstance(){
		if(mModel == null){
			mModel = new Brasaria_Entry_Model();
		}
		return mModel;
	}
}
