/*
 * Builds one guide page whose background is the given image. The welcome button is visible only on
 * the last page. Tapping it starts LoginActivity through AnimationUtil and then calls
 * finishActivityAnimation on the host activity.
 */
package com.bm.hsht.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.hsht.R;
import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.utils.AnimationUtil;

/**
 * One guide page: shows its image; the last page's button opens the login screen.
 */
@SuppressLint("ValidFragment")
public class WelcomeFragmentGuide extends Fragment {
	private int imageRes;
	private boolean isLast;

	/**
	 * Arguments come in through this constructor rather than a Bundle, which is why ValidFragment
	 * is suppressed.
	 */
	public WelcomeFragmentGuide(int imageRes, boolean isLast) {
		this.imageRes = imageRes;
		this.isLast = isLast;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fg_welcome, container, false);
		mView.setBackgroundResource(imageRes);
		View welcome = mView.findViewById(R.id.tv_welcome);
		welcome.setVisibility(isLast ? View.VISIBLE : View.GONE);
		// Every page gets the listener, but only the last page's button is visible and so can be
		// tapped.
		welcome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				AnimationUtil.startActivityAnimation(getActivity(), intent);
				// Runs after the start call, so the login intent is already sent when the host
				// activity is handed to this call.
				AnimationUtil.finishActivityAnimation(getActivity());
			}
		});
		return mView;
	}
}
