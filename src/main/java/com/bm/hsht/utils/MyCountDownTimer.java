/*
 * Counts down on a TextView. Each tick writes the whole seconds left followed by s, and finishing
 * writes 0s.
 */
package com.bm.hsht.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the seconds left in the given TextView.
 */
public class MyCountDownTimer extends CountDownTimer {
	private TextView textView;

	public MyCountDownTimer(TextView textView, long millisInFuture, long countDownInterval, Context context) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division rounds down, so 2500 ms left shows as 2s.
		textView.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		textView.setText("0s");
	}
}
