// Stand-in for xUtils 2's BitmapDisplayConfig (not served by any registry here): the drawables
// BitmapUtils shows while loading and when loading fails.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
    private Drawable loading;
    private Drawable failed;

    public Drawable getLoadingDrawable() {
        return loading;
    }

    public void setLoadingDrawable(Drawable d) {
        loading = d;
    }

    public Drawable getLoadFailedDrawable() {
        return failed;
    }

    public void setLoadFailedDrawable(Drawable d) {
        failed = d;
    }
}
