// Stand-in for xUtils 2's ViewUtils (not served by any registry here): sets each @ViewInject
// field of the activity's own classes (up to the first android.* / java.* superclass).
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject in = f.getAnnotation(ViewInject.class);
                if (in == null) continue;
                f.setAccessible(true);
                try {
                    f.set(activity, activity.findViewById(in.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
