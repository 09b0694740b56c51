/*
 * Lets a logged-in user change their password. onClick checks the three fields in a fixed order
 * and stops at the first failure with a toast. Only when every check passes does UpDataPassRequest
 * post MD5 hashes to the server. The reply comes back through the response handler, which shows
 * the message; on codes 1 and 2 it also opens LoginActivity and finishes this screen, so the user
 * must sign in again.
 */
package com.bm.hsht.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText mOldPass, mNewPass, mReNewPass;
	private Button mBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is attached before initialise runs, since initialise finds its views by id.
		addChildView(R.layout.ac_updapassword);
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.updatepass);
		mOldPass = (EditText) this.findViewById(R.id.uppass_oldpass);
		mNewPass = (EditText) this.findViewById(R.id.uppass_newpass);
		mReNewPass = (EditText) this.findViewById(R.id.uppass_renewpass);
		mBtn = (Button) this.findViewById(R.id.uppass_ok_button);
		mBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uppass_ok_button:
			String oldpass = mOldPass.getText().toString().trim();
			String newpass = mNewPass.getText().toString().trim();
			String renewpass = mReNewPass.getText().toString().trim();
			if (TextUtils.isEmpty(oldpass)) {
				BMToastUtil.showToast(this, R.string.oldpass_null);
			} else if (MyUtil.verifyPwd16(oldpass)) {
				BMToastUtil.showToast(this, R.string.oldpass_format);
			} else if (TextUtils.isEmpty(newpass)) {
				BMToastUtil.showToast(this, R.string.newpass_null);
			} else if (MyUtil.verifyPwd16(newpass)) {
				BMToastUtil.showToast(this, R.string.newpass_format);
			} else if (TextUtils.isEmpty(renewpass)) {
				BMToastUtil.showToast(this, R.string.repass_null);
			} else if (!MyUtil.isSame(newpass, renewpass)) {
				BMToastUtil.showToast(this, R.string.pass_not_same);
			} else if (!MyUtil.MD5(oldpass).equals(BMApplication.getUserData().password)) {
				BMToastUtil.showToast(this, R.string.old_pass_mistake);
			} else if (!MyUtil.isCharAndNum(newpass)) {
				BMToastUtil.showToast(this, R.string.pass_hint);
			} else if (oldpass.equals(newpass)) {
				BMToastUtil.showToast(this, R.string.hint_new_old);
			} else {
				UpDataPassRequest(oldpass, newpass, renewpass);
			}
			break;
		}
	}

	/**
	 * Runs on the main thread with the HttpHelper result; code 0 only shows the message, so the
	 * user stays on this screen to try again.
	 */
	Handler response = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("TAG", msg.obj.toString());
			switch (msg.what) {
			case 0:
				showToast(msg.obj.toString());
				break;
			case 1:// 成功返回
				showToast(getResources().getString(R.string.change_success));
				Intent intentLogin = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
				AnimationUtil.startActivityAnimation(UpdatePasswordActivity.this, intentLogin);
				AnimationUtil.finishActivityAnimation(UpdatePasswordActivity.this);
				break;
			case 2:// error提示不能更改
				showToast(msg.obj.toString());
				Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
				AnimationUtil.startActivityAnimation(UpdatePasswordActivity.this, intent);
				AnimationUtil.finishActivityAnimation(UpdatePasswordActivity.this);
				break;
			}
		}
	};

	// 修改密码请求
	public void UpDataPassRequest(String oldPass, String NewPass, String ReNewPass) {
		String url = "api/?f=a&";
		String userid = BMApplication.getUserData().mUserInfo.userid;

		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "storeandtakeoutcas");
		params.addBodyParameter("func", "resetPassword");
		// Both passwords are sent as MD5 hashes, the same form as the one held in the stored user
		// data.
		params.addBodyParameter("old_password", MyUtil.MD5(oldPass));
		params.addBodyParameter("password", MyUtil.MD5(NewPass));
		params.addBodyParameter("user_id", userid);

		new HttpHelper(url, params, UpdatePasswordActivity.this, true, response);

	}
}
