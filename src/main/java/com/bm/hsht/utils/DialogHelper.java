/*
 * Builds a hint dialog from the dg_hint_layout layout, showing a title and read-only text with
 * either two buttons or only the confirm button. Each button listener records the outcome in the
 * isConfirm and contents fields, closes the dialog and then runs the callback given to the
 * constructor. The callback should read isConfirm and getContent from inside itself, because those
 * fields are only set just before it runs. HttpHelper uses this to ask whether to go to the login
 * screen.
 */
package com.bm.hsht.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.hsht.R;
import com.bm.hsht.callback.CallBack;

public class DialogHelper {

    private Context context;
    /**
     * This is false until confirm is tapped, and the cancel button sets it back to false, so it
     * always holds the latest choice.
     */
    private boolean isConfirm;
    /**
     * This stays null until confirm is tapped, and cancelling does not clear it.
     */
    private String contents;
    private TextView confirmButton;
    private TextView cancelButton;
    private CallBack callBack;
    /**
     * 构造函数
     *
     * @param context  上下文
     * @param callBack 点击确定或取消后的回调
     */
    public DialogHelper(Context context, CallBack callBack) {
        this.context = context;
        this.isConfirm = false;
        this.callBack = callBack;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public String getContent() {
        return contents;
    }

    /**
     * @param title    标题名称
     * @param content  内容名称
     * @param isSingle 是否只有一个按钮
     */
    @SuppressLint("InflateParams")
	public void showDialog(String title, String content,
                           boolean isSingle) {


        ScreenUtils.getScreenWidth(context);
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dg_hint_layout, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // Tapping outside closes the dialog without running either listener, so the callback is
        // not called in that case.
        dialog.setCanceledOnTouchOutside(true);
        TextView hintTitle = (TextView) layout
                .findViewById(R.id.tv_hint_title);
        final EditText hintName = (EditText) layout
                .findViewById(R.id.tv_hint_text);
        confirmButton = (TextView) layout
                .findViewById(R.id.tv_confirm);
        TextView seperateLine = (TextView) layout
                .findViewById(R.id.tv_separate_line);
        cancelButton = (TextView) layout
                .findViewById(R.id.tv_cancel);

        // 当只有一个按钮时,隐藏取消按钮和分割线
        if (isSingle) {
            cancelButton.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.drawable.dialog_btn_click);
            seperateLine.setVisibility(View.GONE);
        }
        // With no background and disabled, the text field reads as plain text and cannot be
        // edited, so contents ends up equal to the content argument.
        hintName.setBackgroundResource(0);
        hintName.setEnabled(false);
        hintTitle.setText(title);

        hintName.setText(content);
        // The layout is set after show because an AlertDialog builds its own content when first
        // shown, which would replace a view set earlier.
        dialog.show();

        LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        dialog.setContentView(layout, prams);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields are set before cancel and the callback, so the callback sees the
                // final values.
                isConfirm = true;
                contents = hintName.getText().toString();
                dialog.cancel();
                callBack.callBackFunction();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isConfirm = false;
                dialog.cancel();
                callBack.callBackFunction();
            }
        });
    }
}
