/*
 * A list adapter for pending seat bookings that shows each BookFormDetail in a row and lets the
 * user reject or confirm it. convert fills in the booking fields, always labels the row "待确认", and
 * wires the two buttons. Each button saves its row position in index and then calls
 * modifyOrderStatus, which sends a modifyBookOrderStatus request through HttpHelper. When the
 * response Handler receives what 1, it removes the row at index from list.
 */
package com.bm.hsht.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.hsht.Adapter.base.CommonAdapter;
import com.bm.hsht.Adapter.base.ViewHolder;
import com.bm.hsht.R;
import com.bm.hsht.bean.BookFormDetail;
import com.bm.hsht.constant.Constants;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

@SuppressLint("InflateParams")
public class NewOrderForSeatAdapter extends CommonAdapter<BookFormDetail> {

    /**
     * The data that clicks read order ids from and that successful responses remove rows from;
     * refresh replaces it.
     */
    List<BookFormDetail> list;
    Context mContext;
    /**
     * The last clicked row position; it starts at -1 until a button is pressed.
     */
    private int index = -1;

    public NewOrderForSeatAdapter(Context context, List<BookFormDetail> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.list = mDatas;
        mContext = context;
    }

    @Override
    public void refresh(List<BookFormDetail> datas) {
        super.refresh(datas);
        this.list = datas;
    }

    /**
     * Rebinds one booking row. The contact and remark sections are made visible on every call, so
     * their state does not depend on an earlier bind.
     */
    @Override
    public void convert(final ViewHolder viewHolder, BookFormDetail item) {

        LinearLayout ll_book_linkman = viewHolder.getView(R.id.ll_book_linkman);
        LinearLayout view = viewHolder.getView(R.id.ll_btn);
        LinearLayout ll_remark = viewHolder.getView(R.id.ll_remark);

        TextView tv_linkman = viewHolder.getView(R.id.tv_linkman);
        TextView tv_tel = viewHolder.getView(R.id.tv_tel);
        TextView tv_remark = viewHolder.getView(R.id.tv_remark);
        TextView orderNum = viewHolder.getView(R.id.tv_num);
        TextView tv_store_name = viewHolder.getView(R.id.tv_store_name);
        TextView tv_form_state = viewHolder.getView(R.id.tv_form_state);
        TextView tv_neword_peopleNum = viewHolder.getView(R.id.tv_people_num);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        Button setnull = viewHolder.getView(R.id.neword_setnull);
        Button confirmorder = viewHolder.getView(R.id.neword_confirmorder);

        orderNum.setText(item.getOrder_number());
        tv_store_name.setText(item.getStore_name());

        ll_book_linkman.setVisibility(View.VISIBLE);
        ll_remark.setVisibility(View.VISIBLE);
        tv_linkman.setText(item.getConsignee());
        tv_tel.setText(item.getConsignee_mobile());
        tv_remark.setText(item.getLeave_message());
        tv_form_state.setText("待确认");

        // Concatenating the people count with an empty string turns the number into text, so 4
        // shows as "4".
        tv_neword_peopleNum.setText(item.getPeople_number()+"");
        tv_time.setText(item.getPay_time());

        setnull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = viewHolder.getPosition();
                index = p;
                // The order id is turned into a String in the same way, because the request takes
                // only string body parameters.
                String order_id = list.get(p).getOrder_id() + "";
                modifyOrderStatus(Constants.SEAT_YI_JU_JUE, order_id);
            }
        });
        confirmorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = viewHolder.getPosition();
                index = p;
                String order_id = list.get(p).getOrder_id() + "";
                modifyOrderStatus(Constants.SEAT_YI_QUE_REN, order_id);
            }
        });
    }

    /**
     * Same request shape as the meal-order adapter, but with func modifyBookOrderStatus and the
     * seat status constants.
     */
    private void modifyOrderStatus(int order_status, String order_id) {
        String url = "api/?";
        RequestParams params = new RequestParams();
        params.addBodyParameter("f", "a");// f=a
        params.addBodyParameter("sign", "token");// sign=token
        params.addBodyParameter("app", "menus");// app = menus
        params.addBodyParameter("func", "modifyBookOrderStatus");
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("order_status", order_status + "");
        new HttpHelper(url, params, mContext, true, response);
    }

    @SuppressLint("HandlerLeak")
    Handler response = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    BMToastUtil.showToast(mContext, msg.obj.toString());
                    break;
                case 1:
                    BMToastUtil.showToast(mContext, msg.obj.toString());
                    list.remove(index);
                    notifyDataSetChanged();
                    break;
                case 2:
                    BMToastUtil.showToast(mContext, msg.obj.toString());
                    break;
            }
        }
    };
}
