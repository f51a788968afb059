/*
 * Exercises the search form and its results under Robolectric against the local backend. The
 * form's type and area dialogs, the business-circle picker and the two-thumb price bar are each
 * tested. On the results screen, sorting by price and distance and page-by-page loading are
 * checked. The screens share state through static `DataManager` fields, so `reset` and `restore`
 * put those back around every test. The helpers chain in a fixed order: `openForm` builds the form
 * and waits for its price range, `search` taps search and takes the started intent, and `results`
 * builds the results screen from that intent and waits for its first page.
 */
package com.example.gwdh.view;

import static com.example.gwdh.TestSupport.idleUntil;
import static com.example.gwdh.TestSupport.readToTheEnd;
import static com.example.gwdh.TestSupport.scrollToEnd;
import static com.example.gwdh.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gwdh.R;
import com.example.gwdh.utils.DataManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void reset() {
        DataManager.search_area_data.clear();
    }

    @After
    public void restore() {
        // These statics outlive a test: rent type, chosen circle and chosen grade are set by the
        // flows below. They go back to type 2, no circle and 不限 so each test starts from the same
        // form.
        DataManager.current_rent_type = 2;
        DataManager.commercialInfo = null;
        DataManager.list_show_grade = "不限";
    }

    @Test
    public void formAsksThePriceRangeAndOffersAreasForOfficeBuildingsOnly() {
        SearchActivity centres = openForm(2);
        // For rent type 2 the form has no area row.
        assertEquals(View.GONE, centres.findViewById(R.id.item_select_area).getVisibility());
        Intent search = search(centres);
        // Untouched, the price bar spans the full range loaded for the rent type.
        assertEquals("1200.0", search.getStringExtra("lowPrice"));
        assertEquals("3500.0", search.getStringExtra("highPrice"));

        SearchActivity offices = openForm(1);
        // Tapping the area row before its choices arrive would open an empty dialog.
        idleUntil(() -> !DataManager.search_area_data.isEmpty());
        offices.findViewById(R.id.item_select_area).performClick();
        // Row 2 of the offered choices is 海淀区, which then shows on the form and goes into the
        // search.
        assertEquals("[不限, 朝阳区, 海淀区, 浦东新区]", choose(2).toString());
        assertEquals("海淀区", text(offices, R.id.tv_area));
        search = search(offices);
        assertEquals("海淀区", search.getStringExtra("area"));
        // Rent type 1 loads a different price range, so the low bound differs from type 2's
        // 1200.0.
        assertEquals("130.0", search.getStringExtra("lowPrice"));
        assertEquals("[中关村大厦]", titles((ListView) results(search).findViewById(R.id.lv_rent_money_sort)).toString());
    }

    @Test
    public void typeRowSetsTheGradeTheResultsShowAndATapOpensTheOfficeBuilding() {
        SearchActivity form = openForm(1);
        form.findViewById(R.id.item_select_type).performClick();
        // The type dialog opens only after its choices load, so the test waits for it to appear.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("[不限, 甲级, 乙级]", choose(2).toString());
        assertEquals("乙级", text(form, R.id.tv_type));
        // The chosen grade is also kept in the shared static, which the results screen filters by.
        assertEquals("乙级", DataManager.list_show_grade);

        SearchResultActivity results = results(search(form));
        ListView list = (ListView) results.findViewById(R.id.lv_rent_money_sort);
        assertEquals("[招商局大厦, 建外SOHO, 光华路SOHO]", titles(list).toString());
        // Position 1 of the three results is 建外SOHO; the tap stores it as the current listing and
        // opens the office-building screen.
        list.performItemClick(null, 1, 1);
        assertEquals("108", DataManager.rentInfo.getM_strId());
        assertEquals(OfficeBuildCenterActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());

        // A new form starts again at 不限: 国贸's office buildings are 甲级, and are found
        SearchActivity again = openForm(1);
        assertEquals("", text(again, R.id.tv_type));
        ((EditText) again.findViewById(R.id.et_keyword)).setText("国贸");
        results = results(search(again));
        assertEquals("[国贸大厦A座, 国贸大厦B座]", titles((ListView) results.findViewById(R.id.lv_rent_money_sort)).toString());
    }

    @Test
    public void choosingACircleReturnsItToTheForm() {
        SearchActivity form = openForm(2);
        form.findViewById(R.id.item_select_business_district).performClick();
        // The form asks for a result, so the request is taken from the for-result queue, not the
        // plain one.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectCommercialActivity select = Robolectric.buildActivity(SelectCommercialActivity.class, request).setup().get();
        ListView list = (ListView) select.findViewById(R.id.lv_commercial);
        // The circles load asynchronously; two rows mean the list has arrived.
        idleUntil(() -> list.getCount() == 2);
        list.performItemClick(null, 1, 1);
        assertEquals("中关村", DataManager.commercialInfo.getM_strTitle());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The two activities were built separately, so the picker's result is handed to the form
        // by hand through `receiveResult`.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("中关村", text(form, R.id.tv_circle));
        // The chosen circle lives in `DataManager.commercialInfo`, so a new form shows it too.
        // `restore` clears it after the test.
        assertEquals("中关村", text(openForm(2), R.id.tv_circle)); // a new form shows the circle it searches in

        SelectCommercialActivity back = Robolectric.buildActivity(SelectCommercialActivity.class, request).setup().get();
        back.findViewById(R.id.layout_back).performClick();
        assertTrue(back.isFinishing());
        // Leaving by the back row reports `RESULT_CANCELED` and carries no data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent());
    }

    @Test
    public void draggingTheThumbsNarrowsThePriceRange() {
        SearchActivity form = openForm(2);
        SeekBarExtend bar = (SeekBarExtend) form.findViewById(R.id.sb_price);
        int width = bar.getWidth();
        // A zero width would mean the bar was never laid out, and the drags below would hit
        // nothing.
        assertTrue(width > 0);
        // Dragging from x = 0 moves the low thumb to the middle. With the range 1200–3500, the
        // midpoint is (1200 + 3500) / 2 = 2350.
        drag(bar, 0, width / 2f);
        Intent search = search(form);
        assertEquals("2350.0", search.getStringExtra("lowPrice"));
        assertEquals("3500.0", search.getStringExtra("highPrice"));

        List<String> events = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new SeekBarExtend.OnSeekBarChangeListener() {
            public void onProgressBefore() {
                events.add("before");
            }

            public void onProgressChanged(SeekBarExtend seekBar, double low, double high) {
                events.add(low + "-" + high);
            }

            public void onProgressAfter() {
                events.add("after");
            }
        });
        // Dragging the high thumb from the right edge to x = 0 stops it at the low thumb: both end
        // at 2350, so the thumbs never cross. `drag` sends one move, so the listener reports
        // exactly one change, between `before` and `after`.
        drag(bar, width, 0);
        assertEquals("[before, 2350.0-2350.0, after]", events.toString());
    }

    @Test
    public void resultsAreSortedByPriceReversedByDistanceAndPaged() {
        // With nothing chosen, the first page of type-2 results comes back sorted by price,
        // 陆家嘴商务中心 first.
        SearchResultActivity results = results(search(openForm(2)));
        ListView money = (ListView) results.findViewById(R.id.lv_rent_money_sort);
        List<String> page = titles(money);
        // `titles` leaves out the footer, so ten titles means a full first page.
        assertEquals(10, page.size());
        assertEquals("陆家嘴商务中心", page.get(0));
        assertEquals("银泰商务中心", page.get(1));
        money.performItemClick(null, 10, 10); // the footer row opens nothing
        View row = money.getAdapter().getView(1, money.getAdapter().getView(0, null, money), money); // 银泰 has no picture:
        assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.iv_hose_img))); // none loads into the reused row

        // Fourteen listings in all; the last one in this order is 中关村创业大街.
        readToTheEnd(money, 14);
        assertEquals("中关村创业大街", titles(money).get(13));

        results.findViewById(R.id.item_btn_money).performClick();
        // The price button flips the order and reloads from the first page: ten rows plus the
        // footer make 11.
        idleUntil(() -> money.getAdapter().getCount() == 11);
        // The listing that was last now comes first, so the order is reversed.
        assertEquals("中关村创业大街", titles(money).get(0));
        readToTheEnd(money, 14); // the footer is back, so paging goes on

        results.findViewById(R.id.item_btn_distance).performClick();
        ListView distance = (ListView) results.findViewById(R.id.lv_rent_distance_sort);
        // Only one of the two result lists is visible at a time.
        assertEquals(View.GONE, money.getVisibility());
        idleUntil(() -> distance.getAdapter().getCount() == 11);
        // Seen from the stored location, 陆家嘴商务中心 is the farthest, so it leads the far-first order.
        assertEquals("陆家嘴商务中心", titles(distance).get(0));
        distance.performItemClick(null, 10, 10);
        assertNull(shadowOf(results).getNextStartedActivity());
        readToTheEnd(distance, 14);
        // A second tap on the distance button turns the order to near first, which puts 国贸商务中心 at
        // the top.
        results.findViewById(R.id.item_btn_distance).performClick();
        idleUntil(() -> distance.getAdapter().getCount() == 11);
        assertEquals("国贸商务中心", titles(distance).get(0));

        scrollToEnd(distance); // page 2 is asked for, and before it answers the list turns far first again
        // Runs the scroll's page-2 request before the order is flipped.
        shadowOf(Looper.getMainLooper()).idle();
        results.findViewById(R.id.item_btn_distance).performClick();
        settle();
        // Only the fresh first page must remain: the late page-2 answer must not be appended to
        // the re-sorted list, so the list holds ten rows plus the footer.
        assertEquals("[陆家嘴商务中心, 11]", "[" + titles(distance).get(0) + ", " + distance.getCount() + "]");
    }

    @Test
    public void chineseKeywordFindsTheListingAndATapOpensTheBusinessCentre() {
        SearchActivity form = openForm(2);
        // Removing the stored position checks that a search still goes through before the user has
        // been located.
        form.mSp.edit().remove("lat").remove("lng").commit(); // not located yet
        ((EditText) form.findViewById(R.id.et_keyword)).setText("银泰");
        SearchResultActivity results = results(search(form));
        ListView list = (ListView) results.findViewById(R.id.lv_rent_money_sort);
        assertEquals("[银泰商务中心]", titles(list).toString());
        list.performItemClick(null, 0, 0);
        // For rent type 2 a tap opens the business-centre screen, unlike type 1, which opens the
        // office-building screen.
        assertEquals(CommercialCenterActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    // The user is at circle 国贸's centre, as the map stored it.
    private static SearchActivity openForm(int rentType) {
        // Must be set before the activity is built, because the form chooses its rows for the rent
        // type as it sets up.
        DataManager.current_rent_type = rentType;
        SearchActivity form = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The position is stored after setup, so only requests sent later carry it.
        form.mSp.edit().putString("lat", "39.9087").putString("lng", "116.4605").commit();
        // Each check taps search and takes the intent it started. `highPrice` is only present once
        // the price range has loaded, so the form is ready when the wait ends.
        idleUntil(() -> search(form).getStringExtra("highPrice") != null);
        return form;
    }

    private static Intent search(SearchActivity form) {
        form.findViewById(R.id.btn_search).performClick();
        // Takes the intent off the form's queue, so every tap needs its own call here.
        return shadowOf(form).getNextStartedActivity();
    }

    private static SearchResultActivity results(Intent search) {
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        ListView list = (ListView) results.findViewById(R.id.lv_rent_money_sort);
        // The count includes the footer, so more than one item means the first page of rows has
        // arrived.
        idleUntil(() -> list.getAdapter().getCount() > 1);
        return results;
    }

    // Taps row n of the open choice dialog, then 确定; returns the choices offered.
    private static List<String> choose(int n) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lv_select);
        // The choices are read before the tap, so the returned list shows what was offered.
        List<String> choices = titles(list);
        list.performItemClick(null, n, n);
        dialog.findViewById(R.id.ok).performClick();
        return choices;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Footer rows are left out by count, which assumes they sit after the data rows.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is inflated fresh from the adapter, so rows not on screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.tv_house_name);
            // Rows without a `tv_house_name` are taken as plain `TextView`s, as the choice
            // dialog's rows are.
            titles.add(String.valueOf((title == null ? (TextView) row : title).getText()));
        }
        return titles;
    }

    private static void drag(View bar, float fromX, float toX) {
        // All three events share one timestamp; the bar is only given the positions.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // x is relative to the bar, and y is its vertical middle, so the touch lands on the track.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
