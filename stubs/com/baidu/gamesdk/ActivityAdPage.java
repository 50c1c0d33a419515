// Stand-in for Baidu's game SDK (not served by any registry); only what the project calls.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/** The SDK's pause ad page; the stand-in shows none and logs the lifecycle calls it gets. */
public class ActivityAdPage {
	private static final String TAG = "ActivityAdPage";

	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
		Log.i(TAG, "created for " + activity.getClass().getSimpleName());
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
