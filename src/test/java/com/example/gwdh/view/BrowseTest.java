/*
 * Exercises the browsing pages of MainActivity with Robolectric against BackendServer. It covers
 * the two map pages, tags map and office_build_map, with their circle and listing markers; the
 * position marker from a simulated GPS fix; the circle lists of pages 8 and 9 and how they follow
 * a city change; the listing page's price and distance sorting and paging; and the page numbers 1
 * to 9 of switchFragment. A new MainActivity is built before each test. Map checks read markers
 * through helpers that zoom out first and keep only markers that carry an object.
 */
package com.example.gwdh.view;

import static com.example.gwdh.TestSupport.idleUntil;
import static com.example.gwdh.TestSupport.readToTheEnd;
import static com.example.gwdh.TestSupport.scrollToEnd;
import static com.example.gwdh.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.example.gwdh.MainActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.CommercialInfo;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.DataManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private MainActivity main;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void openMain() {
        // Each test starts from a fresh MainActivity on its opening page.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void businessCentreMapShowsCirclesThenListingsThenDetail() throws Exception {
        // browseMap runs the marker walk on the map page and returns its fragment, so the page's
        // own buttons can be tapped.
        Fragment map = browseMap("map", CommercialCenterActivity.class);
        map.getView().findViewById(R.id.iv_close).performClick();
        // iv_close on the map page starts SearchActivity.
        assertStarted(SearchActivity.class);
        map.getView().findViewById(R.id.rb_tab_list).performClick();
        // The list tab swaps in the circle list; the wait checks whichever fragment is visible.
        idleUntil(() -> visiblePage() instanceof SelectCommercialFragment);
    }

    @Test
    public void officeBuildingMapShowsCirclesThenListingsThenDetail() throws Exception {
        // The short tab shows office_build_map, whose listings open OfficeBuildCenterActivity
        // instead of CommercialCenterActivity.
        main.findViewById(R.id.rb_tab_short).performClick();
        browseMap("office_build_map", OfficeBuildCenterActivity.class);
    }

    @Test
    public void locationIsStoredAndMarkedOnBothMaps() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.46);
        // The fix reaches the app's location listener, which stores the coordinates as strings in
        // mSp.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idleUntil(() -> !main.mSp.getString("lat", "").isEmpty());
        assertEquals("39.91", main.mSp.getString("lat", ""));
        assertEquals("116.46", main.mSp.getString("lng", ""));
        for (String tag : new String[] {"map", "office_build_map"}) {
            // Each map is brought up through its tab before the next fix.
            main.findViewById(tag.equals("map") ? R.id.rb_tab_time : R.id.rb_tab_short).performClick();
            idleUntil(() -> find(tag).isVisible());
            here.setLatitude(here.getLatitude() + 0.01); // and I move on: one marker, where I am now
            // Moves the fix's elapsed-realtime stamp 5,000,000,000 ns, that is 5 s, past the
            // previous one.
            here.setElapsedRealtimeNanos(here.getElapsedRealtimeNanos() + 5000000000L);
            shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            // Compares against String.valueOf of the same double, so the check follows whatever
            // digits the sum produces.
            idleUntil(() -> main.mSp.getString("lat", "").equals(String.valueOf(here.getLatitude())));
            int marked = 0;
            // Markers with no object are position markers. Exactly one must remain, at the latest
            // fix, so the earlier one has been removed.
            for (Marker m : markers(map(tag))) {
                if (m.getObject() == null) {
                    marked++;
                    assertEquals(tag, here.getLatitude(), m.getPosition().latitude, 1e-6);
                    assertFalse(tag, ((AMap.OnMarkerClickListener) find(tag)).onMarkerClick(m)); // my position: nothing to open
                }
            }
            assertEquals(tag, 1, marked);
        }
    }

    @Test
    public void circleListOpensTheListingsOfTheChosenCircle() {
        main.findViewById(R.id.rb_tab_short).performClick();
        find("office_build_map").getView().findViewById(R.id.rb_tab_list).performClick();
        // The office map's list tab swaps in its circle list.
        idleUntil(() -> visiblePage() instanceof SelectCommercialFragment);
        ListView circles = (ListView) visiblePage().getView().findViewById(R.id.lv_commercial);
        // Two circles come back for the stored city; populateItems then creates the row views to
        // click.
        idleUntil(() -> circles.getCount() == 2);
        shadowOf(circles).populateItems();
        circles.performItemClick(circles.getChildAt(0), 0, 0);
        // The click stores the chosen circle in DataManager.commercialInfo and then switches to
        // RentListFragment.
        assertEquals("国贸", DataManager.commercialInfo.getM_strTitle());
        idleUntil(() -> visiblePage() instanceof RentListFragment);
        ListView rents = (ListView) visiblePage().getView().findViewById(R.id.lv_rent_money_sort);
        // Eleven rows: ten listings plus the paging footer, which getCount includes.
        idleUntil(() -> rents.getCount() == 11);
        // The first row is listing 103, the first in this page's starting order.
        assertEquals("103", item(rents, 0).getM_strId());
        shadowOf(rents).populateItems();
        rents.performItemClick(rents.getChildAt(0), 0, 0);
        // A listing row from this tab opens OfficeBuildCenterActivity.
        assertStarted(OfficeBuildCenterActivity.class);
    }

    // Pages 8 and 9 show each circle once: on first opening with both flags set (as after logging in, MineFragment),
    // and again when they reload their circles once MyOffice has chosen another city (its case 20), as the maps do.
    @Test
    public void circleListsFollowACityChange() {
        // Each entry is a city id followed by the titles its circles must show, in order: two for
        // city 1, one for city 2.
        for (String[] city : new String[][] {{"1", "国贸", "中关村"}, {"2", "陆家嘴"}}) {
            main.mSp.edit().putString("city_id", city[0]).commit();
            // Both flags are set again before every city.
            Constants.change_com_one = true;
            Constants.change_com_two = true;
            for (int page : new int[] {8, 9}) {
                main.switchFragment(page);
                // Waits for at least as many rows as expected titles, 2 for city 1. settle then
                // lets any extra answer arrive, so a circle loaded twice would show up as an extra
                // title.
                idleUntil(() -> circles(page) != null && circles(page).getCount() >= city.length - 1);
                settle(); // every answer asked for is in
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < circles(page).getCount(); i++) {
                    titles.add(((CommercialInfo) circles(page).getItemAtPosition(i)).getM_strTitle());
                }
                // subList drops the city id, leaving only the titles.
                assertEquals(Arrays.asList(city).subList(1, city.length), titles);
            }
        }
        // Each page clears its flag once it has reloaded.
        assertFalse(Constants.change_com_one || Constants.change_com_two);
    }

    /**
     * Page 8's list lives under select_list and page 9's under office_build_select_list. The
     * result is null until the fragment and its view exist, so the wait condition does not throw
     * before then.
     */
    private ListView circles(int page) {
        Fragment list = find(page == 8 ? "select_list" : "office_build_select_list");
        return list == null || list.getView() == null ? null : (ListView) list.getView().findViewById(R.id.lv_commercial);
    }

    @Test
    public void listingsSortByPriceOrDistanceAndLoadPageByPage() {
        // Points DataManager.commercialInfo at circle 1 before the listing page loads.
        chooseCircle("1", "39.9087", "116.4605"); // 国贸
        // Page 4 is RentListFragment, which starts on the price list.
        main.switchFragment(4);
        idleUntil(() -> visiblePage() instanceof RentListFragment);
        View page = visiblePage().getView();
        ListView byMoney = (ListView) page.findViewById(R.id.lv_rent_money_sort);
        ListView byDistance = (ListView) page.findViewById(R.id.lv_rent_distance_sort);
        // A page holds ten listings, and the eleventh row is the footer.
        idleUntil(() -> byMoney.getCount() == 11);
        // The list starts high price first, so 206 leads.
        assertEquals("206", item(byMoney, 0).getM_strId());
        // Position 10 is the footer, and clicking it starts nothing.
        byMoney.performItemClick(null, 10, 10); // the footer row opens nothing
        assertNull(shadowOf(main).getNextStartedActivity());
        // Page 2 adds one listing, giving 12 rows with the footer; page 3 is refused and the
        // footer goes, leaving 11.
        readToTheEnd(byMoney, 11);

        // 价格 flips the order to low first and reloads from page 1, so 204, the cheapest, now
        // leads.
        page.findViewById(R.id.item_btn_money).performClick();
        idleUntil(() -> byMoney.getCount() == 11 && "204".equals(item(byMoney, 0).getM_strId()));
        readToTheEnd(byMoney, 11); // the footer is back, so paging goes on

        page.findViewById(R.id.item_btn_distance).performClick();
        // 距离 hides the price list and shows the distance list, which loads on its own.
        assertEquals(View.GONE, byMoney.getVisibility());
        assertEquals(View.VISIBLE, byDistance.getVisibility());
        idleUntil(() -> byDistance.getCount() == 11);
        // Far first: the first row's distance is at least the tenth row's.
        assertTrue(distance(byDistance, 0) >= distance(byDistance, 9));
        readToTheEnd(byDistance, 11);
        // A second 距离 tap reverses the order and reloads, so the footer returns.
        page.findViewById(R.id.item_btn_distance).performClick();
        idleUntil(() -> byDistance.getCount() == 11 && byDistance.getFooterViewsCount() == 1);

        shadowOf(byDistance).populateItems();
        byDistance.performItemClick(byDistance.getChildAt(0), 0, 0);
        // A listing on this page opens CommercialCenterActivity.
        assertStarted(CommercialCenterActivity.class);

        // Another circle, 中关村: the page starts again on its price list, and 距离 loads 中关村's listings far first
        chooseCircle("2", "39.9834", "116.3160");
        main.switchFragment(4);
        // Switching to page 4 with a new circle brings the price list to the front again.
        assertEquals(View.VISIBLE, byMoney.getVisibility());
        page.findViewById(R.id.item_btn_distance).performClick();
        assertEquals(View.VISIBLE, byDistance.getVisibility());
        // Three rows: 中关村's two listings and the footer.
        idleUntil(() -> byDistance.getCount() == 3);
        assertEquals("213 212", item(byDistance, 0).getM_strId() + " " + item(byDistance, 1).getM_strId()); // far first, as on a new page
        page.findViewById(R.id.item_btn_distance).performClick(); // and the next tap reverses it
        // Waits for the reversed order, with 212 first.
        idleUntil(() -> byDistance.getCount() == 3 && "212".equals(item(byDistance, 0).getM_strId()));

        // Back to 国贸, where 价格 was turned low first: the price list starts again high first and pages on so, the cheapest last
        chooseCircle("1", "39.9087", "116.4605");
        main.switchFragment(4);
        idleUntil(() -> byMoney.getCount() == 11);
        scrollToEnd(byMoney);
        // Page 2 adds the eleventh listing; 204 is at position 10, the cheapest one last in
        // high-first order.
        idleUntil(() -> byMoney.getCount() == 12);
        assertEquals("204", item(byMoney, 10).getM_strId());
        scrollToEnd(byMoney); // page 3 is asked for, and before it is refused 价格 turns the list low first
        // Runs the looper so the page 3 request goes out before 价格 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.item_btn_money).performClick();
        // Gives the page 3 refusal and the new first page time to arrive.
        settle();
        assertEquals(11, byMoney.getCount()); // its first page, and the footer to page on
    }

    @Test
    public void everyPageOpens() {
        // Page numbers with the tag and class each must produce; 8 and 9 both use
        // SelectCommercialFragment, under different tags.
        int[] pages = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        String[] tags = {"my_office", "office_build_map", "map", "list", "office_build_list", "collect", "mine", "select_list", "office_build_select_list"};
        Class<?>[] classes = {MyOffice.class, OfficebuildingMapFragment.class, MapFragment.class, RentListFragment.class,
                OfficeBuildingTimeFragment.class, CollectFragment.class, MineFragment.class, SelectCommercialFragment.class, SelectCommercialFragment.class};
        for (int i = 0; i < pages.length; i++) {
            main.switchFragment(pages[i]);
            String tag = tags[i];
            // The wait covers the fragment being added and its view being created.
            idleUntil(() -> find(tag) != null && find(tag).getView() != null);
            assertEquals(classes[i], find(tag).getClass());
        }
    }

    // 国贸's marker brings its 11 listings of the map's type; btn_map_back brings the circles back.
    // An answer (as NetManager hands it on) with a listing without coordinates marks only the other one,
    // and the empty slot is passed over when the markers are cleared: by the next answer and by btn_map_back.
    private Fragment browseMap(String tag, Class<?> detail) throws Exception {
        // The page for the tag must already be shown, or find returns nothing usable.
        Fragment page = find(tag);
        AMap map = map(tag);
        // Circle markers carry CommercialInfo objects; the wait ends when there are two of them.
        idleUntil(() -> objects(map).size() == 2 && objects(map).get(0) instanceof CommercialInfo);
        CommercialInfo guomao = (CommercialInfo) objects(map).get(0);
        assertEquals("国贸", guomao.getM_strTitle());
        assertPlaced(marker(map, guomao), guomao.getM_strLat(), guomao.getM_strLng());
        ((AMap.OnMarkerClickListener) page).onMarkerClick(marker(map, guomao));
        // Tapping a circle replaces its markers with the listings' markers.
        idleUntil(() -> objects(map).size() == 11 && objects(map).get(0) instanceof RentInfo);
        RentInfo rent = (RentInfo) objects(map).get(0);
        assertPlaced(marker(map, rent), rent.getM_strLan(), rent.getM_strLng());
        ((AMap.OnMarkerClickListener) page).onMarkerClick(marker(map, rent));
        // The tapped listing is stored in DataManager.rentInfo, which CommercialCenterActivity
        // reads in onCreate.
        assertEquals(rent, DataManager.rentInfo);
        assertStarted(detail);
        // Listing 9 has no lon field. Listing 10's lon holds longitude then latitude, the same
        // pair chooseCircle uses for 国贸.
        BaseResult answer = JSONManager.getJsonParser().parseRentHouseList(
                "{\"status\":0,\"result\":[{\"id\":\"9\"},{\"id\":\"10\",\"lon\":\"116.4605,39.9087\"}]}");
        for (int i = 0; i < 2; i++) {
            ((INetListener) page).onNetResponse(tag.equals("map") ? ConnectEvent.HTTP_RENT_HOUSELIST : ConnectEvent.HTTP_RENT_HOUSELIST_MONEY, answer, 0);
            // Only listing 10 gets a marker, and that still holds after the second answer replaces
            // the first.
            assertEquals(1, objects(map).size());
            assertEquals("10", ((RentInfo) objects(map).get(0)).getM_strId());
        }
        page.getView().findViewById(R.id.btn_map_back).performClick();
        // btn_map_back restores the circle markers.
        assertTrue(objects(map).get(0) instanceof CommercialInfo);
        return page;
    }

    // AMap draws in GCJ-02: a point the backend gives in Baidu's BD-09 near 国贸 lies 0.0057° south and 0.0066° west of it there.
    private static void assertPlaced(Marker marker, String lat, String lng) {
        assertEquals(Double.parseDouble(lat) - 0.0057, marker.getPosition().latitude, 1e-4);
        assertEquals(Double.parseDouble(lng) - 0.0066, marker.getPosition().longitude, 1e-4);
    }

    // The circle as the circle list hands it on.
    private static void chooseCircle(String id, String lat, String lng) {
        CommercialInfo circle = new CommercialInfo();
        circle.setM_IntId(id);
        circle.setM_strLat(lat);
        circle.setM_strLng(lng);
        // Stored in the same static field the circle list's click sets.
        DataManager.commercialInfo = circle;
    }

    private static RentInfo item(ListView list, int position) {
        return (RentInfo) list.getItemAtPosition(position);
    }

    private static double distance(ListView list, int position) {
        // Distances arrive as strings and are parsed before comparing.
        return Double.parseDouble(item(list, position).getM_strDistance());
    }

    private void assertStarted(Class<?> activity) {
        // Consumes the recorded start intent, so each start can be checked only once.
        assertEquals(activity.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private Fragment find(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Fragment visiblePage() {
        // Returns the first visible fragment in the manager's list, skipping null slots; returns
        // null if none is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) return f;
        }
        return null;
    }

    private AMap map(String tag) {
        return ((MapView) find(tag).getView().findViewById(R.id.mapView)).getMap();
    }

    // The markers on the map, zoomed out as a user would to see them all.
    private static List<Marker> markers(AMap map) {
        // Zooms the real map, so later calls see this zoom too.
        map.moveCamera(CameraUpdateFactory.zoomTo(3));
        return map.getMapScreenMarkers();
    }

    /**
     * Leaves out markers with no object, which is how the position marker appears.
     */
    private static List<Object> objects(AMap map) {
        List<Object> objects = new ArrayList<>();
        for (Marker m : markers(map)) {
            if (m.getObject() != null) objects.add(m.getObject());
        }
        return objects;
    }

    private static Marker marker(AMap map, Object object) {
        // Reads the screen markers without zooming, so it depends on an earlier objects or markers
        // call having zoomed out. Markers are matched by identity.
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() == object) return m;
        }
        throw new AssertionError("no marker for " + object);
    }
}
