/*
 * Drives the new orders tab end to end under Robolectric against the test backend. It logs in,
 * builds the tabs, reads the list on the first pager page and checks each row's bound fields and
 * goods lines. It then confirms and rejects orders, checking the backend status and that each
 * acted-on row leaves the list. Next it switches the title popup to bookings and does the same,
 * switches back, and refreshes after orders are taken elsewhere until none remain.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.hsht.activity.TabMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The new orders tab. */
public class NewOrderFragmentTest extends AppTestBase {

    @Test
    public void listsPendingOrdersActsOnThemAndSwitchesToBookings() throws Exception {
        login();
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Page 0 of the pager holds the new orders fragment. Its view is read directly, so the tab
        // is never selected.
        View page = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter())
                .getItem(0).getView();
        ListView list = page.findViewById(R.id.neworder_listview);
        TextView types = page.findViewById(R.id.bt_right);
        // The list loads asynchronously, so the four pending food orders are awaited before any
        // row is read.
        await(() -> list.getCount() == 4);

        View row = row(list, 0);
        assertEquals("DC20261001 外卖 张三 13900000001 天河区天河路100号501室 ¥33.00 少放辣",
                text(row, R.id.neword_ordernum, R.id.orderrecode_type, R.id.neword_name, R.id.neword_phone,
                        R.id.neword_address, R.id.neword_totalmoney, R.id.neword_remark));
        // A takeaway row hides the people-count line. The dine-in row below shows it and puts the
        // booked time in the address view.
        assertFalse(shown(row.findViewById(R.id.ll_neword_peopleNum)));
        assertEquals("宫保鸡丁 x1 ¥28.0|米饭 x2 ¥2.5|", goods(row, R.id.neworder_signalordelinelayout, R.id.neworder_itemlistview_signalname,
                R.id.neworder_itemlistview_signalnum, R.id.neworder_itemlistview_signalmoney));
        row = row(list, 1);
        assertEquals("DC20261002 到店就餐 李四 13900000002 2026-12-01 18:30 4人 无备注",
                text(row, R.id.neword_ordernum, R.id.orderrecode_type, R.id.neword_name, R.id.neword_phone,
                        R.id.neword_address, R.id.tv_neword_peopleNum, R.id.neword_remark));
        assertTrue(shown(row.findViewById(R.id.ll_neword_peopleNum)));
        assertEquals("白切鸡 x1 ¥58.0|清蒸鲈鱼 x1 ¥68.0|蒜蓉菜心 x2 ¥12.5|", goods(row, R.id.neworder_signalordelinelayout, R.id.neworder_itemlistview_signalname,
                R.id.neworder_itemlistview_signalnum, R.id.neworder_itemlistview_signalmoney));

        // The last row's view was first bound to another row; its goods and its buttons are its own.
        row = row(list, 3);
        assertEquals("干炒牛河 x1 ¥26.0|冻柠茶 x2 ¥8.0|", goods(row, R.id.neworder_signalordelinelayout, R.id.neworder_itemlistview_signalname,
                R.id.neworder_itemlistview_signalnum, R.id.neworder_itemlistview_signalmoney));
        // Confirming sets food order 1004 to status "3" on the backend and drops its row, leaving
        // three.
        row.findViewById(R.id.neword_confirmorder).performClick();
        awaitToast("操作成功");
        assertEquals("3", backend.foodOrderStatus("1004"));
        assertEquals(3, list.getCount());
        ShadowToast.reset();
        // Rejecting the first row sets 1001 to "7", and the next order moves up to index 0.
        row(list, 0).findViewById(R.id.neword_setnull).performClick();
        awaitToast("操作成功");
        assertEquals("7", backend.foodOrderStatus("1001"));
        assertEquals("DC20261002", text(row(list, 0), R.id.neword_ordernum));
        assertEquals(2, list.getCount());

        // The popup offers two labels. Picking the second relabels the button and reloads the list
        // with bookings, whose rows use their own view ids.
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
        // Rejecting sets 2002 to 8, where confirming set 2003 to 1. Both rows leave the list, so
        // only DZ20262001 stays.
        row(list, 1).findViewById(R.id.neword_setnull).performClick();
        awaitToast("操作成功");
        assertEquals(1, backend.bookingStatus("2003"));
        assertEquals(8, backend.bookingStatus("2002"));
        assertEquals("DZ20262001", text(row(list, 0), R.id.tv_num));
        assertEquals(1, list.getCount());

        pick(types, "订餐");
        // Switching back reloads the food orders, so only the two still pending come back.
        await(() -> list.getCount() == 2 && "DC20261002".equals(text(row(list, 0), R.id.neword_ordernum)));
        assertEquals("订餐", types.getText().toString());

        // The other orders are taken elsewhere, one at a time; each pull down shows what is left.
        changeElsewhere(activity, "modifyMenusOrderStatus", "1002", "3");
        pull(list, true);
        await(() -> list.getCount() == 1 && "DC20261003".equals(text(row(list, 0), R.id.neword_ordernum)));
        changeElsewhere(activity, "modifyMenusOrderStatus", "1003", "3");
        pull(list, true);
        // A refresh with nothing left toasts no-data and also empties the list instead of keeping
        // the old row.
        awaitToast(string(R.string.net_no_data));
        assertEquals(0, list.getCount());
    }

    /** Opens the title bar popup, picks the label, and returns the labels it offered. */
    private static String pick(TextView button, String label) {
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The new orders popup lists its labels in lv_listView, not lv_list.
        return pickLabel(popup, popup.getContentView().findViewById(R.id.lv_listView), label);
    }
}
