/*
 * Collects a feedback text plus a phone number or email, checks them, and submits them as feedback
 * of type 2. onClick validates the input and stores the two trimmed values in content and
 * phoneOrEmail, and obtainData sends them. The screen then moves to TabMainActivity without
 * waiting for the reply; the response handler only shows toasts.
 */
package com.bm.hsht.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bm.hsht.BMApplication;
import com.bm.hsht.BaseActivity;
import com.bm.hsht.R;
import com.bm.hsht.utils.AnimationUtil;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.MyUtil;
import com.lidroid.xutils.http.RequestParams;

public class SuggesstionFeedbackActivity extends BaseActivity implements View.OnClickListener
{
	private EditText mContent;
	private EditText mPhoneOrEmail;
	private Button mBtnOk;
	private Context mContext;
	/**
	 * Set in onClick just before obtainData, which reads them for the request body.
	 */
	String content;
	String phoneOrEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_suggestionfeedback);
		mContext = this;
		initialise();
	}

	@Override
	public void initialise()
	{
		setTitle(R.string.suggestionprot);
		mContent = (EditText) findViewById(R.id.suggestionfeed_suggestion_edit);
		mPhoneOrEmail = (EditText) findViewById(R.id.suggestionfeed_phoneoremail_edit);
		mBtnOk = (Button) findViewById(R.id.suggestion_ok_button);
		mContent.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Counts the trimmed text, so a toast appears on every change while more than 150
				// characters remain. Typing is not blocked here; the limit is checked again on
				// submit.
				if (mContent.getText().toString().trim().length() > 150)
				{
					BMToastUtil.showToast(SuggesstionFeedbackActivity.this, getResources().getString(R.string.words_num_hint));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		mBtnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.suggestion_ok_button:
			// Checks run in a fixed order and stop at the first failure: empty feedback, empty
			// contact, a contact matching neither the phone nor the email check, then length. For
			// example, blank feedback with a blank contact reports only the missing feedback.
			content = mContent.getText().toString().trim();
			phoneOrEmail = mPhoneOrEmail.getText().toString().trim();
			// 判断内容是否为空
			if (TextUtils.isEmpty(content))
			{
				BMToastUtil.showToast(this, R.string.feedback_null);
				return;
			}
			// 判断电话或邮件是否为空
			if (TextUtils.isEmpty(phoneOrEmail))
			{
				BMToastUtil.showToast(this, R.string.phoneoremail_null);
				return;
			}
			// 判断输入的是否电话或邮件
			if (!MyUtil.isPhoneNum(phoneOrEmail) && !MyUtil.isEmailNum(phoneOrEmail))
			{
				BMToastUtil.showToast(this, R.string.phoneoremail_format);
				return;
			}
			// 判断字数
			if (content.length() > 150)
			{
				// Exactly 150 characters passes, while 151 stops here.
				BMToastUtil.showToast(this, R.string.words_num_hint);
				return;
			}
			// The screen is left right after the request starts, not after its response arrives.
			obtainData();
			Intent intent = new Intent(this, TabMainActivity.class);
			AnimationUtil.startActivityAnimation(this, intent);
			AnimationUtil.finishActivityAnimation(this);
			break;
		}
	}

	/**
	 * 描述：提交意见反馈
	 */
	public void obtainData()
	{
		String url = "api/?f=a&sign=token&app=cas&func=addFeedback&";
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", BMApplication.getUserData().mUserInfo.userid);
		params.addBodyParameter("fb_content", content);
		params.addBodyParameter("userInfo", phoneOrEmail);
		// user_id comes from the logged-in user held by BMApplication, and the type value is
		// always 2.
		params.addBodyParameter("type", "2");
		new HttpHelper(url, params, this, true, response);
	}

	/**
	 * 网络接口返回数据
	 */
	@SuppressLint("HandlerLeak")
	Handler response = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				showToast(msg.obj.toString());
				break;
			case 1:
				showToast(getResources().getString(R.string.submit_success));
				break;
			case 2:// 错误返回
				showToast(msg.obj.toString());
				break;
			}
		};
	};
}
