package com.example.gwdh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.UserInfo;
import com.example.gwdh.bean.VerCodeInfo;
import com.example.gwdh.json.JSONBuilder;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;
import java.util.function.BooleanSupplier;

/**
 * Static helpers that drive the app through Robolectric's main looper and the running backend.
 */
public final class TestSupport {
    private TestSupport() {
    }

    // Answers from the backend come back on the main looper: idle it until the condition holds, for at most ten seconds.
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline turns a hang into a failed test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked first, so one that already holds returns without idling.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Idling runs the handler messages that NetManager posts. The sleep gives executor
            // threads time to finish their requests.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // Idles the main looper for half a second: every answer asked for is in.
    public static void settle() {
        // Half a second of idling, so late answers have time to arrive.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
    }

    // What a scroll to the list's last row (its footer) tells the list's scroll listener.
    public static void scrollToEnd(ListView list) {
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reports every row, footer included, as visible, then the idle state, in the order a real
        // scroll ends.
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    // Scrolling to the footer loads the last page, up to the given number of rows; the refused next page ends the list.
    public static void readToTheEnd(ListView list, int rows) {
        scrollToEnd(list);
        // The count includes the footer, e.g. 20 rows show as 21.
        idleUntil(() -> list.getCount() == rows + 1);
        // A second scroll asks for the next page. Its refusal removes the footer.
        scrollToEnd(list);
        idleUntil(() -> list.getFooterViewsCount() == 0);
        assertEquals(rows, list.getCount());
        // The toast that ends the list.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
    }

    // A finger's tap at the view's centre, dispatched from its window's root as the screen would.
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates, e.g. a 40x20 view at (100,200) gives (120,210).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one time and point, so they form a tap, not a press or a drag.
        // Dispatching from the root lets hit-testing pick the view that would really receive it.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work that the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Registers and logs in through the app's requests, storing the user's id as the login screen does; returns it.
    public static String login(String mobile) {
        JSONBuilder build = JSONManager.getJsonBuilder();
        // The code is read straight from the answer; the same fixed password is used to register
        // and to log in.
        VerCodeInfo code = (VerCodeInfo) call(ConnectEvent.HTTP_USER_GET_VER_CODE, build.buildGetVerCode(mobile));
        call(ConnectEvent.HTTP_USER_REGIST, build.buildUserRegister(mobile, code.getM_strVerCode(), "123456"));
        String id = ((UserInfo) call(ConnectEvent.HTTP_USER_LOGIN, build.buildUserLogin(mobile, "123456"))).getM_strId();
        // Same preferences file and key that the app reads for the logged-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("gwdh", Context.MODE_PRIVATE)
                .edit().putString("user_id", id).commit();
        return id;
    }

    // Sends a request as the app does and waits for its answer; a refusal comes back holding the server's msg.
    public static BaseResult call(int eventId, Hashtable<String, String> params) {
        // A one-slot array lets the anonymous listener write the answer. The listener runs on the
        // main looper, which idleUntil drives.
        BaseResult[] answer = new BaseResult[1];
        NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, eventId, params, new INetListener() {
            public void onNetResponse(int event, BaseResult data, int requestId) {
                answer[0] = data;
            }

            public void onNetResponseErr(int event, int requestId, int errorCode, String msg) {
                // A refusal yields a plain BaseResult holding only msg, so callers casting to a
                // subtype fail on it.
                answer[0] = new BaseResult();
                answer[0].setErrorString(msg);
            }
        });
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }
}
