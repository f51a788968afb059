/*
 * Checks the two launch paths with Robolectric against BackendServer. On a first run the test
 * waits out the splash, moves to the guide's last page and taps its button; on a later run, with
 * the first-run flag stored, the guide is skipped. Both paths must start MainActivity and finish
 * WelcomeActivity. Robolectric only records the start, so each test builds MainActivity from the
 * recorded intent. printMainScreen then checks the default tab and waits for the map's markers
 * before printing.
 */
package com.example.gwdh;

import static com.example.gwdh.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.example.gwdh.bean.CommercialInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

// Also the README's start command: it prints what the main screen shows.
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before any activity sends a request.
        BackendServer.start();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() {
        System.out.println("首次启动: 引导页 → 立即体验");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View splash = welcome.findViewById(R.id.iv_splash);
        // The splash is hidden on the main looper's schedule, so idleUntil keeps idling the looper
        // until the view is GONE.
        idleUntil(() -> splash.getVisibility() == View.GONE);

        ViewPager guide = (ViewPager) welcome.findViewById(R.id.guide);
        // ViewPager attaches only pages near the current one. Making index 2 current attaches that
        // page, so its ok button can be found and clicked.
        guide.setCurrentItem(2);
        guide.findViewById(R.id.ok).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        printMainScreen(main);
    }

    @Test
    public void laterRunSkipsTheGuide() {
        // Written before WelcomeActivity is built, so fisrt_flag = 1 is already stored when the
        // activity decides whether to show the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("gwdh", Context.MODE_PRIVATE)
                .edit().putInt("fisrt_flag", 1).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // There is no guide to tap on this path, so the activity finishing is the sign that it has
        // moved on.
        idleUntil(welcome::isFinishing);
        assertEquals(View.GONE, welcome.findViewById(R.id.guide).getVisibility());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("再次启动: 跳过引导页");
        printMainScreen(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    private static void printMainScreen(MainActivity main) {
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tab);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            // The checked tab's text is bracketed: with the second of three tabs checked, the bar
            // reads "A [B] C ".
            bar.append(tab.isChecked() ? "[" + tab.getText() + "]" : tab.getText()).append(' ');
        }
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_time)).isChecked());
        View page = main.getSupportFragmentManager().findFragmentByTag("map").getView();
        MapView map = (MapView) page.findViewById(R.id.mapView);
        // Markers appear only after the backend's circle answer arrives, so the test waits for a
        // non-empty marker list.
        idleUntil(() -> !map.getMap().getMapScreenMarkers().isEmpty());
        StringBuilder circles = new StringBuilder();
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        for (Marker marker : markers) {
            // Each marker carries its CommercialInfo as its object and is printed as
            // "title(numbers) ".
            CommercialInfo circle = (CommercialInfo) marker.getObject();
            circles.append(circle.getM_strTitle()).append('(').append(circle.getM_strNumbers()).append(") ");
        }
        System.out.println("主屏: " + ((TextView) page.findViewById(R.id.tv_title)).getText()
                + "\n标签栏: " + bar + "\n商圈标记: " + circles);
    }
}
