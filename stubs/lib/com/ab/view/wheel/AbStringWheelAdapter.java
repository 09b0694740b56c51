// Stand-in for AndBase's AbStringWheelAdapter (not served by any registry here): the string
// items of a wheel.
package com.ab.view.wheel;

import java.util.List;

public class AbStringWheelAdapter {
    private final List<String> items;

    public AbStringWheelAdapter(List<String> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /** The item at index, or null outside 0..count-1. */
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
