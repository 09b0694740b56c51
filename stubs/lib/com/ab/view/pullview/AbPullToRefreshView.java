// Stand-in for AndBase's AbPullToRefreshView (not served by any registry here): a vertical
// LinearLayout around a list that turns a pull down at the list's top into a refresh and a
// pull up at its end into a load-more. No header or footer views.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loading;
    /** Set once a pull has been taken in the current gesture. */
    private boolean pulled;
    private float downY;
    private final float threshold;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 20 * getResources().getDisplayMetrics().density;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
        headerListener = l;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener l) {
        footerListener = l;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void onHeaderRefreshFinish() {
        refreshing = false;
    }

    public void onFooterLoadFinish() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Returns true once this gesture is a pull, so the list stops getting it. */
    private boolean track(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (!pulled
                && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            float dy = ev.getY() - downY;
            if (dy > threshold && headerListener != null && atEdge(true)) {
                pulled = true;
                if (!refreshing) {
                    refreshing = true;
                    headerListener.onHeaderRefresh(this);
                }
            } else if (-dy > threshold && loadMoreEnable && footerListener != null
                    && atEdge(false)) {
                pulled = true;
                if (!loading) {
                    loading = true;
                    footerListener.onFooterLoad(this);
                }
            }
        }
        return pulled;
    }

    /** Whether the first list child shows its top (or its end); true without a list. */
    private boolean atEdge(boolean top) {
        AdapterView<?> list = null;
        for (int i = 0; i < getChildCount() && list == null; i++) {
            if (getChildAt(i) instanceof AdapterView) list = (AdapterView<?>) getChildAt(i);
        }
        if (list == null || list.getCount() == 0) return true;
        if (top) {
            View first = list.getChildAt(0);
            return list.getFirstVisiblePosition() == 0
                    && (first == null || first.getTop() >= list.getPaddingTop());
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && (last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
