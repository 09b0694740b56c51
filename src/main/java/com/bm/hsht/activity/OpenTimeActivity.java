/*
 * Lets a store edit its order-taking start and end times and send them to the server. The current
 * times arrive as the intent extras OpenTime and CloseTime. loadTimeData fills the hour list and
 * the per-hour minute lists from assets/times.json. Tapping either time row opens a bottom wheel
 * dialog, and its Complete button writes hour:minute into the row that flag names. The OK button
 * rejects unchanged or out-of-order times, then obtainData sends both values, and the response
 * handler closes the screen on success. The last wheel choice stays in mCurrentHour and
 * mCurrentMinute, so both pickers reopen at whatever was picked last.
 */
package com.bm.hsht.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.ab.view.wheel.AbStringWheelAdapter;
import com.bm.hsht.BMApplication;
import com.bm.hsht.BaseActivity;
import com.bm.hsht.R;
import com.bm.hsht.bean.Hour;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.view.CustomWheelView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：营业时间，也叫作接待时间
 * */
public class OpenTimeActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mGoHomeTime;// 上班时间--去家时间的LinearLayout
	private LinearLayout mBackHomeTime;// 收班时间--回家时间的LinearLayout
	private TextView mGoHomeTimeTxt;// 接单开始时间--去家时间
	private TextView mBAckHomeTimeTxt;// 接单结束时间--回家时间
	private Button mOk;// 确认
	private Context mContext;
	private CustomWheelView wvHour;// 自定义的控件，用来显示小时
	private CustomWheelView wvMinute;// 自定义的控件，用来显示分钟
	private View vMinuteSelector;// 小时，分钟自定义控件的载体
	protected String mCurrentHour;// 当前选择的小时
	protected String mCurrentMinute;// 当前选择的分钟
	private String openTime;// 开放时间，开始时间
	private String closeTime;// 开放时间，结束时间

	/**
	 * Names the row the open wheel dialog writes to: "1" is the start time and "2" is the end
	 * time. It stays "0" until a row has been tapped.
	 */
	private String flag = "0";
	private Hour[] hours;
	private List<String> hourItem;
	/**
	 * Keyed by hour label; each value lists the minute labels offered for that hour, built in
	 * loadTimeData.
	 */
	private Map<String, List<String>> minuteItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		addChildView(R.layout.ac_opentime);
		initialise();
	}

	/**
	 * 初始化文件
	 */
	@Override
	public void initialise() {
		// 设置标题
		setTitle(R.string.opentime);
		Intent intent = getIntent();
		openTime = intent.getStringExtra("OpenTime");
		closeTime = intent.getStringExtra("CloseTime");
		// 初始化控件
		mGoHomeTime = (LinearLayout) findViewById(R.id.gohometime_linelayout);
		mBackHomeTime = (LinearLayout) findViewById(R.id.backhometime_linelayout);
		mGoHomeTimeTxt = (TextView) findViewById(R.id.gohometime_txt);
		mBAckHomeTimeTxt = (TextView) findViewById(R.id.backhometime_txt);
		mOk = (Button) findViewById(R.id.opentime_ok);
		mGoHomeTimeTxt.setText(openTime);
		mBAckHomeTimeTxt.setText(closeTime);
		mGoHomeTime.setOnClickListener(this);
		mBackHomeTime.setOnClickListener(this);
		mOk.setOnClickListener(this);

		// Both collections must exist before loadTimeData adds to them, and they stay empty if
		// times.json cannot be read.
		hourItem = new ArrayList<String>();
		minuteItem = new HashMap<String, List<String>>();

		loadTimeData();
	}

	/**
	 * 描述：控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohometime_linelayout:// 上班时间按钮
			flag = "1";
			// A fresh selector view is inflated on every tap, so initWheelView must find and wire
			// its wheels and buttons again each time.
			vMinuteSelector = View.inflate(mContext,
					R.layout.view_time_hsh_selector, null);
			initWheelView();
			AbDialogUtil.showDialog(vMinuteSelector, Gravity.BOTTOM);
			break;
		case R.id.backhometime_linelayout:// 收班时间按钮
			flag = "2";
			vMinuteSelector = View.inflate(mContext,
					R.layout.view_time_hsh_selector, null);
			initWheelView();
			AbDialogUtil.showDialog(vMinuteSelector, Gravity.BOTTOM);
			break;
		case R.id.opentime_ok:// 确认修改时间按钮
			gohomeTime = mGoHomeTimeTxt.getText().toString().trim();
			backhomeTime = mBAckHomeTimeTxt.getText().toString().trim();
			// Nothing is sent while both rows still show the values passed in through the intent.
			if (TextUtils.equals(gohomeTime, openTime)
					&& TextUtils.equals(backhomeTime, closeTime)) {
				this.showToast(getResources().getString(R.string.no_change_time));
				return;
			}

			// 判断上班时间小于收班时间开始时间
			SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd");
			// Both times are joined to today's date so they compare as instants. For example,
			// 09:00 and 18:30 become today 09:00 and today 18:30, which passes. 18:00 against
			// 09:00, or two equal times, is stopped by the >= check.
			SimpleDateFormat sf2 = new SimpleDateFormat("yy-MM-dd HH:mm");
			Date d1 = new Date();
			Date d2 = new Date();
			try {
				d1 = sf2.parse(sf.format(d1) + " " + gohomeTime);
				d2 = sf2.parse(sf.format(d2) + " " + backhomeTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (d1.getTime() >= d2.getTime()) {
				this.showDialog("上班时间必须早于下班时间");
				return;
			}
			// obtainData reads gohomeTime and backhomeTime, so they must be set above before this
			// call.
			obtainData();
			break;
		}
	}

	/**
	 * 初始化滚轮
	 */
	private void initWheelView() {
		int topItemColor = getResources().getColor(R.color.grey);
		int botItemColor = getResources().getColor(R.color.lightgray);

		wvHour = (CustomWheelView) vMinuteSelector.findViewById(R.id.wv_hour);
		wvMinute = (CustomWheelView) vMinuteSelector
				.findViewById(R.id.wv_minute);
		wvHour.setItemTextColor(botItemColor);
		wvHour.setValueTextColor(topItemColor);
		wvMinute.setItemTextColor(botItemColor);
		wvMinute.setValueTextColor(topItemColor);
		// 装载小时
		AbStringWheelAdapter wheelAdapter = new AbStringWheelAdapter(hourItem);
		wvHour.setAdapter(wheelAdapter);
		// A saved hour from an earlier dialog is restored; otherwise the wheel's starting item
		// becomes the current hour. This relies on hourItem being non-empty, which depends on
		// times.json having loaded.
		if (!TextUtils.isEmpty(mCurrentHour)) {
			int tmpIndex = hourItem.indexOf(mCurrentHour);
			wvHour.setCurrentItem(tmpIndex);
		} else {
			mCurrentHour = hourItem.get(wvHour.getCurrentItem());
		}
		// 装载分钟
		List<String> minute = minuteItem.get(mCurrentHour);
		AbStringWheelAdapter wheelAdapter2 = new AbStringWheelAdapter(minute);
		wvMinute.setAdapter(wheelAdapter2);
		if (!TextUtils.isEmpty(mCurrentMinute)) {
			int tmpIndex = minute.indexOf(mCurrentMinute);
			wvMinute.setCurrentItem(tmpIndex);
		} else {
			mCurrentMinute = minute.get(wvMinute.getCurrentItem());
		}
		// 取消与确定
		View vCanvel = vMinuteSelector.findViewById(R.id.tv_cancel);
		vCanvel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		View vComplete = vMinuteSelector.findViewById(R.id.tv_complete);
		vComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
				// 获取选择的小时
				int index = wvHour.getCurrentItem();
				// 获取选择的分钟
				int itemIndex = wvMinute.getCurrentItem();
				// The minute label is looked up, by the minute wheel's index, in the list that
				// belongs to the hour just read.
				mCurrentHour = hourItem.get(index);
				mCurrentMinute = minuteItem.get(mCurrentHour).get(itemIndex);
				// The text is written as hour:minute, the shape the OK button parses with HH:mm.
				if ("1".equals(flag)) {
					mGoHomeTimeTxt.setText(mCurrentHour + ":" + mCurrentMinute);
				}
				if ("2".equals(flag)) {
					mBAckHomeTimeTxt.setText(mCurrentHour + ":"
							+ mCurrentMinute);
				}
			}
		});
	}

	/**
	 * Filled from the two rows when OK is pressed, then read by obtainData as the request body.
	 */
	private String gohomeTime;// 上班时间
	private String backhomeTime;// 收班时间

	/**
	 * 描述：HTTP网络请求
	 */
	public void obtainData() {
		// The action selectors travel in the URL query, while the store id and both times go in
		// the POST body.
		String url = "api/?f=a&sign=token&app=store&func=updateOpeationTime&";
		RequestParams params = new RequestParams();
		params.addBodyParameter("store_id", BMApplication.getUserData().mUserInfo
				.getStore_id());
		params.addBodyParameter("order_time_start", gohomeTime);
		params.addBodyParameter("order_time_end", backhomeTime);
		new HttpHelper(url, params, this, true, response);
	}

	/**
	 * 网络接口返回数据
	 */
	@SuppressLint("HandlerLeak")
	Handler response = new Handler() {
		// A msg.what of 1 means success and closes the screen. A value of 0 shows obj as a toast
		// and 2 shows it in a dialog; both leave the screen open for another try.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showToast(msg.obj.toString());
				break;
			case 1:
				showToast(getResources().getString(R.string.submit_success));
				finish();
				break;
			case 2:// 错误返回
				showDialog(msg.obj.toString());
				break;
			}
		};
	};

	/**
	 * Reads assets/times.json with Gson into Hour[]. Each entry's name becomes an hour label, and
	 * the names in its cities array become that hour's minute labels. A read failure is swallowed,
	 * leaving hours null and both collections empty.
	 */
	private void loadTimeData() {
		Gson gson = new Gson();
		Reader reader = null;
		try {
			reader = new InputStreamReader(mContext.getAssets().open(
					"times.json"), "utf-8");
			hours = gson.fromJson(reader, Hour[].class);
		} catch (IOException e) {

		} finally {
			// The reader is closed in finally whether or not parsing worked, and a failure while
			// closing is ignored.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		if (hours != null) {
			for (int i = 0; i < hours.length; i++) {
				hourItem.add(hours[i].name);
				List<String> item = new ArrayList<String>();
				for (int j = 0; j < hours[i].cities.length; j++) {
					item.add(hours[i].cities[j].name);
				}
				minuteItem.put(hours[i].name, item);
			}
		}

	}
}
