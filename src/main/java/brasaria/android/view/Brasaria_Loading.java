/*
 * Keeps at most one progress dialog in a static field. show_Loading replaces any open dialog on
 * the UI thread, and close_Loading, which the login paths in Brasaria_Statics call, dismisses it.
 */
package brasaria.android.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载框: one progress dialog at a time, closed when a login or login check ends.
 */
public class Brasaria_Loading {
	private static ProgressDialog mLoading = null;
	
	/** 显示加载框; a second call replaces the open one */
	public static void show_Loading(final Activity activity, final String msg, final boolean cancelable){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Closing first keeps a single dialog on screen and frees the field for the new
				// one.
				close_Loading();
				mLoading = new ProgressDialog(activity);
				mLoading.setMessage(msg);
				mLoading.setCancelable(cancelable);
				mLoading.show();
			}
		});
	}
	
	/** 关闭加载框 */
	public static void close_Loading(){
		// A second call, or a call with nothing shown, does nothing.
		if(mLoading != null){
			mLoading.dismiss();
			mLoading = null;
		}
	}
}
