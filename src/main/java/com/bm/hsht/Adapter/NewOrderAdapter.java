/*
 * A list adapter for pending meal orders that fills each row from a NewOrderBean and lets the user
 * cancel or confirm an order from that row. convert picks either the delivery fields or the
 * dine-in fields based on delivery_way, lists the order's goods, and wires the two buttons. Each
 * button saves its row position in index and then calls modifyOrderStatus, which posts a request
 * through HttpHelper with the response Handler. When that Handler receives a message with what 1,
 * it removes the row at index, so index must be set before the request is sent.
 */
package com.bm.hsht.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.hsht.Adapter.base.CommonAdapter;
import com.bm.hsht.Adapter.base.ViewHolder;
import com.bm.hsht.R;
import com.bm.hsht.bean.NewOrderBean;
import com.bm.hsht.bean.OrderGoodsBean;
import com.bm.hsht.constant.Constants;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

@SuppressLint("InflateParams")
public class NewOrderAdapter extends CommonAdapter<NewOrderBean> {

    /**
     * Holds the list given to the constructor, or the latest one passed to refresh; the click
     * handlers and the Handler read and remove rows through it.
     */
    List<NewOrderBean> list;
    Context mContext;
    /**
     * Position of the row whose button was pressed most recently; it starts at -1 and is read when
     * a what-1 response arrives.
     */
    private int index = -1;

    public NewOrderAdapter(Context context, List<NewOrderBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.list = mDatas;
        mContext = context;
    }

    /**
     * Keeps list pointing at the new data so later clicks and removals work on the rows currently
     * shown.
     */
    @Override
    public void refresh(List<NewOrderBean> datas) {
        super.refresh(datas);
        this.list = datas;
    }

    /**
     * Binds one order to its row and rebuilds the goods lines on every call.
     */
    @Override
    public void convert(final ViewHolder viewHolder, NewOrderBean item) {

        TextView orderNum = viewHolder.getView(R.id.neword_ordernum);
        TextView name = viewHolder.getView(R.id.neword_name);
        TextView phone = viewHolder.getView(R.id.neword_phone);
        TextView address = viewHolder.getView(R.id.neword_address);
        LinearLayout ll_neword_peopleNum = viewHolder.getView(R.id.ll_neword_peopleNum);
        TextView tv_neword_peopleNum = viewHolder.getView(R.id.tv_neword_peopleNum);
        TextView totalMoney = viewHolder.getView(R.id.neword_totalmoney);
        TextView orderTime = viewHolder.getView(R.id.neword_ordertime);
        TextView orderRemark = viewHolder.getView(R.id.neword_remark);
        TextView order_type = viewHolder.getView(R.id.orderrecode_type);
        Button setnull = viewHolder.getView(R.id.neword_setnull);
        Button confirmorder = viewHolder.getView(R.id.neword_confirmorder);

        orderNum.setText(item.getOrder_number());
        String delivery_way=item.getDelivery_way();
        // Only the value "1" gets the consignee fields, a hidden people-count row and the takeout
        // label "外卖"; any other value shows the self-pickup fields, the people count with "人"
        // appended and the dine-in label "到店就餐".
        if(delivery_way.equals("1")){
            name.setText(item.getConsignee());
            phone.setText(item.getConsignee_mobile());
            address.setText(item.getConsignee_address());
            ll_neword_peopleNum.setVisibility(View.GONE);
            order_type.setText("外卖");
        }else{
            name.setText(item.getSelf());
            phone.setText(item.getSelf_phone());
            address.setText(item.getSelf_time());
            ll_neword_peopleNum.setVisibility(View.VISIBLE);
            tv_neword_peopleNum.setText(item.getPeople_count()+"人");
            order_type.setText("到店就餐");
        }
        orderTime.setText(item.getCtime());
        String remark = item.getRemark();
        // A null or empty remark is shown as "无备注".
        if (remark == null || remark.equals("")) {
            remark = "无备注";
        }
        orderRemark.setText(remark);
        LinearLayout lineLayout = viewHolder.getView(R.id.neworder_signalordelinelayout);
        // Clears goods lines from an earlier bind, because without it each new call to convert on
        // this holder would add more lines after the old ones.
        lineLayout.removeAllViews();
        List<OrderGoodsBean> items = item.getItems();
        for (int i = 0; i < items.size(); i++) {
            // The line is inflated with no parent, so these full-width, wrap-height params are
            // applied when addView adds it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.item_itemlistview_neworderfragment, null);
            TextView goodsName = (TextView) layout.findViewById(R.id.neworder_itemlistview_signalname);
            TextView goodsNum = (TextView) layout.findViewById(R.id.neworder_itemlistview_signalnum);
            TextView goodsTotalmoney = (TextView) layout.findViewById(R.id.neworder_itemlistview_signalmoney);

            goodsName.setText(items.get(i).getName());
            goodsNum.setText("x" + items.get(i).getBuy_num());
            float f = items.get(i).getBuy_price();
            // Java string concatenation of the float, so a price of 12.5 shows as "¥12.5" and 12
            // shows as "¥12.0".
            goodsTotalmoney.setText("¥" + f);
            lineLayout.addView(layout, params);

        }
        totalMoney.setText("¥" + item.getTotal_amount());
        setnull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the holder when the click happens, not when the row is
                // bound, and it is used as an index into list.
                int p = viewHolder.getPosition();
                index = p;
                String order_id = list.get(p).getOrder_id();
                modifyOrderStatus(Constants.YI_QU_XIAO, order_id);
            }
        });
        confirmorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = viewHolder.getPosition();
                index = p;
                String order_id = list.get(p).getOrder_id();
                modifyOrderStatus(Constants.DAI_FA_HUO, order_id);
            }
        });
    }

    /**
     * Sends the order id and the new status as body parameters; the result arrives later through
     * the response Handler, not as a return value.
     */
    private void modifyOrderStatus(int order_status, String order_id) {
        String url = "api/?";
        RequestParams params = new RequestParams();
        params.addBodyParameter("f", "a");// f=a
        params.addBodyParameter("sign", "token");// sign=token
        params.addBodyParameter("app", "menus");// app = menus
        params.addBodyParameter("func", "modifyMenusOrderStatus");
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
                    // List.remove(int) removes by position, so the row that was last clicked is
                    // removed.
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
