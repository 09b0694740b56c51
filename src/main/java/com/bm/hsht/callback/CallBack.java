/*
 * Single no-argument callback; the implementer supplies the action to run when notified.
 */
package com.bm.hsht.callback;

public interface CallBack {
	public void callBackFunction();
}
