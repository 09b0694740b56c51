/*
 * Tests the order records tab, the second pager page, against the test backend. showRecords logs
 * in and waits for the first tab's load. It checks that the records list has no adapter until its
 * tab is chosen, then selects that tab and awaits a ten-row first page. showRecords also sets the
 * activity, list and title-button fields that every helper reads, so each test calls it first. The
 * tests cover status labels and colours, the buttons each status shows, row expansion across
 * recycled views, load-more paging after a failed and an empty page, and the type and status
 * filter popup.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bm.hsht.activity.TabMainActivity;
import com.bm.hsht.utils.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The order records tab, and the rules of its paging, status codes and rows. */
public class OrderRecodeFragmentTest extends AppTestBase {
    /**
     * Set by showRecords and read by the helpers below. They stay null until it runs.
     */
    private TabMainActivity activity;
    private ListView list;
    private TextView types;

    /** Opens the tabs, shows the records page and waits for its first page. */
    private void showRecords() throws Exception {
        login();
        activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ListView orders = activity.findViewById(R.id.neworder_listview);
        // The first tab loads on start, and its four orders are awaited before the records page is
        // touched.
        await(() -> orders.getCount() == 4);
        View page = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter())
                .getItem(1).getView();
        list = page.findViewById(R.id.orderrecode_listview);
        types = page.findViewById(R.id.bt_right);
        // The records list has no adapter until its radio is clicked, so the page loads only when
        // first shown.
        assertNull(list.getAdapter());
        click(activity, R.id.radio_orderrecode);
        // The first page shows ten food orders under 订餐-全部, starting with DC20261001.
        awaitRows(10, "DC20261001");
    }

    @Test
    public void showsRecordsWhenFirstShownAndActsOnThem() throws Exception {
        showRecords();
        assertEquals("订餐-全部", types.getText().toString());
        assertStatus(0, "确认中", Color.RED);
        assertStatus(4, "待付款", Color.RED);
        assertStatus(5, "待发货", Color.RED);
        // The colour follows the label: the early stages are red, 待收货 and the closed states black,
        // and 待评价 green.
        assertStatus(8, "待收货", Color.BLACK);
        assertStatus(9, "待评价", Color.GREEN);
        // The buttons shown depend on the row's status: none at index 5, only the repast button at
        // 6, and both cancel and repast at 7.
        assertFalse(shown(row(list, 5).findViewById(R.id.ll_operateBtn)));
        assertFalse(shown(row(list, 6).findViewById(R.id.tv_order_cancel)));
        assertTrue(shown(row(list, 6).findViewById(R.id.tv_order_repast)));
        assertTrue(shown(row(list, 7).findViewById(R.id.tv_order_cancel)));
        assertTrue(shown(row(list, 7).findViewById(R.id.tv_order_repast)));

        View row = row(list, 0);
        assertEquals("DC20261001 外卖 张三 ¥33.00", text(row, R.id.orderrecode_ordernum, R.id.orderrecode_type,
                R.id.orderrecode_name, R.id.orderrecode_totalmoney));
        assertExpanded(row, false);
        row.findViewById(R.id.orderrecode_clickopen).performClick();
        assertExpanded(row, true);
        assertEquals("宫保鸡丁 x1 ¥28.0|米饭 x2 ¥2.5|", goods(row, R.id.orderrecode_signalordelinelayout, R.id.orderrecoder_signalname,
                R.id.orderrecoder_signalnum, R.id.orderrecoder_signalmoney));
        row.findViewById(R.id.orderrecode_clickopen).performClick();
        assertExpanded(row, false);

        // Repast sets 1007 to "5" and relabels the row in place. Unlike on the new orders tab,
        // acted-on rows stay in the list.
        row(list, 6).findViewById(R.id.tv_order_repast).performClick();
        awaitToast("操作成功");
        assertEquals("5", backend.foodOrderStatus("1007"));
        assertStatus(6, "待评价", Color.GREEN);
        assertFalse(shown(row(list, 6).findViewById(R.id.ll_operateBtn)));
        ShadowToast.reset();
        row(list, 7).findViewById(R.id.tv_order_cancel).performClick();
        awaitToast("操作成功");
        assertEquals("7", backend.foodOrderStatus("1008"));
        assertStatus(7, "已取消", Color.BLACK);

        // Loading more appends the second page's three rows after the ten and keeps the first row.
        pull(list, false);
        awaitRows(13, "DC20261001");
        assertStatus(10, "已完成", Color.BLACK);
        assertStatus(12, "已退单", Color.BLACK);

        // Booking 2001 is moved to status 1 elsewhere, so the 已确认 filter has it to show.
        changeElsewhere(activity, "modifyBookOrderStatus", "2001", "1");
        assertEquals("全部|已确认|已完成|已拒绝|已取消|", choose("订座", "已确认"));
        assertEquals("订座-已确认", types.getText().toString());
        awaitRows(2, "DZ20262001");
        row = row(list, 0);
        // A confirmed booking reads 待就餐 on its row and offers both buttons.
        assertEquals("待就餐 取消订单 已就餐", text(row, R.id.tv_form_state, R.id.neword_setnull, R.id.neword_confirmorder));
        assertTrue(shown(row.findViewById(R.id.ll_btn)));
        ShadowToast.reset();
        row.findViewById(R.id.neword_setnull).performClick();
        awaitToast("操作成功");
        ShadowToast.reset();
        row(list, 1).findViewById(R.id.neword_confirmorder).performClick();
        awaitToast("操作成功");
        // Cancelling 2001 gives 9 and confirming 2004 gives 2. Both rows stay, and the cancelled
        // one hides its buttons.
        assertEquals(9, backend.bookingStatus("2001"));
        assertEquals(2, backend.bookingStatus("2004"));
        assertEquals("已取消", text(row(list, 0), R.id.tv_form_state));
        assertFalse(shown(row(list, 0).findViewById(R.id.ll_btn)));
        assertEquals("已完成", text(row(list, 1), R.id.tv_form_state));
    }

    @Test
    public void reusedRowViewsShowTheirOwnGoodsAndExpansion() throws Exception {
        showRecords();
        View first = row(list, 0);
        first.findViewById(R.id.orderrecode_clickopen).performClick();
        View third = row(list, 2);
        third.findViewById(R.id.orderrecode_clickopen).performClick();
        // Walking the rows hands the expanded views on to other rows; goods lines per row, in order.
        String lines = "2312122211";
        boolean expandedViewReused = false;
        for (int p = 0; p < 10; p++) {
            View row = row(list, p);
            // This becomes true once a view expanded at index 0 or 2 comes back for another index,
            // which shows the views are recycled.
            expandedViewReused |= p != 0 && p != 2 && (row == first || row == third);
            // Only positions 0 and 2 read as expanded, whichever view now shows them, so expansion
            // is kept per row and not per view.
            assertExpanded(row, p == 0 || p == 2);
            ViewGroup goods = row.findViewById(R.id.orderrecode_signalordelinelayout);
            // lines.charAt(p) - '0' turns the digit into the goods-line count. At p = 1, '3' - '0'
            // = 3.
            assertEquals(lines.charAt(p) - '0', goods.getChildCount());
        }
        assertTrue(expandedViewReused);
        // After row 0 is collapsed and the list is scrolled to 5 and back, row 0 stays collapsed
        // and row 2 stays expanded.
        row(list, 0).findViewById(R.id.orderrecode_clickopen).performClick();
        row(list, 5);
        assertExpanded(row(list, 0), false);
        assertExpanded(row(list, 2), true);
    }

    @Test
    public void pageAdvancesOnlyOnSuccessAndReloadStartsOver() throws Exception {
        showRecords();
        choose("订餐", "待发货");
        // Three orders await shipping, fewer than a page, so the next load-more asks for page 2.
        awaitRows(3, "DC20261006");

        // A failed and an empty load-more keep the rows, and the page to ask for next.
        String url = HttpHelper.httpUrl2;
        // Port 1 on localhost is unreachable, so the next request fails. The URL is put back right
        // after the failure toast.
        HttpHelper.httpUrl2 = "http://127.0.0.1:1/webGate/";
        pull(list, false);
        awaitToast(string(R.string.request_fail));
        HttpHelper.httpUrl2 = url;
        assertEquals(3, list.getCount());
        pull(list, false);
        // Page 2 is empty at this point, which toasts no-data and still keeps the three rows.
        awaitToast(string(R.string.net_no_data));
        assertEquals(3, list.getCount());

        // Eight more orders now await shipping: eleven in all, so a second page holds one.
        for (String id : new String[] {"1001", "1002", "1003", "1004", "1005", "1009", "1010", "1011"}) {
            changeElsewhere(activity, "modifyMenusOrderStatus", id, "3");
        }
        // Page 2 now holds the eleventh order, so one row is appended: 3 + 1 = 4.
        pull(list, false);
        await(() -> list.getCount() == 4);
        assertEquals("DC20261011", text(row(list, 3), R.id.orderrecode_ordernum));
        // A refresh starts again at page 1 and replaces the rows with ten.
        pull(list, true);
        awaitRows(10, "DC20261001");
    }

    @Test
    public void aTypeRadioWithoutAStatusChangesNothing() throws Exception {
        showRecords();
        types.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioGroup) popup.getContentView().findViewById(R.id.rg_radioGroup)).getChildAt(1).performClick();
        // The second radio was checked, but the popup closes with no label picked.
        popup.dismiss();
        // Load-more still brings the food orders' second page, reaching 13, so the filter did not
        // change.
        pull(list, false);
        awaitRows(13, "DC20261001");
    }

    @Test
    public void eachStatusLabelAsksForItsStatus() throws Exception {
        showRecords();
        String[] food = {"待付款 1 1005", "待发货 3 1006", "待收货 1 1009", "待评价 1 1010", "已完成 1 1011",
                "已取消 1 1012", "已退单 1 1013", "全部 10 1001"};
        for (String f : food) {
            // Each entry splits into label, expected row count and first id. For example, "待发货 3
            // 1006" expects three rows starting with DC20261006.
            String[] s = f.split(" ");
            choose("订餐", s[0]);
            assertEquals("订餐-" + s[0], types.getText().toString());
            awaitRows(Integer.parseInt(s[1]), "DC2026" + s[2]);
        }
        String[] seat = {"全部 7 2003", "已确认 1 2004", "已完成 1 2005", "已拒绝 1 2006", "已取消 1 2007"};
        for (String b : seat) {
            String[] s = b.split(" ");
            choose("订座", s[0]);
            awaitRows(Integer.parseInt(s[1]), "DZ2026" + s[2]);
        }
    }

    private void awaitRows(int count, String first) throws Exception {
        // Both number ids are passed, so the same check reads food rows and booking rows.
        await(() -> list.getCount() == count
                && first.equals(text(row(list, 0), R.id.orderrecode_ordernum, R.id.tv_num)));
    }

    private void assertStatus(int position, String label, int colour) {
        TextView status = row(list, position).findViewById(R.id.orderrecode_statue);
        assertEquals(label, status.getText().toString());
        assertEquals(colour, status.getCurrentTextColor());
    }

    private static void assertExpanded(View row, boolean expanded) {
        // Expansion shows in three places at once: the details layout, the open/close label and
        // the arrow drawable's resource.
        assertEquals(expanded, shown(row.findViewById(R.id.orderrecode_linelayout)));
        assertEquals(string(expanded ? R.string.click_close : R.string.click_open), text(row, R.id.click_open_txt));
        assertEquals(expanded ? R.drawable.close : R.drawable.open,
                shadowOf(((ImageView) row.findViewById(R.id.click_open_img)).getDrawable()).getCreatedFromResId());
    }

    /** Opens the title bar popup, checks the type's radio, picks the label and returns the labels offered. */
    private String choose(String type, String label) {
        types.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RadioGroup group = popup.getContentView().findViewById(R.id.rg_radioGroup);
        // Every radio whose text equals the type is clicked. With no match, the type is left as it
        // was.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.equals(((RadioButton) group.getChildAt(i)).getText().toString())) {
                group.getChildAt(i).performClick();
            }
        }
        // The records popup lists its labels in lv_list.
        return pickLabel(popup, popup.getContentView().findViewById(R.id.lv_list), label);
    }
}
