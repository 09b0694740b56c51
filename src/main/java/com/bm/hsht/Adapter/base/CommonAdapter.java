/*
 * Feeds a list view from a list of items. getView gets a ViewHolder for the row, which is either
 * newly inflated or recovered from a recycled row. The subclass's convert then fills that holder
 * for the item, and the holder's row view is returned. refresh swaps the whole list and asks the
 * list to redraw.
 */
package com.bm.hsht.Adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that binds each row through a ViewHolder of the item layout.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when refresh
		// reorders the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row brings back the holder it held before, so convert must set every child
		// view each time or values from an earlier item stay visible.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);

	/**
	 * Shows the given list in place of the current one.
	 */
	public void refresh(List<T> datas) {
		// The list is kept by reference, not copied, so later changes the caller makes to it show
		// on the next redraw.
		this.mDatas = datas;
		notifyDataSetChanged();
	}
}
