/*
 * Runs the login screen and keeps the remembered credentials in BMApplication's UserData.
 * initialise pre-fills the fields from that store and installs listeners that write each change
 * back at once. On a click the fields are checked, LoginRequest posts them through HttpHelper, and
 * the response handler either shows a dialog or saves the returned user info. After saving, it
 * marks the app as logged in and opens TabMainActivity. A back press must be repeated within two
 * seconds to leave, using the isExit flag that mHandler clears.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.hsht.BMApplication;
import com.bm.hsht.BaseActivity;
import com.bm.hsht.R;
import com.bm.hsht.bean.UserInfo;
import com.bm.hsht.constant.UserData;
import com.bm.hsht.utils.AnimationUtil;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.MyUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Gson gson;
	private String phonenum;
	private String password;
	private Button btnok;
	private CheckBox remeberPass;
	private ImageView ivBack;
	private TextView tvtitle;
	private Context mContext;
	private EditText usernum, userpass;
	/**
	 * Holds the stored password value while the field shows the six-character mask, because the
	 * mask itself is not the password.
	 */
	private String tempPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_login);
		mContext = this;
		gson = new Gson();
		ViewUtils.inject(this);
		initialise();
	}

	@Override
	public void initialise() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setVisibility(View.GONE);
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText(R.string.login);
		usernum = (EditText) findViewById(R.id.login_user_num);
		userpass = (EditText) findViewById(R.id.login_user_pass);
		remeberPass = (CheckBox) findViewById(R.id.login_remember_pass);

		btnok = (Button) findViewById(R.id.login_ok);
		btnok.setOnClickListener(this);

		UserData ud = BMApplication.getUserData();
		usernum.setText(ud.userName);
		if (ud.isRemember) {
			remeberPass.setChecked(true);
			if (!TextUtils.isEmpty(ud.password)) {
				// The mask is shown instead of the stored value; LoginRequest later recognises the
				// mask and sends tempPassword in its place.
				userpass.setText("@@@@@@");
				tempPassword = ud.password;
			}
		}
		// 记住密码勾选事件
		remeberPass
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						UserData ud = BMApplication.getUserData();
						if (isChecked) {
							// If the box is ticked while the mask is still shown, the stored
							// password is kept. Any other text is replaced by its MyUtil.MD5
							// value, and unticking clears the stored password.
							if (!userpass.getText().toString()
									.equals("@@@@@@")) {
								ud.password = MyUtil.MD5(userpass
										.getText().toString());
							}
							ud.isRemember = true;
						} else {
							ud.isRemember = false;
							ud.password = "";
						}
						BMApplication.writeUserData(ud);
					}
				});

		usernum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				UserData ud = BMApplication.getUserData();
				// Every edit of the user-name field is saved at once, so the name is kept even if
				// no login follows.
				ud.userName = usernum.getText().toString();
				BMApplication.writeUserData(ud);
			}
		});

		userpass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				UserData ud = BMApplication.getUserData();
				// Only while remembering is on does each keystroke overwrite the stored password,
				// with the MyUtil.MD5 value of the whole field text.
				if (ud.isRemember) {
					ud.password = MyUtil.MD5(userpass.getText().toString());
					BMApplication.writeUserData(ud);
				}
			}
		});
	}

	public void LoginRequest() {
		// password was set from the field in onClick, so this must run after onClick's checks. The
		// mask becomes the saved value, and any other text becomes the MyUtil.MD5 value of the
		// trimmed field.
		if(password.equals("@@@@@@")){
			password=tempPassword;
		}else{
			password=MyUtil.MD5(userpass.getText().toString().trim());
		}
		// The f and sign values travel in the query string, while the remaining parameters go in
		// the request body.
		String url="api/?f=a&sign=token&";
		RequestParams params=new RequestParams();

		params.addBodyParameter("app", "storeandtakeoutcas");
		params.addBodyParameter("func", "login");
		params.addBodyParameter("username", phonenum);
		params.addBodyParameter("password", password);
		params.addBodyParameter("shopType", "1");
		new HttpHelper(url, params, this, true, response);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ok:
			phonenum = usernum.getText().toString().trim();
			password = userpass.getText().toString().trim();
			if (TextUtils.isEmpty(phonenum)) {
				BMToastUtil.showToast(mContext, R.string.phone_null);
			} else if (TextUtils.isEmpty(password)) {
				BMToastUtil.showToast(mContext, R.string.pass_null);
			} else if (MyUtil.verifyPwd16(password)) {
				BMToastUtil.showToast(mContext, R.string.pass_format);
			} else {
				LoginRequest();
			}
			break;
		default:
			break;
		}
	}

	Handler response = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showDialog(msg.obj.toString());
				break;
			case 1:// 请求成功
				// what==1 carries the user-info JSON; for codes 0 and 2, msg.obj is shown in a
				// dialog instead.
				UserInfo userInfo=gson.fromJson(msg.obj.toString(), UserInfo.class);
				saveUserData(userInfo);
				//跳转到主界面
				Intent intent = new Intent(LoginActivity.this,
						TabMainActivity.class);
				AnimationUtil.startActivityAnimation(LoginActivity.this,intent);
				AnimationUtil.finishActivityAnimation(LoginActivity.this);
				break;
			case 2:
				showDialog(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	private void saveUserData(UserInfo userInfo) {
		UserData ud = BMApplication.getUserData();
		ud.mUserInfo=userInfo;
		// password now holds the value that was sent to the server, so the store keeps that value
		// rather than the typed text.
		ud.password=password;
		BMApplication.writeUserData(ud);
		BMApplication.isLogin=true;
		// The sign from the reply is kept globally in BMApplication, next to the isLogin flag set
		// above.
		BMApplication.sign=userInfo.getSign();
	}

	private Boolean isExit = false;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@SuppressLint("ShowToast")
	private void exit() {
		// The first press sets isExit and schedules a message in 2000 ms that resets it. A second
		// press within that window opens the home screen and ends the process with System.exit.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", 2000).show();
			mHandler.sendEmptyMessageDelayed(0, 2000L);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}
}
