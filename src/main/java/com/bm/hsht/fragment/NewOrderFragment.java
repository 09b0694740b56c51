/*
 * Shows the logged-in store's new orders in one pull-to-refresh list with two modes picked by
 * type. In mode 0, obtainData asks the "menus" API for takeaway food orders. In mode 1,
 * obtainSeatData asks for seat bookings with status 0. Each request hands a Handler to HttpHelper.
 * The handler parses the JSON reply with Gson and replaces the list's adapter with a fresh
 * NewOrderAdapter or NewOrderForSeatAdapter. A pull-down refresh reloads the current mode. The
 * popup opened from the right title button switches the mode and reloads. Handlers drop replies
 * once the fragment is detached or the mode has changed.
 */
package com.bm.hsht.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.bm.hsht.Adapter.NewOrderAdapter;
import com.bm.hsht.Adapter.NewOrderForSeatAdapter;
import com.bm.hsht.BMApplication;
import com.bm.hsht.R;
import com.bm.hsht.bean.BookFormDetail;
import com.bm.hsht.bean.NewOrderBean;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class NewOrderFragment extends Fragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
	/**
	 * Set in onAttach, which runs before onCreateView, so it is ready when the adapters are built.
	 */
	private Activity mActivity;
	private ListView mListView;
	private AbPullToRefreshView pullRefresh;
	private NewOrderAdapter adapter;
	private TextView mTitle, rightBtn;

	private PopupWindow popupWindow;
	private Gson gson = new Gson();
	/**
	 * 0 for food orders and 1 for seat bookings, matching the row position in the popup's types
	 * array.
	 */
	private int type = 0;
	/**
	 * Dim overlay shown while the popup is open and hidden by its dismiss listener.
	 */
	private ImageView iv_Shadow;
	private NewOrderForSeatAdapter seatAdapter;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null root, so the layout's root parameters are not applied here.
		View mView = inflater.inflate(R.layout.fg_neworderfragment, null);
		pullRefresh = (AbPullToRefreshView) mView
				.findViewById(R.id.pull_refresh_view_neworder_fg);
		mTitle = (TextView) mView.findViewById(R.id.tv_title);
		rightBtn = (TextView) mView.findViewById(R.id.bt_right);
		mListView = (ListView) mView.findViewById(R.id.neworder_listview);
		iv_Shadow = (ImageView) mView.findViewById(R.id.iv_Shadow);
		// Must run after every findViewById above, because setData uses mTitle, rightBtn and
		// pullRefresh.
		setData();
		return mView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	public void setData() {
		mTitle.setText(R.string.new_order);
		rightBtn.setText(R.string.order_food);
		rightBtn.setOnClickListener(this);
		pullRefresh.setOnHeaderRefreshListener(this);
		// Load-more is off because each request fetches page 0 with room for 1000 rows, so one
		// page holds the list.
		pullRefresh.setLoadMoreEnable(false);
		// The first load shows a dialog; refreshes pass false, since the pull header already shows
		// progress.
		obtainData(true);
	}

	/**
	 * Builds a new adapter on each call, replacing whatever adapter the list held, including a
	 * seat adapter.
	 */
	public void initAdapter(List<NewOrderBean> list) {
		adapter = new NewOrderAdapter(mActivity, list,
				R.layout.item_fg_neworderfragment);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Reloads whichever mode is showing, without a dialog.
		if (type == 0) {
			obtainData(false);
		} else {
			obtainSeatData(false);
		}
	}

	private void obtainData(boolean isDialog) {
		// query_type 1 代表 点菜 2代表 外卖
		String url = "api/?f=a&sign=token&";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "menus");
		params.addBodyParameter("func", "listMenusOrder");
		// Needs a logged-in user: mUserInfo must be non-null, or this line throws.
		params.addBodyParameter("store_id", BMApplication.getUserData().mUserInfo.getStore_id());
		params.addBodyParameter("query_type", "2");
		// Page 0 with size 1000: a single request, and no further pages are ever asked for.
		params.addBodyParameter("p", "0");
		params.addBodyParameter("psize", "1000");
		// Fires the request; the outcome comes back through the response handler's msg.what codes.
		new HttpHelper(url, params, getActivity(), isDialog, response);
	}
	// msg.what: 0 请求失败, 1 成功, 2 无数据
	@SuppressLint("HandlerLeak")
	Handler response = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The reply can arrive after the fragment is detached, and getResources() would then
			// throw, so it is ignored.
			if (!isAdded()) return;
			// Runs first, so the refresh spinner stops on every outcome, including unlisted what
			// values. A reply for the type no longer shown is dropped.
			pullRefresh.onHeaderRefreshFinish();
			if (type != 0) return;
			switch (msg.what) {
			case 1:
				// msg.obj must hold a JSON array of orders; malformed text makes Gson throw, and
				// nothing here catches it.
				List<NewOrderBean> data = gson.fromJson(msg.obj.toString(), new TypeToken<List<NewOrderBean>>() {}.getType());
				initAdapter(data);
				break;
			// An empty adapter clears rows from an earlier load, so no stale orders stay on
			// screen.
			case 2:
				initAdapter(new ArrayList<NewOrderBean>());
				BMToastUtil.showToast(getActivity(),getResources().getString(R.string.net_no_data));
				break;
			case 0:
				initAdapter(new ArrayList<NewOrderBean>());
				BMToastUtil.showToast(getActivity(),getResources().getString(R.string.request_fail));
				break;
			}
		}
	};
	private void obtainSeatData(boolean isDialog) {
		String url = "api/?f=a&sign=token&";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "menus");
		params.addBodyParameter("func", "listBooksOrderByStore");
		params.addBodyParameter("store_id", BMApplication.getUserData().mUserInfo.getStore_id());
		// Status "0" has the same value as Constants.SEAT_QUE_REN_ZHONG.
		params.addBodyParameter("status", "0");
		params.addBodyParameter("p", "0");
		params.addBodyParameter("psize", "1000");
		new HttpHelper(url, params, getActivity(), isDialog, seatResponse);
	}
	@SuppressLint("HandlerLeak")
	Handler seatResponse = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Same guards as the order handler, but this one keeps replies only while type is 1.
			if (!isAdded()) return;
			pullRefresh.onHeaderRefreshFinish();
			if (type != 1) return;
			switch (msg.what) {
			case 1:
				List<BookFormDetail> data = gson.fromJson(msg.obj.toString(), new TypeToken<List<BookFormDetail>>() {}.getType());
				initSeatAdapter(data);
				break;
			case 2:
				initSeatAdapter(new ArrayList<BookFormDetail>());
				BMToastUtil.showToast(getActivity(),getResources().getString(R.string.net_no_data));
				break;
			case 0:	
				initSeatAdapter(new ArrayList<BookFormDetail>());
				BMToastUtil.showToast(getActivity(),getResources().getString(R.string.request_fail));
				break;
			}
		}
	};
	/**
	 * Like initAdapter, this swaps in a new seat adapter on every call.
	 */
	public void initSeatAdapter(List<BookFormDetail> list) {
		seatAdapter = new NewOrderForSeatAdapter(mActivity, list,
				R.layout.item_seat_order_form);
		mListView.setAdapter(seatAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
			showPopWindow();
			break;
		}
	}

	@SuppressLint({ "InflateParams", "RtlHardcoded" })
	private void showPopWindow() {
		// The popup is one third of the screen wide, for example 480 px gives 160 px, fixed when
		// the popup is first built.
		int screenWidth = ScreenUtils.getScreenWidth(getActivity());
		// Built once and cached; later clicks only show it again.
		if (popupWindow == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.pw_sifting_types, null);
			ListView lv_listView = (ListView) view
					.findViewById(R.id.lv_listView);
			popupWindow = new PopupWindow(view, screenWidth / 3,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable is needed for outside touches and Back to dismiss a
			// PopupWindow on older platforms; a transparent one keeps it invisible.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					iv_Shadow.setVisibility(View.GONE);
				}
			});

			popupWindow.update();
			// Drops below the button, shifted 5 dp to the left.
			popupWindow.showAsDropDown(rightBtn,
					-ScreenUtils.dip2px(getActivity(), 5), 0);

			iv_Shadow.setVisibility(View.VISIBLE);

			// Array order matches type values: position 0 is food orders, position 1 is seat
			// bookings.
			final String types[] = { "订餐", "订座" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), R.layout.item_listview_text_view,
					R.id.tv_name, types);
			lv_listView.setAdapter(adapter);
			lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					popupWindow.dismiss();
					// Picking the mode already shown just closes the popup, with no reload.
					if (position != type) {
						rightBtn.setText(types[position]);
						// type is set before the request, so any late reply for the old mode fails
						// its handler's type check and is dropped.
						type = position;
						if(type==0){
							obtainData(true);
						}else{
							obtainSeatData(true);
						}
					}
				}
			});
		} else {
			// Reuses the cached popup and its listeners, showing it at the same offset along with
			// the overlay.
			popupWindow.showAsDropDown(rightBtn,
					-ScreenUtils.dip2px(getActivity(), 5), 0);
			iv_Shadow.setVisibility(View.VISIBLE);
		}
	}
}
