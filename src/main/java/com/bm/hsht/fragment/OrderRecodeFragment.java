/*
 * Shows the store's order records in a pull-to-refresh list, either food orders or seat bookings.
 * The right title button opens a popup where the user picks a kind and a status. That pick sets
 * type and status, and reload resets page to 0, clears the list for that kind and requests the
 * first page. Each reply arrives on one of two Handlers, which parse the JSON with Gson, advance
 * page and append the rows through initAdapter or initSeatAdapter. Those methods swap the ListView
 * adapter when the kind changes. A footer pull calls loadMore, which requests the next page for
 * the current type without clearing.
 */
package com.bm.hsht.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.bm.hsht.Adapter.OrderRecordAdapter;
import com.bm.hsht.Adapter.OrderRecordForSeatAdapter;
import com.bm.hsht.BMApplication;
import com.bm.hsht.R;
import com.bm.hsht.bean.BookFormDetail;
import com.bm.hsht.bean.NewOrderBean;
import com.bm.hsht.constant.Constants;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录
 */
public class OrderRecodeFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private AbPullToRefreshView pullRefresh;
    private ListView mListView;
    private TextView mTitle;
    private TextView rightBtn;
    /**
     * Built on the first button click and then reused, so the popup's radio buttons and selection
     * survive between openings.
     */
    private PopupWindow popupWindow;
    private ListView lv_listView;
    private ImageView iv_Shadow;
    private RadioGroup rg_radioGroup;
    private Activity mActivity;
    /**
     * Holds whichever adapter is on mListView; its class, checked with instanceof, tells the init
     * methods whether the shown kind matches.
     */
    private Adapter CurrentAdapter;
    /**
     * 0 selects food orders and 1 selects seat bookings; it picks the request method and which
     * handler accepts its reply.
     */
    private int type = 0;    // 默认点餐
    /**
     * True when the latest request came from a footer load, so a failed or empty reply keeps the
     * rows already shown instead of clearing them.
     */
    private boolean isMore = false;
    private List<NewOrderBean> orderList;    // 外卖订单
    private List<BookFormDetail> seatList;    // 订座订单
    /**
     * Server code for the picked status, sent as query_type for food and as status for seats; the
     * same label maps to different codes per type.
     */
    private int status = 0;    // 默认全部
    private Gson gson = new Gson();
    /**
     * Index of the next page to request; it starts at 0, is reset by reload and grows only on a
     * successful reply.
     */
    private int page = 0;

    // 点餐状态 "全部", "待付款" ,"待发货" ,"待收货" ,"待评价" ,"已完成" ,"已取消" ,"已退单"
    private String[] foodArray = new String[]{"全部", "待付款", "待发货", "待收货", "待评价", "已完成", "已取消", "已退单"};
    //订座 "全部","已确认" ,"已完成" ,"已拒绝" ,"已取消"
    private String[] seatArray = new String[]{"全部", "已确认", "已完成", "已拒绝", "已取消"};

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, which is why InflateParams is suppressed, then finds the
        // views and wires listeners; the first request is made from setUserVisibleHint, not here.
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.fg_orderrecodefragment, null);
        pullRefresh = (AbPullToRefreshView) mView.findViewById(R.id.pull_refresh_view_orderrecode_fg);
        mListView = (ListView) mView.findViewById(R.id.orderrecode_listview);
        mTitle = (TextView) mView.findViewById(R.id.tv_title);
        rightBtn = (TextView) mView.findViewById(R.id.bt_right);
        iv_Shadow = (ImageView) mView.findViewById(R.id.iv_Shadow);
        setData();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // orderList stays null until a food reply is shown, so this loads the first page with a
        // dialog only while nothing has been loaded.
        if (isVisibleToUser) {
            if (orderList == null) {
                obtainData(true);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter constructors, which take the activity as context.
        this.mActivity = activity;
    }

    /**
     * Sets the title and the initial button label, and registers this fragment as listener for the
     * button and for both pull gestures.
     */
    public void setData() {
        mTitle.setText(R.string.ordering);
        rightBtn.setText(R.string.order_food2);
        rightBtn.setOnClickListener(this);
        pullRefresh.setOnHeaderRefreshListener(this);
        pullRefresh.setOnFooterLoadListener(this);
    }

    /**
     * 外卖订单适配器
     */
    private void initAdapter(List<NewOrderBean> list) {
        // The list is created once and then reused; reload clears it and each reply's rows are
        // appended.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        // Appending lets load-more pages add below earlier ones: 10 rows from page 0 plus 4 from
        // page 1 show 14 rows.
        for (NewOrderBean o : list) {
            orderList.add(o);
        }

        // Reuses the food adapter when it is already shown; otherwise, on first load or after
        // seats were shown, a new adapter is built and set, replacing the seat rows.
        if (CurrentAdapter != null && CurrentAdapter instanceof OrderRecordAdapter) {
            ((OrderRecordAdapter) CurrentAdapter).refresh(orderList);
        } else {
            CurrentAdapter = new OrderRecordAdapter(mActivity, orderList, R.layout.item_fg_orderrecodefragment);
            mListView.setAdapter((OrderRecordAdapter) CurrentAdapter);
        }
    }

    /**
     * 订座订单适配器
     */
    public void initSeatAdapter(List<BookFormDetail> list) {
        // Same scheme as initAdapter, but for the seat list and seat adapter.
        if (seatList == null) {
            seatList = new ArrayList<>();
        }
        for (BookFormDetail b : list) {
            seatList.add(b);
        }
        if (CurrentAdapter != null && CurrentAdapter instanceof OrderRecordForSeatAdapter) {
            ((OrderRecordForSeatAdapter) CurrentAdapter).refresh(seatList);
        } else {
            CurrentAdapter = new OrderRecordForSeatAdapter(mActivity, seatList, R.layout.item_seat_order_form);
            mListView.setAdapter((OrderRecordForSeatAdapter) CurrentAdapter);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A header pull restarts at page 0 without a loading dialog.
        reload(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        loadMore();
    }


    //	p    页数（从0开始）
    //	psize    页大小（每页显示几个）
    //	store_id    商家id
    //	query_type    订单状态
    private void obtainData(boolean isDialog) {

        // Posts the list request for food orders, 10 per page, with the current status as
        // query_type and page as p; the reply is handled by response.
        String url = "api/?f=a&sign=token&";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "menus");
        params.addBodyParameter("func", "listMenusOrder");
        params.addBodyParameter("store_id", BMApplication.getUserData().mUserInfo.getStore_id());
        params.addBodyParameter("query_type", status + "");
        params.addBodyParameter("p", page + "");
        params.addBodyParameter("psize", "10");
        new HttpHelper(url, params, getActivity(), isDialog, response);

    }

    /**
     * Same endpoint and paging as obtainData, but it calls the seat function, sends status under
     * the key status, and replies go to seatResponse.
     */
    private void obtainSeatData(boolean isDialog) {
        String url = "api/?f=a&sign=token&";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "menus");
        params.addBodyParameter("func", "listBooksOrderByStore");
        params.addBodyParameter("store_id", BMApplication.getUserData().mUserInfo.getStore_id());
        params.addBodyParameter("status", status + "");
        params.addBodyParameter("p", page + "");
        params.addBodyParameter("psize", "10");
        new HttpHelper(url, params, getActivity(), isDialog, seatResponse);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_right:
                showPopWindow();
                break;
        }
    }

    @SuppressLint({"InflateParams", "RtlHardcoded"})
    private void showPopWindow() {
        // Popup width is two thirds of the screen with integer division: 1080 gives 360 × 2 = 720,
        // and 1000 gives 333 × 2 = 666.
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pw_classify, null);
            lv_listView = (ListView) view.findViewById(R.id.lv_list);
            rg_radioGroup = (RadioGroup) view.findViewById(R.id.rg_radioGroup);
            popupWindow = new PopupWindow(view, screenWidth / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // The transparent background together with outside touch lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hides the shadow on every dismissal, matching the two places that show it
                    // after showAsDropDown.
                    iv_Shadow.setVisibility(View.GONE);
                }
            });
            popupWindow.update();
            // Drops the popup under the button, shifted 5 dp to the left after conversion to
            // pixels.
            popupWindow.showAsDropDown(rightBtn, -ScreenUtils.dip2px(getActivity(), 5), 0);
            iv_Shadow.setVisibility(View.VISIBLE);
            // Runs only in this first-build branch, so the two radio buttons are added once.
            initRadioGroup();
        } else {
            popupWindow.showAsDropDown(rightBtn, -ScreenUtils.dip2px(getActivity(), 5), 0);
            iv_Shadow.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InflateParams")
    private void initRadioGroup() {
        // The listener is set before the buttons are added and checked. Checking the first button
        // then runs onCheckedChanged, which fills lv_listView with the food statuses.
        rg_radioGroup.setOnCheckedChangeListener(this);
        String[] array = new String[]{"订餐", "订座"};
        for (int i = 0; i < array.length; i++) {
            // Each button comes from its own layout and is set to full width before being added.
            RadioButton child = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.layout_radiobutton, null);
            child.setText(array[i]);
            @SuppressWarnings("deprecation")
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            child.setLayoutParams(params);
            rg_radioGroup.addView(child);
            // Checking the first button makes "订餐" the default kind when the popup first opens.
            if (i == 0) {
                child.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button's position by comparing child ids with checkedId; the position,
        // not the id, picks the array.
        for (int i = 0; i < group.getChildCount(); i++) {
            int id = group.getChildAt(i).getId();
            if (id == checkedId) {
                // The first button lists the food statuses, the second the seat ones. type and the
                // request change only when a status is picked.
                String name;
                switch (i) {
                    case 0:
                        name = "订餐-";
                        initList(name, foodArray);
                        break;
                    case 1:
                        name = "订座-";
                        initList(name, seatArray);
                        break;
                }
                // Stops the scan once the checked child is found.
                break;
            }
        }
    }

    /**
     * Each time a kind is checked, this replaces the status list and its click listener, capturing
     * the label prefix and the array shown.
     */
    private void initList(final String name, final String[] types) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_listview_text_view, R.id.tv_name, types);
        lv_listView.setAdapter(adapter);
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first also hides the shadow through the dismiss listener.
                popupWindow.dismiss();
                // The button shows the prefix plus the status, e.g. "订座-已完成".
                rightBtn.setText(name + types[position]);
                // This must run before reload so the new status goes into the request. judgeStatus
                // reads type, which follows the list the status was picked from.
                type = types == seatArray ? 1 : 0;
                judgeStatus(types[position]);    // 判断状态
                // Reloads with a dialog: page 0, the list for the new type is cleared, and the
                // matching request is sent.
                reload(true);
            }
        });
    }

    /**
     * A label that matches no case leaves status as it was.
     */
    private void judgeStatus(String s) {
        switch (type) {
            case 0:    // 外卖
                setFoodStatus(s);
                break;
            case 1:    // 预定
                setSeatStatus(s);
                break;
        }
    }

    /**
     * Maps each food label to its code; "全部" is 0.
     */
    private void setFoodStatus(String s) {
        if (s.equals("全部")) {
            status = 0;
        } else if (s.equals("待付款")) {
            status = Constants.DAI_FU_KUAN;
        } else if (s.equals("待发货")) {
            status = Constants.DAI_FA_HUO;
        } else if (s.equals("待收货")) {
            status = Constants.DAI_SHOU_HUO;
        } else if (s.equals("待评价")) {
            status = Constants.DAI_PING_JIA;
        } else if (s.equals("已完成")) {
            status = Constants.YI_WAN_CHENG;
        } else if (s.equals("已取消")) {
            status = Constants.YI_QU_XIAO;
        } else if (s.equals("已退单")) {
            status = Constants.YI_TUI_DAN;
        }
    }

    private void setSeatStatus(String s) {
        if (s.equals("全部")) {
            // "全部" for seats is -1, not 0, so moving from all food to all seats changes status
            // from 0 to -1.
            status = -1;
        } else if (s.equals("已确认")) {
            status = Constants.SEAT_YI_QUE_REN;
        } else if (s.equals("已完成")) {
            status = Constants.SEAT_YI_WAN_CHENG;
        } else if (s.equals("已拒绝")) {
            status = Constants.SEAT_YI_JU_JUE;
        } else if (s.equals("已取消")) {
            status = Constants.SEAT_YI_QU_XIAO;
        }
    }

    /**
     * Neither resets page nor clears the list; after a success page already points at the next
     * page to fetch.
     */
    public void loadMore() {
        isMore = true;
        if (type == 0) {
            obtainData(false);
        } else {
            obtainSeatData(false);
        }
    }

    /**
     * Both branches reset page, but only the current type's list is cleared, so the other kind
     * keeps its old rows until it is reloaded.
     */
    public void reload(boolean isShow) {
        isMore = false;
        if (type == 0) {
            page = 0;
            if (orderList != null) {
                orderList.clear();
            }
            obtainData(isShow);
        } else {
            page = 0;
            if (seatList != null) {
                seatList.clear();
            }
            obtainSeatData(isShow);
        }
    }

    /**
     * 外卖请求结果
     */
    @SuppressLint("HandlerLeak")
    Handler response = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // A reply that arrives after the fragment is detached is ignored; getResources on a
            // detached fragment would throw.
            if (!isAdded()) return;
            // Both indicators are finished on every reply, since either a header refresh or a
            // footer load may have started the request. A reply for the type no longer shown is
            // dropped.
            pullRefresh.onHeaderRefreshFinish();
            pullRefresh.onFooterLoadFinish();
            if (type != 0) return;
            switch (msg.what) {
                // 请求失败
                case 0:
                    // On a failed refresh the list was already cleared by reload, so this shows it
                    // empty and makes sure the food adapter is installed; a failed load-more keeps
                    // the rows.
                    if (!isMore) {//如果是刷新不成功,那么所有商品置为空
                        initAdapter(new ArrayList<NewOrderBean>());
                    }
                    BMToastUtil.showToast(getActivity(), getResources().getString(R.string.request_fail));
                    break;
                // 成功
                case 1:
                    // Page advances before parsing: a reload requests p=0, success sets page to 1,
                    // and the next footer load asks for p=1.
                    page++;
                    // msg.obj holds the reply's JSON array of orders; a null parse result shows
                    // nothing.
                    List<NewOrderBean> mList = gson.fromJson(msg.obj.toString(), new TypeToken<List<NewOrderBean>>() {
                    }.getType());
                    if (mList != null) {
                        initAdapter(mList);
                    }
                    break;
                // 无数据
                case 2:
                    // Treated like a failure with a different toast: a refresh shows an empty
                    // list, and a load-more keeps the rows.
                    if (!isMore) {//如果是刷新不成功,那么所有商品置为空
                        initAdapter(new ArrayList<NewOrderBean>());
                    }
                    BMToastUtil.showToast(getActivity(), getResources().getString(R.string.net_no_data));
                    break;
            }
        }
    };

    /**
     * 订座的请求结果
     */
    @SuppressLint("HandlerLeak")
    Handler seatResponse = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Same steps as the food handler: skip if detached, end both indicators, and accept
            // the reply only while type is 1.
            if (!isAdded()) return;
            pullRefresh.onHeaderRefreshFinish();
            pullRefresh.onFooterLoadFinish();
            if (type != 1) return;
            switch (msg.what) {
                // 请求失败
                case 0:
                    if (!isMore) {//如果是刷新不成功,那么所有商品置为空
                        initSeatAdapter(new ArrayList<BookFormDetail>());
                    }
                    BMToastUtil.showToast(getActivity(), getResources().getString(R.string.request_fail));
                    break;
                // 成功
                case 1:
                    // page is shared with food orders; reload on a kind switch resets it to 0
                    // before this request.
                    page++;
                    // Parses the reply as seat bookings and appends them through initSeatAdapter.
                    List<BookFormDetail> mList = gson.fromJson(msg.obj.toString(), new TypeToken<List<BookFormDetail>>() {
                    }.getType());
                    if (mList != null) {
                        initSeatAdapter(mList);
                    }
                    break;
                // 无数据
                case 2:
                    // With no data, a refresh shows an empty seat list, while a load-more keeps
                    // the rows already shown.
                    if (!isMore) {//如果是刷新不成功,那么所有商品置为空
                        initSeatAdapter(new ArrayList<BookFormDetail>());
                    }
                    BMToastUtil.showToast(getActivity(), getResources().getString(R.string.net_no_data));
                    break;
            }
        }
    };

}
