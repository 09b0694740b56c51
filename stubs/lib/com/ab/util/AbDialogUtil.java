// Stand-in for AndBase's AbDialogUtil (not served by any registry here): shows a view in a
// title-less, full-width dialog and closes it again.
package com.ab.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class AbDialogUtil {
    private static Dialog dialog;

    public static void showDialog(View view, int gravity) {
        removeDialog(view.getContext());
        Dialog d = new Dialog(view.getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(view);
        Window w = d.getWindow();
        w.setGravity(gravity);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        d.show();
        dialog = d;
    }

    /** Dismisses the dialog last shown by showDialog, if any. */
    public static void removeDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
