/*
 * Settings screen for a shop account. It shows the shop's name, address, logo, background image,
 * opening hours and the app version, and sends taps on its rows to other screens or dialogs.
 * onCreateView binds the views and click listeners. onResume then requests the shop record, and
 * the response handler parses the JSON into shop and fills the views through initView. The shop
 * field is shared with onClick, which needs it for the opening-time screen. The version row
 * compares the installed version code with the VersionInfo held by the application, and logging
 * out clears the stored user info and returns to the login screen.
 */
package com.bm.hsht.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.hsht.BMApplication;
import com.bm.hsht.R;
import com.bm.hsht.activity.AboutUsActivity;
import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.activity.OpenTimeActivity;
import com.bm.hsht.activity.SuggesstionFeedbackActivity;
import com.bm.hsht.activity.TabMainActivity;
import com.bm.hsht.activity.UpdatePasswordActivity;
import com.bm.hsht.bean.Shop;
import com.bm.hsht.bean.VersionInfo;
import com.bm.hsht.callback.CallBack;
import com.bm.hsht.constant.UserData;
import com.bm.hsht.utils.AnimationUtil;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.DialogHelper;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.MyUtil;
import com.bm.hsht.utils.ScreenUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;

import java.lang.ref.WeakReference;

/**
 * 
 * 类描述：我的   设置
 */
@SuppressLint("HandlerLeak")
public class SetFragment extends Fragment implements View.OnClickListener{

	/**
	 * Host activity, captured in onAttach. onClick and the logout callback use it as the context
	 * for launching screens.
	 */
	private Activity mActivity;
	private LinearLayout aboutusLinelayout;
	private LinearLayout opentimeLinelayout;
	private LinearLayout updatepassLinelayout;
	private LinearLayout suggestionprotLinelayout;
	private LinearLayout softupdateLinelayout;
	private LinearLayout wipecacheLinelayout;
	private Button mQuitAccountBtn;
	private TextView mTitle;
	private ImageView mImagPhoto;
	private TextView mTxtShopName;
	private TextView mTxtShopAddress;
	private ImageView set_shop_bg;
	private TextView mSetOpenTime;
	private TextView mVersionsCode;
	private DialogHelper help;
	private Gson gson = new Gson();
	private Shop shop;
	/**
	 * Last value passed to setUserVisibleHint. onResume refetches the shop record while this is
	 * true.
	 */
	private boolean isVisibleToUser = false;

	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mView = inflater.inflate(R.layout.fg_setfragment, null);
		mSetOpenTime = (TextView) mView.findViewById(R.id.set_opentime);
		mVersionsCode = (TextView) mView.findViewById(R.id.set_versionscode);
		mQuitAccountBtn = (Button) mView.findViewById(R.id.set_loginout_button);
		mTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTitle.setText(R.string.set);
		mImagPhoto = (ImageView) mView.findViewById(R.id.set_shopphoto);
		set_shop_bg=(ImageView) mView.findViewById(R.id.set_shop_bg);
		mTxtShopName = (TextView) mView.findViewById(R.id.set_shopname);
		mTxtShopAddress = (TextView) mView.findViewById(R.id.set_shopaddress);
		opentimeLinelayout = (LinearLayout) mView.findViewById(R.id.set_linelayout_opentime);
		updatepassLinelayout = (LinearLayout) mView.findViewById(R.id.set_linelayout_updatepass);
		suggestionprotLinelayout = (LinearLayout) mView.findViewById(R.id.set_linelayout_suggestionprot);
		softupdateLinelayout = (LinearLayout) mView.findViewById(R.id.set_linelayout_softupdate);
		aboutusLinelayout = (LinearLayout) mView.findViewById(R.id.set_linelayout_aboutus);
		wipecacheLinelayout = (LinearLayout) mView.findViewById(R.id.set_linelayout_wipecache);

		// Stretches the background to the full screen width at a 4:7 height ratio. The division
		// runs first, so a width of 720 gives 720/7 = 102, and 102 * 4 = 408.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) set_shop_bg.getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(getActivity());
		params.height = params.width/7 * 4;
		set_shop_bg.setLayoutParams(params);
		
		// Listeners are attached only after every view is bound, because setclick dereferences
		// each of these fields.
		setclick();
		return mView;
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
	}
	
	/**
	 * Receives the request result. A what of 1 carries the JSON text in obj, and both 0 and 2 show
	 * the request-failure toast.
	 */
	Handler response = new Handler() {
		public void handleMessage(Message msg) {
			// The reply can arrive after the fragment is detached, when getResources and the views
			// can no longer be used.
			if (!isAdded()) return;
			switch (msg.what) {
			case 0:
				BMToastUtil.showToast(getActivity(), getResources().getString(R.string.request_fail));
				break;
			case 1:
				String str = msg.obj.toString();
				shop = gson.fromJson(str, Shop.class);
				initView(shop);
				break;
			case 2:
				BMToastUtil.showToast(getActivity(), getResources().getString(R.string.request_fail));
				break;
			}
		};
	};
	
	/**
	 * Posts the getStoreinfo request for the logged-in store, and the result arrives on response.
	 * mUserInfo must be non-null here, or reading the store id fails.
	 */
	private void obtainShopInfo() {
		String url = "api/?";
		RequestParams params = new RequestParams();
		params.addBodyParameter("f", "a");
		params.addBodyParameter("sign", "token");
		params.addBodyParameter("app", "store");
		params.addBodyParameter("func", "getStoreinfo");
		params.addBodyParameter("store_id", BMApplication.getUserData().mUserInfo.getStore_id());
		new HttpHelper(url, params, getActivity(), false,  response);
	}
	
	private void  initView(Shop shop){
		mTxtShopName.setText(shop.getStore_name());
		mTxtShopAddress.setText(shop.getShop_address());
		setShopImg(mImagPhoto, shop.getLogo());
		setBg(set_shop_bg, shop.getStore_background());
		mSetOpenTime.setText(shop.getOpen_time()+"-"+shop.getClose_time());
		// Splits the integer version code into three parts. 123 gives v1.2.3, and 1012 gives 10, 1
		// and 2, so v10.1.2. The last two parts are always one digit each.
		int code = MyUtil.getCurrVersionCode(getActivity());
		StringBuffer sf = new StringBuffer();
		sf.append(code/100);
		sf.append(".");
		sf.append(code%100/10);
		sf.append(".");
		sf.append(code%10);
		mVersionsCode.setText("v"+ sf.toString());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Refetches on every resume while the page is visible. It also fetches on a resume when
		// nothing is loaded yet, even if the page is hidden.
		if(isVisibleToUser || shop == null){
			obtainShopInfo();
		}
	}

	public void setclick(){
		mQuitAccountBtn.setOnClickListener(this); 
		opentimeLinelayout.setOnClickListener(this);
		updatepassLinelayout.setOnClickListener(this);
		suggestionprotLinelayout.setOnClickListener(this);
		softupdateLinelayout.setOnClickListener(this);
		aboutusLinelayout.setOnClickListener(this);
		wipecacheLinelayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;	
		switch (v.getId()) {
		case R.id.set_linelayout_opentime:
			intent = new Intent(mActivity, OpenTimeActivity.class);
			// Does nothing until the response handler has loaded shop.
			if (shop == null) break;
			intent.putExtra("OpenTime", shop.getOpen_time());
			intent.putExtra("CloseTime", shop.getClose_time());
			AnimationUtil.startActivityAnimation(mActivity, intent);
			break;
		case R.id.set_linelayout_updatepass:
			intent = new Intent(mActivity, UpdatePasswordActivity.class);
			AnimationUtil.startActivityAnimation(mActivity, intent);
			break;
		case R.id.set_linelayout_suggestionprot:
			intent = new Intent(mActivity, SuggesstionFeedbackActivity.class);
			AnimationUtil.startActivityAnimation(mActivity, intent);
			break;
		case R.id.set_linelayout_softupdate:
			VersionInfo versionInfo = ((BMApplication) getActivity().getApplication()).getVersionInfo();
			// No version info, or a null title, and the tap does nothing. Otherwise the
			// title must be a decimal version code or parseInt throws.
			if(versionInfo != null && versionInfo.getTitle() != null){
				int versionCode = Integer.parseInt(versionInfo.getTitle());
				// A remote code equal to or below the installed one shows the up-to-date dialog. A
				// higher one hands off to the host activity, which must be a TabMainActivity or
				// the cast throws.
				if(versionCode <= MyUtil.getCurrVersionCode(getActivity())){
					showDialog("当前已是最新版本");
				} else {
					((TabMainActivity)getActivity()).updataVersion();
				}
			}
			break;
		case R.id.set_linelayout_aboutus:
			intent = new Intent(mActivity, AboutUsActivity.class);
			AnimationUtil.startActivityAnimation(mActivity, intent);
			break;	
		case R.id.set_linelayout_wipecache:
			hintClear();
			break;
		case R.id.set_loginout_button:
			exit();
			break;	
		}
	}
	


	  /**
	   * Loads uri, prefixed with HttpHelper.httpUrl, into container. The 640x320 placeholder shows
	   * while loading and if loading fails, and setShopImg does the same with a square
	   * placeholder.
	   */
	  public  void setBg(View container,String uri)
	    {
			WeakReference<Drawable> weak=new WeakReference<Drawable>(getActivity().getResources().getDrawable(R.drawable.temp_640_320));
			BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
			displayConfig.setLoadingDrawable(weak.get());
			displayConfig.setLoadFailedDrawable(weak.get());
			BitmapUtils bUtils = new BitmapUtils(getActivity());
			bUtils.display(container,HttpHelper.httpUrl + uri , displayConfig);
	    }  
	  
	  public  void setShopImg(View container,String uri)
	    {
			WeakReference<Drawable> weak=new WeakReference<Drawable>(getActivity().getResources().getDrawable(R.drawable.temp_320_320));
			BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
			displayConfig.setLoadingDrawable(weak.get());
			displayConfig.setLoadFailedDrawable(weak.get());
			BitmapUtils bUtils = new BitmapUtils(getActivity());
			bUtils.display(container,HttpHelper.httpUrl + uri , displayConfig);
	    }  
	  
	/**
	 * Asks for confirmation first. Only on confirm does it clear and persist the stored user info,
	 * open the login screen and finish the host activity, so the saved session no longer holds a
	 * user.
	 */
	private void exit() {
		help = new DialogHelper(getActivity(), new CallBack() {
			public void callBackFunction() {
				if (help.isConfirm()) {
					UserData userData = BMApplication.getUserData();
					userData.mUserInfo = null;
					BMApplication.writeUserData(userData);
					Intent intent = new Intent(mActivity, LoginActivity.class);
					AnimationUtil.startActivityAnimation(mActivity, intent);
					AnimationUtil.finishActivityAnimation(mActivity);
				}
			}
		});
		help.showDialog(getResources().getString(R.string.hint),
				getResources().getString(R.string.hint_exit), false);

	}
	
	/**
	 * Shows the clear-success hint, with a callback that does nothing when the dialog closes.
	 */
	private void hintClear() {
		DialogHelper help = new DialogHelper(getActivity(),
				new CallBack() {
					public void callBackFunction() {
					}
				});
		help.showDialog(getResources().getString(R.string.hint),
				getResources().getString(R.string.clear_success), true);
	}
	
	/**
	 * Shows content in a hint dialog whose callback does nothing. It also replaces the help field,
	 * which the logout dialog shares.
	 */
	public void showDialog(String content) {
		help = new DialogHelper(getActivity(), new CallBack() {

			@Override
			public void callBackFunction() {

			}
		});
		help.showDialog(getResources().getString(R.string.hint), content,
				true);
	}
}
