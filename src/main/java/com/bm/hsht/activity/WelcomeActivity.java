/*
 * Shows a start image, then after two seconds either goes straight to the login screen or shows a
 * three-page guide. The guide appears when the stored version code differs from the installed one,
 * and the new version is then recorded. onCreate paints the cached image from app storage, or a
 * bundled fallback, and a background thread posts message 5 to welcomePager, which calls goToOut
 * on the main thread. welcomePager also handles an advertisement reply (code 1): initData decides
 * whether to download its image, and saveImg stores it at targetLocation for the next launch. The
 * advertisement's id is recorded only once that download succeeds.
 */
package com.bm.hsht.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.hsht.BMApplication;
import com.bm.hsht.R;
import com.bm.hsht.bean.Advertisement;
import com.bm.hsht.constant.UserData;
import com.bm.hsht.fragment.WelcomeFragmentGuide;
import com.bm.hsht.utils.AnimationUtil;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.MyUtil;
import com.bm.hsht.utils.SDCardUtils;
import com.bm.hsht.utils.ScreenUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class WelcomeActivity extends FragmentActivity {

	private List<Fragment> mListFragment = new ArrayList<Fragment>();
	// 引导页的图片
	private int[] guideRes = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	// fragment适配器
	private PagerAdapter mPgAdapter;
	// viewPager
	private ViewPager mViewPager;
	private LinearLayout navLinearLayout;
	private int mPosition;// viewPager导航的位置
	private RelativeLayout mRelativeLayout;// viewPager 背景
	@ViewInject(R.id.iv_start_img)
	private ImageView mPageImg;
	@SuppressLint("SdCardPath")
	private String targetLocation;
	private Gson gson = new Gson();
	/**
	 * Set to 1 when setStartPagerImg decoded the cached start image and 0 when it fell back to the
	 * bundled one; initData reads it to force a download.
	 */
	private int welcomeTag = 0;// 启动页没有保存图片的标记

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_viewpager);
		ViewUtils.inject(this);
		// The cached image lives in the app's own data directory, built from the package name;
		// saveImg writes to the same path that is read here.
		targetLocation = "/data/data/" + getPackageName() + "/welcome.jpg";
		setStartPagerImg();
		
		new Thread() {
			public void run() {
				try {
					// The two-second sleep is how long the start image stays up; posting through
					// welcomePager moves goToOut onto the main thread, where views may be touched.
					Thread.sleep(2000);
					Message msg = welcomePager.obtainMessage();
					msg.what = 5;
					welcomePager.sendMessage(msg);

				} catch (InterruptedException e) {
					System.out.println("yxh--Exception--> " + e.getMessage());
				}
			};
		}.start();
	}

	/**
	 * 获取服务器图片数据
	 */
	private void obtainDate() {
		String url = "mobi/ad/ad!getStartPageAd.action?app=a";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		new HttpHelper(url, params, this, false, welcomePager);
	}

	Handler welcomePager = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Code 1 carries JSON text, which is parsed into an Advertisement before initData
			// runs.
			case 1:
				Advertisement data = gson.fromJson(msg.obj.toString(), Advertisement.class);
				initData(data);
				break;
			case 5:
				goToOut();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 滑动一次移动焦点
	 */
	private void creatIndex() {
		// 清除导航下的所有条目
		navLinearLayout.removeAllViews();
		navLinearLayout.setGravity(Gravity.CENTER);
		navLinearLayout.setVisibility(View.VISIBLE);
		int count = guideRes.length;
		// 创建布局对象
		LinearLayout.LayoutParams navLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置它的外补丁
		navLayoutParams.setMargins(5, 5, 5, 5);
		// The dots are rebuilt from scratch each time; with three guide pages and mPosition 1, for
		// example, the row reads white, red, white.
		for (int j = 0; j < count; j++) {
			ImageView imageView = new ImageView(BMApplication.getInstance());
			imageView.setLayoutParams(navLayoutParams);
			if (j == mPosition) {
				imageView.setImageResource(R.drawable.red_point);
			} else {
				imageView.setImageResource(R.drawable.white_point);
			}
			navLinearLayout.addView(imageView, j);
		}
	}

	/**
	 * 跳出欢迎页
	 */
	private void goToOut() {
		// 存储的版本号与当前版本号比较
		int writeVision = BMApplication.getUserData().curr_versionCode;
		int currVision = MyUtil.getCurrVersionCode(BMApplication.getInstance());
		// 若相同就进入登录页；否则就展示引导页
		if (writeVision == currVision) {
			Intent intent = new Intent(this, LoginActivity.class);
			AnimationUtil.startActivityAnimation(this, intent);
			AnimationUtil.finishActivityAnimation(this);
		} else {
			initialise();
			// 并存储当前版本
			UserData userData = BMApplication.getUserData();
			userData.curr_versionCode = MyUtil.getCurrVersionCode(BMApplication.getInstance());
			// The version is saved only after the guide is built, so the next launch of the same
			// version goes straight to login.
			BMApplication.writeUserData(userData);
		}
	}

	public void initialise() {
		mViewPager = (ViewPager) findViewById(R.id.vp_welcome);
		navLinearLayout = (LinearLayout) findViewById(R.id.ll_welcome);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.rel_welcome);
		
		mRelativeLayout.setVisibility(View.VISIBLE);
		mPageImg.setVisibility(View.GONE);
		for (int i = 0; i < guideRes.length; i++) {
			if (i == guideRes.length - 1) {
				mListFragment.add(new WelcomeFragmentGuide(guideRes[i], true));
			} else {
				mListFragment.add(new WelcomeFragmentGuide(guideRes[i], false));
			}
		}
		creatIndex();
		mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mListFragment);
		mViewPager.setAdapter(mPgAdapter);
		// The off-screen limit equals the page count, so all three guide fragments stay alive
		// while the user swipes.
		mViewPager.setOffscreenPageLimit(mListFragment.size());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// mPosition must be updated before creatIndex, which reads it to choose the red
				// dot.
				mPosition = position;
				creatIndex();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private class ViewPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList = new ArrayList<Fragment>();

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
			super(fragmentManager);
			// The adapter holds a reference to the activity's own list, so both refer to the same
			// fragments.
			this.fragmentList = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	/**
	 * 启动页图片设置
	 */
	private void setStartPagerImg() {
		Bitmap bitmap = SDCardUtils.getBitmapFromPath(targetLocation, ScreenUtils.getScreenWidth(this),
				ScreenUtils.getScreenHeight(this));
		// When no bitmap comes back, the bundled drawable is shown and the tag is cleared, so the
		// next advertisement is downloaded even if its id has not changed.
		if (bitmap != null) {
			mPageImg.setImageBitmap(bitmap);
			welcomeTag = 1;
		} else {
			mPageImg.setImageResource(R.drawable.welcome);
			welcomeTag = 0;
		}

	}

	/**
	 * 下载图片，更改图片ID
	 */
	private void initData(final Advertisement data) {
		final int id = Integer.parseInt(data.getId());
		UserData userData = BMApplication.getUserData();
 
		// For example, a stored startPageId of 3 and an incoming id of 3 skip the download only
		// when welcomeTag is 1; with tag 0 or any other id, the image is fetched again.
		if (userData.startPageId != id || welcomeTag == 0) {
			saveImg(data.getAdpath(), userData, id);
		}

	}

	/**
	 * 保存图片
	 */
	@SuppressLint("SdCardPath")
	private void saveImg(String mUrl, final UserData userData, final int id) {

		HttpUtils http = new HttpUtils();
		http.download(HttpHelper.httpUrl + mUrl, targetLocation, true, false,
				new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// The id is stored only on success, so after a failed download the stored
						// id still differs and the next advertisement with that id is fetched
						// again.
						userData.startPageId = id;
						BMApplication.writeUserData(userData);
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println(exception);
					}
				});
	}
}
