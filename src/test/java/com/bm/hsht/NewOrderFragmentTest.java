package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.hsht.activity.TabMainActivity;
import com.bm.hsht.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the new orders tab. */
public class NewOrderFragmentTest extends AppTestBase {

    @Test
    public void listsPendingOrdersActsOnThemAndSwitchesToBookings() throws Exception {
        login();
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        View page = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter())
                .getItem(0).getView();
        ListView list = page.findViewById(R.id.neworder_listview);
        TextView types = page.findViewById(R.id.bt_right);
        await(() -> list.getCount() == 4);

        View row = row(list, 0);
        assertEquals("DC20261001 外卖 张三 13900000001 天河区天河路100号501室 ¥33.00 少放辣",
                text(row, R.id.neword_ordernum, R.id.orderrecode_type, R.id.neword_name, R.id.neword_phone,
                        R.id.neword_address, R.id.neword_totalmoney, R.id.neword_remark));
        assertFalse(shown(row.findViewById(R.id.ll_neword_peopleNum)));
        assertEquals("宫保鸡丁 x1 ¥28.0|米饭 x2 ¥2.5|", goods(row));
        row = row(list, 1);
        assertEquals("DC20261002 到店就餐 李四 13900000002 2026-12-01 18:30 4人 无备注",
                text(row, R.id.neword_ordernum, R.id.orderrecode_type, R.id.neword_name, R.id.neword_phone,
                        R.id.neword_address, R.id.tv_neword_peopleNum, R.id.neword_remark));
        assertTrue(shown(row.findViewById(R.id.ll_neword_peopleNum)));
        assertEquals("白切鸡 x1 ¥58.0|清蒸鲈鱼 x1 ¥68.0|蒜蓉菜心 x2 ¥12.5|", goods(row));

        // The last row's view was first bound to another row; its goods and its buttons are its own.
        row = row(list, 3);
        assertEquals("干炒牛河 x1 ¥26.0|冻柠茶 x2 ¥8.0|", goods(row));
        row.findViewById(R.id.neword_confirmorder).performClick();
        awaitToast("操作成功");
        assertEquals("3", backend.foodOrderStatus("1004"));
        assertEquals(3, list.getCount());
        ShadowToast.reset();
        row(list, 0).findViewById(R.id.neword_setnull).performClick();
        awaitToast("操作成功");
        assertEquals("7", backend.foodOrderStatus("1001"));
        assertEquals("DC20261002", text(row(list, 0), R.id.neword_ordernum));
        assertEquals(2, list.getCount());

        assertEquals("订餐|订座|", pick(types, "订座"));
        assertEquals("订座", types.getText().toString());
        await(() -> list.getCount() == 3 && "DZ20262003".equals(text(row(list, 0), R.id.tv_num)));
        row = row(list, 0);
        assertEquals("DZ20262003 待确认 好食汇中餐厅 张三 13700000003 8 2026-12-03 19:00 公司聚餐",
                text(row, R.id.tv_num, R.id.tv_form_state, R.id.tv_store_name, R.id.tv_linkman, R.id.tv_tel,
                        R.id.tv_people_num, R.id.tv_time, R.id.tv_remark));
        ShadowToast.reset();
        row.findViewById(R.id.neword_confirmorder).performClick();
        awaitToast("操作成功");
        ShadowToast.reset();
        row(list, 1).findViewById(R.id.neword_setnull).performClick();
        awaitToast("操作成功");
        assertEquals(1, backend.bookingStatus("2003"));
        assertEquals(8, backend.bookingStatus("2002"));
        assertEquals("DZ20262001", text(row(list, 0), R.id.tv_num));
        assertEquals(1, list.getCount());

        pick(types, "订餐");
        await(() -> list.getCount() == 2 && "DC20261002".equals(text(row(list, 0), R.id.neword_ordernum)));
        assertEquals("订餐", types.getText().toString());

        // The other orders are taken elsewhere, one at a time; each pull down shows what is left.
        takeElsewhere(activity, "1002");
        pull(list, true);
        await(() -> list.getCount() == 1 && "DC20261003".equals(text(row(list, 0), R.id.neword_ordernum)));
        takeElsewhere(activity, "1003");
        pull(list, true);
        awaitToast(string(R.string.net_no_data));
        assertEquals(0, list.getCount());
    }

    private void takeElsewhere(TabMainActivity activity, String id) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "menus");
        params.addBodyParameter("func", "modifyMenusOrderStatus");
        params.addBodyParameter("order_id", id);
        params.addBodyParameter("order_status", "3");
        new HttpHelper("api/?", params, activity, false, new Handler(Looper.getMainLooper()));
        await(() -> "3".equals(backend.foodOrderStatus(id)));
    }

    /** The row view that shows the given position, scrolled to and laid out. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The texts of the views with these ids that the row has, space-separated. */
    private static String text(View row, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            TextView view = row == null ? null : row.findViewById(id);
            if (view != null) {
                sb.append(sb.length() > 0 ? " " : "").append(view.getText());
            }
        }
        return sb.toString();
    }

    private static String goods(View row) {
        ViewGroup lines = row.findViewById(R.id.neworder_signalordelinelayout);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            sb.append(text(lines.getChildAt(i), R.id.neworder_itemlistview_signalname,
                    R.id.neworder_itemlistview_signalnum, R.id.neworder_itemlistview_signalmoney)).append('|');
        }
        return sb.toString();
    }

    /** Opens the title bar popup, picks the label, and returns the labels it offered. */
    private static String pick(TextView button, String label) {
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView labels = popup.getContentView().findViewById(R.id.lv_listView);
        StringBuilder offered = new StringBuilder();
        int at = -1;
        for (int i = 0; i < labels.getCount(); i++) {
            offered.append(labels.getItemAtPosition(i)).append('|');
            at = label.equals(labels.getItemAtPosition(i)) ? i : at;
        }
        labels.performItemClick(null, at, at);
        assertFalse(popup.isShowing());
        return offered.toString();
    }

    /** A finger drag on the list's pull view, with the list at its top (down) or its end (up). */
    private static void pull(ListView list, boolean down) {
        if (list.getCount() > 0) {
            View edge = row(list, down ? 0 : list.getCount() - 1);
            if (!down) {
                list.setSelectionFromTop(list.getCount() - 1, list.getHeight() - edge.getHeight());
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        View pullView = (View) list.getParent();
        float y = pullView.getHeight() / 2f, dy = down ? 100 : -100;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 50, i == 0 ? y : y + dy, 0);
            pullView.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
