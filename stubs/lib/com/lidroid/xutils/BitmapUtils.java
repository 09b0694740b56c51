// Stand-in for xUtils 2's BitmapUtils (not served by any registry here): loads an image URL on a
// worker thread into an ImageView (or any view's background), with loading/failed drawables.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
    /** Last URL asked for each view (main thread only), so a late, older load is dropped. */
    private static final Map<View, String> LATEST = new WeakHashMap<>();

    /**
     * The context is ignored and nothing is cached, so every display call fetches the URL again,
     * unlike xUtils 2's BitmapUtils, which keeps memory and disk caches.
     */
    public BitmapUtils(Context context) {
    }

    public void display(View container, String url, BitmapDisplayConfig config) {
        show(container, config.getLoadingDrawable());
        LATEST.put(container, url);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bmp = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                try (InputStream in = c.getInputStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                // bmp stays null: shown as a failure
            }
            Bitmap b = bmp;
            main.post(() -> {
                if (url.equals(LATEST.get(container))) {
                    LATEST.remove(container);
                    show(container, b == null ? config.getLoadFailedDrawable()
                            : new BitmapDrawable(container.getResources(), b));
                }
            });
        }).start();
    }

    private static void show(View v, Drawable d) {
        if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(d);
        } else {
            v.setBackground(d);
        }
    }
}
