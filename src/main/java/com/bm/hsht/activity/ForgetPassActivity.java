/*
 * Drives the forgot-password screen. initialise binds the phone, password, repeat-password and
 * code fields and routes both buttons to onClick. One button checks the phone number before asking
 * for a verification code. The other runs a chain of checks that stops at the first failure with a
 * toast, and only after all of them pass does it call obtainData. Both requests post through
 * HttpHelper to the same response handler, and countdown swaps the code link for a 60-second timer
 * view.
 */
package com.bm.hsht.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.hsht.BaseActivity;
import com.bm.hsht.R;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.MyCountDownTimer;
import com.bm.hsht.utils.MyUtil;
import com.lidroid.xutils.http.RequestParams;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

	private String userphone;
	private String userpassword;
	private String userRePassword;
	private String securiCode;
	private EditText phonenum;
	private EditText password,repassword,sercuitcode;
	private Button btnok;
	private TextView getSecuricode,mCountdown;
	private Handler mHandler;
	private LinearLayout mCountdownLineLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_forgetpassword);
		initialise();
	}

	@Override
	public void initialise() {
		mHandler=new Handler();
		mCountdownLineLayout=(LinearLayout)findViewById(R.id.forgetpass_countdownlinelayout);
		mCountdown=(TextView)findViewById(R.id.forgetpass_countdownsms);
		phonenum=(EditText)findViewById(R.id.forgetpass_phonenum);
		password=(EditText)findViewById(R.id.forgetpass_pass);
		repassword=(EditText)findViewById(R.id.forgetpass_repassword);
		sercuitcode=(EditText)findViewById(R.id.forgetpass_sercruitcode);

		getSecuricode=(TextView)findViewById(R.id.forgetpass_getsercuitcode);
		getSecuricode.setOnClickListener(this);
		btnok=(Button)findViewById(R.id.forgetpass_ok);
		btnok.setOnClickListener(this);
		setTitle(R.string.forgetpass_title);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpass_getsercuitcode:
			// The phone number is re-read and trimmed on every click, so input made only of spaces
			// counts as empty.
			userphone = phonenum.getText().toString().trim();
			if (TextUtils.isEmpty(userphone)) {
				BMToastUtil.showToast(this, R.string.phone_num_null);
			}else if(!MyUtil.isPhoneNum(userphone)){
				BMToastUtil.showToast(this, R.string.phone_format);
			}else{
				obtainSecuriCode();
			}
			break;
		case R.id.forgetpass_ok:
			userphone = phonenum.getText().toString().trim();
			userpassword = password.getText().toString().trim();
			userRePassword = repassword.getText().toString().trim();
			securiCode = sercuitcode.getText().toString().trim();
			// Checks run in a fixed order: phone, password, repeat, code. For example, a valid
			// phone with an empty password shows pass_null and never looks at the repeat field.
			if (TextUtils.isEmpty(userphone)) {
				BMToastUtil.showToast(this, R.string.phone_num_null);
			} else if (!MyUtil.isPhoneNum(userphone)) {
				BMToastUtil.showToast(this, R.string.phone_format);
			} else if (TextUtils.isEmpty(userpassword)) {
				BMToastUtil.showToast(this, R.string.pass_null);
			} else if (MyUtil.verifyPwd16(userpassword)) {
				BMToastUtil.showToast(this, R.string.pass_format);
			} else if (TextUtils.isEmpty(userRePassword)) {
				BMToastUtil.showToast(this, R.string.repass_null);
			} else if (!MyUtil.isSame(userpassword, userRePassword)) {
				BMToastUtil.showToast(this, R.string.pass_not_same);
			} else if (TextUtils.isEmpty(securiCode)) {
				BMToastUtil.showToast(this, R.string.securitycode_null);
			} else {
				obtainData();
			}
			break;
		default:
			break;
		}
	}

	public void obtainSecuriCode(){
		RequestParams params=new RequestParams();
		new HttpHelper("", params, this, true, response);
	}
	
	@SuppressLint("HandlerLeak")
	Handler response=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only what==0 is handled, by showing msg.obj as a toast; any other code from either
			// request is ignored.
			switch (msg.what) {
			case 0:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};
	
	public void obtainData(){
		RequestParams params=new RequestParams();
		new HttpHelper("", params, this, true, response);
		
	}
	
	public void countdown() {
		// 60000 ms in total with 1000 ms ticks gives 60 updates of mCountdown. The timer receives
		// this activity, and the lines below hide the code link and show the countdown layout.
		MyCountDownTimer timer = new MyCountDownTimer(mCountdown,  60000L, 1000L, this);
		timer.start();
		getSecuricode.setVisibility(View.GONE);
		mCountdownLineLayout.setVisibility(View.VISIBLE);
	}
}
