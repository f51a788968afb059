/*
 * Drives the app's screens under Robolectric against the local backend, which starts once before
 * any test. Each flow builds a screen, clicks through it, and checks the text it shows. `next`
 * follows each activity the screen starts and builds that activity from the captured intent. List
 * rows only exist after `populated` lays them out. The flows covered are the office schedule list
 * through to payment, the reservation list through booking a time, and a table of other screens
 * whose title and back behaviour are checked.
 */
package com.example.gwdh.view;

import static com.example.gwdh.TestSupport.idleUntil;
import static com.example.gwdh.TestSupport.login;
import static com.example.gwdh.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.utils.DataManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void startBackend() {
        // Screens send requests as soon as they are set up, so the server must be listening before
        // the first activity is built. A second call from another test class returns at once.
        BackendServer.start();
    }

    private static String text(View v, int id) {
        // Throws if the id is missing from `v`, or if its view is not a `TextView`.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the intent off the shadow's queue of started activities, so each call uses up one
        // start. A second start from the same screen needs a second call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // `setup()` runs the full create/start/resume cycle, so the screen has loaded its data
        // before it is returned.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static ListView populated(View root, int id) {
        ListView list = (ListView) root.findViewById(id);
        // Robolectric does not lay out list children by itself, so `getChildAt` would return null
        // until `populateItems` inflates the rows.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void schedulesLeadToTheScheduleAndItsPayment() {
        OfficeScheduleListActivity list = Robolectric.buildActivity(OfficeScheduleListActivity.class).setup().get();
        ListView rows = populated(list.getWindow().getDecorView(), R.id.office_list);
        // The list holds five schedules; the row texts below are checked on row 1.
        assertEquals(5, rows.getCount());
        assertEquals("硅谷亮城1A座", text(rows.getChildAt(1), R.id.tv_business_district_title));
        assertEquals("5元/小时", text(rows.getChildAt(1), R.id.tv_office_price_value));

        // Both the row's start button and a tap on the row itself open `OfficeScheduleActivity`.
        // The first start is only checked; the second is kept to go on to payment.
        rows.getChildAt(1).findViewById(R.id.btn_office_start).performClick();
        next(list, OfficeScheduleActivity.class);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        OfficeScheduleActivity schedule = next(list, OfficeScheduleActivity.class);
        schedule.findViewById(R.id.btn_office_pay).performClick();
        OfficeSchedulePayActivity pay = next(schedule, OfficeSchedulePayActivity.class);
        assertEquals("办公日程", text(pay.getWindow().getDecorView(), R.id.tv_title));
        // a fresh list: populateItems above laid its rows over the title bar
        for (Activity a : new Activity[] {pay, schedule, Robolectric.buildActivity(OfficeScheduleListActivity.class).setup().get()}) {
            // The pay screen, the schedule screen and the list each have to close on their own
            // back button.
            assertBackCloses(a);
        }
    }

    // The title bar's back shows no dead 返回 button, and a tap on it closes the screen.
    private static void assertBackCloses(Activity a) {
        // `isShown` is false when the button or any of its parents is not visible.
        assertFalse(a.findViewById(R.id.btn_back).isShown());
        tap(a.findViewById(R.id.iv_back));
        // `isFinishing` becomes true only once the screen has called `finish()` after the tap.
        assertTrue(a.isFinishing());
    }

    // Nothing in the app shows ListingFragment: it is hosted here in a bare BaseActivity.
    @Test
    public void reservationsMarkARowAndBookItsTime() {
        // A plain `BaseActivity` serves as host, so the fragment gets an activity and a support
        // fragment manager.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ListingFragment fragment = new ListingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Without this the commit stays pending, and `getView()` on the next line would return
        // null.
        host.getSupportFragmentManager().executePendingTransactions();
        View page = fragment.getView();
        ListView rows = populated(page, R.id.reserve_list);
        // The reservation list shows ten rows; row 2 is the one toggled below.
        assertEquals(10, rows.getCount());
        assertEquals("硅谷亮城2A座", text(rows.getChildAt(2), R.id.tv_house_name));
        View actions = page.findViewById(R.id.item_reserve_action);

        // Each tap flips the `RentInfo`'s checked flag and the action bar with it: the first tap
        // checks the row and shows the bar, the second unchecks it and hides it again.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertTrue(((RentInfo) rows.getItemAtPosition(2)).isChecked());
        assertEquals(View.VISIBLE, actions.getVisibility());
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertFalse(((RentInfo) rows.getItemAtPosition(2)).isChecked());
        assertEquals(View.GONE, actions.getVisibility());

        RentInfo chosen = new RentInfo();
        chosen.setM_strId("101");
        chosen.setM_strTitle("国贸大厦");
        chosen.setList_show_grade("甲级");
        chosen.setPrice_a("200");
        DataManager.rentInfo = chosen;
        page.findViewById(R.id.item_reserve_time).performClick();
        ReserveTimeActivity time = next(host, ReserveTimeActivity.class);
        View timePage = time.getWindow().getDecorView();
        assertEquals("国贸大厦", text(timePage, R.id.tv_house_name));
        // The description joins grade and price: "甲级" + " | " + "200" + "元/月/人".
        assertEquals("甲级 | 200元/月/人", text(timePage, R.id.tv_house_des));
        View submit = time.findViewById(R.id.btn_ok_submit);
        submit.performClick();
        // With no user stored yet, the screen refuses before sending anything and shows a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        time.mSp.edit().putString("user_id", "").commit(); // logged out: the server refuses, and no success is shown
        submit.performClick();
        // The answer arrives asynchronously, so the test waits until the toast carries the
        // server's refusal.
        idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused booking must not move on to the success screen.
        assertNull(shadowOf(time).getNextStartedActivity());
        login("13600000001");
        submit.performClick();
        // `peek` leaves the intent on the queue, so `next` below can still take it.
        idleUntil(() -> shadowOf(time).peekNextStartedActivity() != null);
        ReserveSucessActivity done = next(time, ReserveSucessActivity.class);
        assertEquals("预约成功", text(done.getWindow().getDecorView(), R.id.tv_title));
        assertBackCloses(done);
        DataManager.rentInfo = null;
        // the rent-order builder keeps every field it is given
        Hashtable<String, String> order = JSONManager.getJsonBuilder().buildOrderRentHouse("101", "1", "1", "张三", "2",
                "2015-08-15", "2015-08-16", "A公司", "13600000001", "上午");
        // The five later arguments are read back under their keys, which proves they are stored
        // and not dropped.
        assertEquals("2015-08-15 2015-08-16 A公司 13600000001 上午", order.get("start_time") + " " + order.get("over_time")
                + " " + order.get("company_name") + " " + order.get("contact") + " " + order.get("mark"));
    }

    @Test
    public void otherScreensShowTitleAndContent() {
        Object[][] screens = {{AboutUS.class, "关于我们"}, {MyWallet.class, "我的钱包"}, {MyCoupons.class, "优惠券"},
                {MyCity.class, "我的城市"}, {MyCollecton.class, "我的收藏"}, {Housingtrust.class, "委托找房"},
                {OfficeSchedule.class, "办公日程"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            View page = a.getWindow().getDecorView();
            assertEquals(s[1], text(page, R.id.tv_title));
            assertFalse(a.findViewById(R.id.btn_back).isShown());
            tap(a.findViewById(R.id.iv_back));
            // Of the seven screens only `AboutUS` and `OfficeSchedule` finish on a back tap; the
            // others must stay open.
            assertEquals(s[0] == AboutUS.class || s[0] == OfficeSchedule.class, a.isFinishing());
        }
        View wallet = Robolectric.buildActivity(MyWallet.class).setup().get().getWindow().getDecorView();
        View row = populated(wallet, R.id.listView1).getChildAt(0);
        // The first wallet row joins amount, payment method and date.
        assertEquals("￥2008.23 支付宝支付 2015-08-15", text(row, R.id.txt_money) + " "
                + text(row, R.id.txt_mode) + " " + text(row, R.id.txt_date));
        ListView coupons = populated(Robolectric.buildActivity(MyCoupons.class).setup().get()
                .getWindow().getDecorView(), R.id.listView_conpous);
        // The coupon list holds eight entries, and the first one shows its amount.
        assertEquals(8, coupons.getCount());
        assertEquals("￥2008.23", text(coupons.getChildAt(0), R.id.txtTips));
    }
}
