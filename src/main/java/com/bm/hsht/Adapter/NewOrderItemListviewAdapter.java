/*
 * A list adapter for the lines of one order, where each row shows a goods name, a quantity and a
 * total taken as-is from a NewOrderItemListViewBean field.
 */
package com.bm.hsht.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.hsht.Adapter.base.CommonAdapter;
import com.bm.hsht.Adapter.base.ViewHolder;
import com.bm.hsht.R;
import com.bm.hsht.bean.NewOrderItemListViewBean;

import java.util.List;

public class NewOrderItemListviewAdapter extends CommonAdapter<NewOrderItemListViewBean> {

    /**
     * Keeps the constructor's list; nothing shown reads it after that.
     */
    List<NewOrderItemListViewBean> list;

    public NewOrderItemListviewAdapter(Context context,
                                       List<NewOrderItemListViewBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.list = mDatas;
    }

    /**
     * Copies the three bean fields straight into the row's text views without formatting.
     */
    @Override
    public void convert(ViewHolder helper, NewOrderItemListViewBean item) {
        TextView goodsname = helper.getView(R.id.neworder_itemlistview_signalname);
        TextView goodsnum = helper.getView(R.id.neworder_itemlistview_signalnum);
        TextView totalmoney = helper.getView(R.id.neworder_itemlistview_signalmoney);

        goodsname.setText(item.goodsname);
        goodsnum.setText(item.goodsnum);
        totalmoney.setText(item.totalmoney);

    }

}
