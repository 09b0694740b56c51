/*
 * Caches a row's inflated view and its child views for a list adapter. get either inflates a new
 * row and tags it with its holder, or reads the holder back from a recycled row's tag, then
 * records the position shown. getView finds a child by id once and serves it from the SparseArray
 * after that.
 */
package com.bm.hsht.Adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One per row view: keeps the row's child views, looked up once, and the row it shows now.
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get recovers the holder from this tag, so every convertView handed to get must have been
		// made here.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId)
				: (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id is stored as null, so each later call for that id runs findViewById
			// again.
			mViews.put(viewId, view);
		}
		// The type the caller assigns to must match the view's real class, or a ClassCastException
		// is thrown at that assignment.
		return (T) view;
	}

	public int getPosition() {
		return mPosition;
	}
}
