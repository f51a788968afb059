/*
 * Checks the entrust, delivery and FYWT form pages under Robolectric against a backend started
 * once per class. Each page is built with a title extra, its fields are filled by id, and a submit
 * click is followed by waiting for the expected toast; accepted forms then finish their page.
 * refusesIncompleteForms walks a form from empty to nearly valid, filling one field after each
 * refusal, and checks that no further toast follows and the page stays open.
 */
package com.example.gwdh.view;

import static com.example.gwdh.TestSupport.idleUntil;
import static com.example.gwdh.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.gwdh.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * A null title is passed to pages that set their own, as the delivery and FYWT tests then
     * check.
     */
    private static <T extends Activity> T open(Class<T> screen, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", title);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls instead of asserting at once because the toast depends on the server's reply.
     */
    private static void submitAndWaitFor(Activity a, int submit, String toast) {
        a.findViewById(submit).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Each missing or bad field gets its toast; after a while no answer has come and the page is still open.
    private static void refusesIncompleteForms(Activity a, int submit, int first, int name, int phone, String firstToast) {
        // Toasts and fields match by index: after refusal i, field i is filled so the next click
        // reaches the next check; the fourth refusal comes from the ten-digit phone number.
        String[] toasts = {firstToast, "姓名不能为空", "手机号不能为空", "手机号格式不错误"};
        int[] fields = {first, name, phone};
        String[] values = {"国贸大厦", "张三", "1350000000"};
        for (int i = 0; i < toasts.length; i++) {
            a.findViewById(submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) type(a, fields[i], values[i]);
        }
        // Sleeping and then idling the looper gives any late reply time to show; the count then
        // proves only the four refusal toasts appeared.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts.length, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void entrustRefusesIncompleteForms() {
        refusesIncompleteForms(open(HouseEntrust.class, "委托找房"), R.id.submit,
                R.id.et_quyu, R.id.et_xingming, R.id.et_dianhua, "区域不能为空");
    }

    @Test
    public void entrustOrReserveSendsAndThanksByTitle() {
        for (String title : new String[] {"委托找房", "预约看房"}) {
            HouseEntrust a = open(HouseEntrust.class, title);
            assertEquals(title, text(a, R.id.tv_title));
            type(a, R.id.et_quyu, "朝阳区");
            type(a, R.id.et_xingming, "张三");
            type(a, R.id.et_dianhua, "13500000001");
            type(a, R.id.et_beizhu, "周五下午 2点看房");
            // The thanks toast is the title's first two characters plus 成功, so 预约看房 gives 预约成功.
            submitAndWaitFor(a, R.id.submit, title.substring(0, 2) + "成功");
            // Finishing comes after the toast, so it is polled as well.
            idleUntil(a::isFinishing);
        }
    }

    @Test
    public void phoneNumberStartsACall() {
        // Both pages show a phone_num view; the call intent must carry exactly its shown text as a
        // tel: URI.
        for (Class<? extends Activity> screen : new Class[] {HouseEntrust.class, HouseDelivery.class}) {
            Activity a = open(screen, "委托找房");
            a.findViewById(R.id.phone_num).performClick();
            Intent call = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:" + text(a, R.id.phone_num), call.getDataString());
        }
    }

    @Test
    public void deliveryRefusesIncompleteForms() {
        refusesIncompleteForms(open(HouseDelivery.class, null), R.id.bt_Submit,
                R.id.et_louming, R.id.et_xingming, R.id.et_shoujihao, "楼名不能为空");
    }

    @Test
    public void deliverySubmitsAndShowsTheServersMsg() {
        HouseDelivery a = open(HouseDelivery.class, null);
        // The delivery page shows its own title even though the extra is null.
        assertEquals("投放房源", text(a, R.id.tv_title));
        type(a, R.id.et_louming, "SOHO 现代城");
        type(a, R.id.et_mianji, "200");
        type(a, R.id.et_xingming, "李四");
        type(a, R.id.et_shoujihao, "13500000002");
        submitAndWaitFor(a, R.id.bt_Submit, "提交成功");
        idleUntil(a::isFinishing);
    }

    @Test
    public void fywtSendsAndShowsTheServersMsg() {
        FYWT a = open(FYWT.class, null);
        assertEquals("房源委托", text(a, R.id.tv_title));
        // FYWT checks name and phone together and answers both with one toast.
        submitAndWaitFor(a, R.id.submit, "请填写姓名和手机号");
        type(a, R.id.et_xingming, "王五");
        type(a, R.id.et_dianhua, "13500000003");
        submitAndWaitFor(a, R.id.submit, "提交成功");
        tap(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
    }
}
