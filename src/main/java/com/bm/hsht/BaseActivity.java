/*
 * Base activity that supplies a shared title bar (back area, title text and two right-hand
 * buttons) and lets subclasses place their own content into the base container through
 * addChildView. onCreate sets the layout and binds every view, so subclasses must call
 * super.onCreate before using any setter here, and those setters also make the buttons visible.
 * The back area finishes the activity through AnimationUtil. showToast and showDialog wrap the
 * project's toast and dialog helpers.
 */
package com.bm.hsht;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.hsht.callback.CallBack;
import com.bm.hsht.utils.AnimationUtil;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.DialogHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 标题栏页面基类
 *
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * These views are null until onCreate binds them.
     */
    @ViewInject(R.id.ll_base)
    public LinearLayout ll_base;// 标题外框
    @ViewInject(R.id.ll_back)
    public LinearLayout ll_back;// 后退
    @ViewInject(R.id.tv_title)
    private TextView tv_title;// 标题
    @ViewInject(R.id.bt_right)
    private TextView bt_right;// 右边按钮
    @ViewInject(R.id.bt_right_vice)
    private TextView bt_right_vice;// 右边第二个图标

    private DialogHelper dialogHelper;

    public TextView getBt_right() {
        return bt_right;
    }

    public TextView getBt_right_vice() {
        return bt_right_vice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before injection and the lookups below, or they would find
        // no views.
        setContentView(R.layout.ac_base);

        ViewUtils.inject(this);

        // Assigns the same views again by explicit lookup, after ViewUtils.inject has already
        // bound them.
        ll_base = (LinearLayout) findViewById(R.id.ll_base);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_right = (TextView) findViewById(R.id.bt_right);
        bt_right_vice = (TextView) findViewById(R.id.bt_right_vice);
        // 页面后退的点击事件
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.finishActivityAnimation(BaseActivity.this);
            }
        });
    }

    /**
     * 初始化
     */
    public abstract void initialise();

    /**
     * 右边设置图标
     *
     * @param DrawableId
     */
    public void setBt_rightImg(int DrawableId) {
        // The drawable goes in the left slot, with no top, right or bottom drawable.
        bt_right.setCompoundDrawablesWithIntrinsicBounds(DrawableId, 0, 0, 0);
        bt_right.setVisibility(View.VISIBLE);
    }

    /**
     * 右边设置文字
     *
     * @param str
     */
    public void setBt_rightText(String str) {
        bt_right.setText(str);
        bt_right.setVisibility(View.VISIBLE);
    }

    /**
     * Overload taking a string resource id instead of literal text.
     */
    public void setBt_rightText(int strId) {
        bt_right.setText(strId);
        bt_right.setVisibility(View.VISIBLE);
    }

    /**
     * 右边设置点击事件
     */
    public void Bt_rightOnClickListener(View.OnClickListener onClickListener) {
        bt_right.setOnClickListener(onClickListener);
    }

    /**
     * 右边第二个设置图标
     *
     * @param DrawableId
     */
    public void setBt_right_viceImg(int DrawableId) {
        bt_right_vice.setCompoundDrawablesWithIntrinsicBounds(DrawableId, 0, 0, 0);
        bt_right_vice.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边第二个文字
     *
     * @param str
     */
    public void setBt_right_viceText(String str) {
        bt_right_vice.setText(str);
        bt_right_vice.setVisibility(View.VISIBLE);
    }

    /**
     * The int here is treated as a string resource id.
     */
    public void setBt_right_viceText(int str) {
        bt_right_vice.setText(str);
        bt_right_vice.setVisibility(View.VISIBLE);
    }

    /**
     * 右边第二个的点击事件
     */
    public void Bt_right_viceOnClickListener(View.OnClickListener onlickListener) {
        bt_right_vice.setOnClickListener(onlickListener);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // A String argument selects this overload over Activity.setTitle(CharSequence), so only
        // the title bar text changes.
        tv_title.setText(title);
    }

    @Override
    public void setTitle(int textID) {
        // Overrides Activity.setTitle(int) without calling super, so the id is shown only in the
        // title bar text.
        tv_title.setText(textID);
    }

    /**
     * 添加子view
     *
     * @param view :子view
     */
    public void addChildView(View view) {
        // Appended after the container's existing children and sized to fill its width and height.
        ll_base.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void addChildView(int resId) {
        // Inflated with no parent, so the root's layout params from XML are dropped and
        // addChildView supplies MATCH_PARENT instead.
        View view = getLayoutInflater().inflate(resId, null);
        addChildView(view);
    }

    /*-----------------------对话框-----------------------------------------*/
    /**
     * 自定义浮动提示框
     *
     * @param content
     */
    public void showToast(String content) {
        BMToastUtil.showToast(this, content);
    }

    /**
     * 自定义对话框
     *
     * @param content :对话框的提示信息
     */
    public void showDialog(String content) {
        // Each call builds a new helper and replaces the field's previous one; the callback is
        // empty.
        dialogHelper = new DialogHelper(this, new CallBack() {
            @Override
            public void callBackFunction() {

            }
        });
        // The dialog title comes from the R.string.hint resource.
        dialogHelper.showDialog(getResources().getString(R.string.hint), content, true);
    }



}
