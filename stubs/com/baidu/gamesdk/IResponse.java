// Stand-in for Baidu's game SDK (not served by any registry); only what the project calls.
package com.baidu.gamesdk;

/** The SDK's answer to a call: a result code (0 is success), its text and the call's data. */
public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
