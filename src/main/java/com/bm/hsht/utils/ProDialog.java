/*
 * Builds a loading dialog in the progressDialog style that shows the loading string in white and
 * cannot be dismissed by the user. HttpHelper creates and shows one for each request that asks for
 * a dialog. HttpHelper cancels it when the reply or the failure arrives.
 */
package com.bm.hsht.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.hsht.R;

@SuppressLint("InflateParams")
public class ProDialog {
	@SuppressLint("ResourceAsColor")
	public static Dialog createLoadingDialog(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dg_loading, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(R.string.loading);
		tipTextView.setTextColor(context.getResources().getColor(R.color.white));
		// 创建自定义样式dialog
		Dialog loadingDialog = new Dialog(context, R.style.progressDialog);
		// Because setCancelable(false) also blocks touches outside the dialog, it stays on screen
		// until code cancels it.
		loadingDialog.setCancelable(false);// 不可以用"返回键"取消
		loadingDialog.setContentView(
				layout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}
}
