/*
 * Stacks three TextViews that show the items before, at and after currentItem. Each row's click
 * moves the index by that row's offset, so tapping the middle row changes nothing. setAdapter must
 * come before any setCurrentItem or tap, since both read the adapter, and it resets the wheel to
 * item 0. Rows past either end show empty text.
 */
package com.bm.hsht.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.wheel.AbStringWheelAdapter;

/**
 * A wheel of text items: the current value in the middle row between its neighbours; tapping a
 * neighbour turns the wheel to it.
 */
public class CustomWheelView extends LinearLayout {
	private final TextView[] rows = new TextView[3];
	private AbStringWheelAdapter adapter;
	private int currentItem;

	public CustomWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int i = 0; i < rows.length; i++) {
			// The offset is -1, 0 and +1 for the top, middle and bottom rows.
			final int step = i - 1;
			rows[i] = new TextView(context);
			rows[i].setGravity(Gravity.CENTER);
			rows[i].setPadding(0, 16, 0, 16);
			rows[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(currentItem + step);
				}
			});
			addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setAdapter(AbStringWheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(0);
	}

	/**
	 * Turns the wheel to the item at index; an index outside the items leaves it where it is.
	 */
	public void setCurrentItem(int index) {
		// At item 0 a tap on the top row asks for -1 and is ignored; a tap on the bottom row at
		// the last item is ignored in the same way.
		if (index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		currentItem = index;
		for (int i = 0; i < rows.length; i++) {
			int item = index + i - 1;
			// With items A and B at index 1, the rows read A, B and empty.
			rows[i].setText(item >= 0 && item < adapter.getItemsCount() ? adapter.getItem(item) : "");
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Colours belong to the rows, not the items, so the neighbour colour stays on the top and
	 * bottom rows as the wheel turns.
	 */
	public void setItemTextColor(int color) {
		rows[0].setTextColor(color);
		rows[2].setTextColor(color);
	}

	public void setValueTextColor(int color) {
		rows[1].setTextColor(color);
	}
}
