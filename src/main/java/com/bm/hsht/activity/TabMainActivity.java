/*
 * Hosts the main screen: three fragments in a ViewPager kept in step with three bottom radio
 * buttons, plus a startup update check and a double-back exit. Tapping a button moves the pager,
 * and swiping the pager changes which button is checked; both use the index order of viewList.
 * obtainVersion asks the server for a config page. On success the result is stored in
 * BMApplication, and judgeVersion compares its title, read as a version code, with the installed
 * one, offering a download dialog when the server's is higher.
 */
package com.bm.hsht.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.bm.hsht.BMApplication;
import com.bm.hsht.R;
import com.bm.hsht.bean.VersionInfo;
import com.bm.hsht.callback.CallBack;
import com.bm.hsht.fragment.NewOrderFragment;
import com.bm.hsht.fragment.OrderRecodeFragment;
import com.bm.hsht.fragment.SetFragment;
import com.bm.hsht.utils.AnimationUtil;
import com.bm.hsht.utils.DialogHelper;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.MyUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 描述：Tab
 * */
@SuppressLint("HandlerLeak")
public class TabMainActivity extends FragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener
{
	@ViewInject(R.id.radio_neworder)
	private RadioButton mNewOrdeButton;// 新订单按钮
	@ViewInject(R.id.radio_orderrecode)
	private RadioButton mOrdeRecoButton;// 订单流水按钮
	@ViewInject(R.id.radio_set)
	private RadioButton mSetButton;// 设置按钮

	@ViewInject(R.id.viewpager)
	private ViewPager viewPager;// Tab的ViewPager

	/**
	 * Order matters: indexes 0, 1 and 2 must match the radio cases in onClick and onPageSelected.
	 */
	private ArrayList<Fragment> viewList = new ArrayList<Fragment>();// 将要分页显示的View装入数组中

	private NewOrderFragment newOrderFragment = new NewOrderFragment();// 新订单
	private OrderRecodeFragment orderRecodeFragment = new OrderRecodeFragment();// 订单流水
	private SetFragment setFragment = new SetFragment();// 设置
	/**
	 * Holds the pager index chosen by the last bottom-button tap.
	 */
	private int current;// 标示
	private Gson gson = new Gson();
	private DialogHelper dialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_tab);
		// 注入所有控件
		ViewUtils.inject(this);
		// 初始化控件
		initialise();
		// 获取app版本信息
		obtainVersion();
	}

	/**
	 * 获取配置
	 */
	private void obtainVersion()
	{
		// Every selector here is sent in the POST body rather than the URL; groupId chooses which
		// config page comes back.
		String url = "api/?";
		RequestParams params = new RequestParams();
		params.addBodyParameter("f", "a");
		params.addBodyParameter("sign", "token");
		params.addBodyParameter("app", "page");
		params.addBodyParameter("func", "getPageByType");
		params.addBodyParameter("groupId", "1028");
		new HttpHelper(url, params, this, false, response);
	}

	/**
	 * 描述：网络接口返回数据
	 */
	Handler response = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Only a successful reply is handled. Any other what value is ignored, so a failed
			// request simply skips the update prompt.
			case 1:// 正常返回
				VersionInfo single = gson.fromJson(msg.obj.toString(),
						VersionInfo.class);
				saveVersionInfo(single);
				judgeVersion();
				break;
			}
		};
	};

	/**
	 * 描述：保存配置
	 * */
	private void saveVersionInfo(VersionInfo versionInfo)
	{
		((BMApplication) getApplication()).setVersionInfo(versionInfo);
	}

	/**
	 * 描述：底部按钮点击
	 * */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.radio_neworder:
			current = 0;
			break;
		case R.id.radio_orderrecode:
			current = 1;
			break;
		case R.id.radio_set:
			current = 2;
			break;
		}
		// An unknown id leaves current unchanged, so the pager goes back to the last chosen page.
		viewPager.setCurrentItem(current);
	}

	/**
	 * 描述：初始化控件
	 * */
	public void initialise()
	{
		// 设置底部按钮的监听
		mNewOrdeButton.setOnClickListener(this);
		mOrdeRecoButton.setOnClickListener(this);
		mSetButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 将界面装如数组中
		viewList.add(newOrderFragment);
		viewList.add(orderRecodeFragment);
		viewList.add(setFragment);
		// 设置缓存的界面数
		viewPager.setOffscreenPageLimit(viewList.size());
		viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is always consumed here and routed to exit; other keys fall through to the default
		// handling.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exit();
			flag = true;
		} else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Stays true for 2000 ms after the first back press, until mHandler's delayed message resets
	 * it.
	 */
	private Boolean isExit = false;
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			isExit = false;
		}
	};

	/**
	 * 描述：点击返回按钮
	 * */
	@SuppressLint("ShowToast")
	private void exit()
	{
		// A second press within the window sends the user to the home screen and ends the process.
		// After 2000 ms the first press is forgotten, so presses 3 s apart only ever show the
		// hint.
		if (!isExit)
		{
			isExit = true;
			Toast.makeText(this, "再按一次退出程序",
				2000).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}

	/**
	 * 自定义适配器，为ViewPager提供Fragment
	 * */
	private class MyViewPagerAdapter extends FragmentPagerAdapter
	{
		public MyViewPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			return viewList.get(position);
		}

		@Override
		public int getCount()
		{
			return viewList.size();
		}

		@Override
		public int getItemPosition(Object object)
		{
			return super.getItemPosition(object);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	/**
	 * Tab切换时，监听按钮是否是被选择状态
	 * */
	@Override
	public void onPageSelected(int position)
	{
		// Sets every button explicitly so exactly one stays checked after a swipe.
		switch (position)
		{
		case 0:
			mNewOrdeButton.setChecked(true);
			mOrdeRecoButton.setChecked(false);
			mSetButton.setChecked(false);
			return;
		case 1:
			mNewOrdeButton.setChecked(false);
			mOrdeRecoButton.setChecked(true);
			mSetButton.setChecked(false);
			return;
		case 2:
			mNewOrdeButton.setChecked(false);
			mOrdeRecoButton.setChecked(false);
			mSetButton.setChecked(true);
			return;
		}
	}

	/**
	 * 描述：判断版本号
	 * */
	private void judgeVersion()
	{
		VersionInfo versionInfo = ((BMApplication) getApplication()).getVersionInfo();
		
		// The server's title holds the version as a decimal integer. For example, title 12 against
		// installed code 10 brings up the prompt, while an equal or lower code does nothing. A
		// non-numeric title makes parseInt throw NumberFormatException.
		if (versionInfo.getTitle() != null)
		{
			int serverCode = Integer.parseInt(versionInfo.getTitle());
			int code = MyUtil.getCurrVersionCode(this);
			if (serverCode > code)
			{
				updataVersion();
			}
		}
	}

	/**
	 * 描述：更新版本
	 * */
	public void updataVersion()
	{
		// dialogHelper is assigned before the dialog can call back, and the callback needs it to
		// read isConfirm.
		dialogHelper = new DialogHelper(this, new CallBack()
		{
			@Override
			public void callBackFunction()
			{
				if (dialogHelper.isConfirm())
				{
					// The stored VersionInfo is read again, so the link opened is the one saved
					// from the last config reply. A null url makes confirming do nothing.
					VersionInfo versionInfo = ((BMApplication) getApplication()).getVersionInfo();
					
					if (versionInfo.getUrl() != null)
					{
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(versionInfo.getUrl());
						intent.setData(content_url);
						AnimationUtil.startActivityAnimation(TabMainActivity.this, intent);
					}
				}
			}
		});
		dialogHelper.showDialog(this.getResources().getString(
				R.string.hint), this.getResources().getString(
				R.string.hint_updata), false);
	}
}
