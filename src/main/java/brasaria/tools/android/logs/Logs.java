/*
 * Sends every framework log line to Android's Log.i under the given tag, where the tests read it
 * back by tag.
 */
package brasaria.tools.android.logs;

import android.util.Log;

/**
 * 统一日志输出
 */
public class Logs {
	public static void i(String tag, String msg){
		Log.i(tag, msg);
	}
}
