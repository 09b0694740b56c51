/*
 * Result callback for a request: success gets the result string, failure gets an error string.
 */
package com.bm.hsht.callback;

public interface HttpRequestCallBack {

	void callBackSuccess(String result);
	void callBackFail(String errorStr);
	
}
