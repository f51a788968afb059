/*
 * Drives the listing detail pages, the favourites tab, the share menu and the picture page under
 * Robolectric, against a backend started once per class. Each detail test first asks the backend
 * for a listing list through open, stores the first entry in the static DataManager.rentInfo and
 * only then builds the page, so the page shows that listing. Favourite tests log a phone number
 * in, save listings through the page or a direct call, then read the list from the fragment tagged
 * collect in MainActivity. Toasts, dialogs, started intents and log tags are read back through
 * Robolectric shadows.
 */
package com.example.gwdh.view;

import static com.example.gwdh.TestSupport.call;
import static com.example.gwdh.TestSupport.idleUntil;
import static com.example.gwdh.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.example.gwdh.MainActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.bean.RentInfoListEntity;
import com.example.gwdh.json.JSONBuilder;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.utils.DataManager;
import com.example.gwdh.utils.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

// Listing details, favourites, sharing and the image page; phone numbers 137xxxxxxxx.
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * One builder makes every request body these tests send: the rent list, the save and the
     * saved-list requests.
     */
    private static final JSONBuilder BUILD = JSONManager.getJsonBuilder();

    /**
     * Runs once before any test in the class; every call and every page load below needs the
     * backend answering.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void officeBuildingPageShowsTheListing() {
        Activity page = open(OfficeBuildCenterActivity.class, 1);
        // Title and distance sit inside the second_bar include, so the lookup goes through that
        // parent; the two strings are joined with no space, which puts 0km right after the name.
        assertEquals("国贸大厦A座0km", text(page, R.id.second_bar, R.id.tv_title) + text(page, R.id.second_bar, R.id.tv_distance));
        assertEquals("建国门外大街1号", text(page, R.id.tv_build_name));
        assertEquals("写字楼  |  300", text(page, R.id.tv_grade_price) + text(page, R.id.tv_price));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vp_business_district)).getAdapter().getCount());
        assertEquals("临近地铁，交通便利，配套齐全。", text(page, R.id.tv_description2));
        StringBuilder facts = new StringBuilder();
        // The eighteen fact rows are includes item_1 to item_18, found by name at run time; each
        // adds title, colon, content and a space, so the expected string ends with a space.
        for (int i = 1; i <= 18; i++) {
            int item = page.getResources().getIdentifier("item_" + i, "id", page.getPackageName());
            facts.append(text(page, item, R.id.tv_title)).append(':').append(text(page, item, R.id.tv_content)).append(' ');
        }
        assertEquals("开发商名称:国贸集团 大厦总面积:12万平米 大厦楼层:38层 物业管理:仲量联行 物业管理费:35元/月/平米 楼内行业:无 "
                + "距离地铁:12部 距离酒店:3部 距离停车场:500个 单层面积:1500平米 楼层尽高:3.8米 空调系统:中央空调 客厅数量:24小时 "
                + "餐饮设施:员工餐厅 员工餐厅:有 商务餐厅:有 银行ATM:有 便利店:有 ", facts.toString());
        ListView news = (ListView) page.findViewById(R.id.news_list);
        // Row 1 is built with no convertView, so these text checks see only that row's own data.
        View row = news.getAdapter().getView(1, null, news);
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("4万元/月 面积：600平米", text(row, R.id.tv_price) + " " + text(row, R.id.tv_house_size_flow_area));
        // Passing row 0's view as convertView makes the adapter reuse it, so a picture request
        // left from row 0 would show up in the next check.
        row = news.getAdapter().getView(1, news.getAdapter().getView(0, null, news), news); // 20层半层 has no picture:
        assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.iv_hose_img))); // none loads into the reused row
        assertEquals(1, ((MapView) page.findViewById(R.id.iv_map)).getMap().getMapScreenMarkers().size());
        assertEquals(39.9030, ((MapView) page.findViewById(R.id.iv_map)).getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-4); // at 39.9087 in Baidu's BD-09
    }

    @Test
    public void newsRowOpensItsPictureWhichATapCloses() {
        Activity page = open(OfficeBuildCenterActivity.class, 1);
        ListView news = (ListView) page.findViewById(R.id.news_list);
        // populateItems lays out the list's children so getChildAt(0) is not null when the click
        // is made.
        shadowOf(news).populateItems();
        news.performItemClick(news.getChildAt(0), 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        // The picture path travels as a relative extra; the check below shows the image page
        // putting the host in front of it.
        assertEquals("upload/n1.jpg", next.getStringExtra("img_url"));

        ImageDetailActivity image = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        ImageView big = (ImageView) image.findViewById(R.id.img_big);
        // startsWith rather than equals lets anything follow the path in the loading URI.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(big).startsWith("http://m.rental-listing.example/upload/n1.jpg"));
        big.performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void businessCentrePageShowsItsFieldsAndFacilities() {
        Activity page = open(CommercialCenterActivity.class, 2);
        assertEquals("国贸商务中心0km", text(page, R.id.second_bar, R.id.tv_title) + text(page, R.id.second_bar, R.id.tv_distance));
        assertEquals("商务中心 3000元/月/人", text(page, R.id.tv_type) + " " + text(page, R.id.tv_price) + text(page, R.id.tv_price_unit));
        assertEquals("建国门外大街1号 200平米 临近地铁，交通便利，配套齐全。",
                text(page, R.id.tv_build_name) + " " + text(page, R.id.tv_house_des) + " " + text(page, R.id.tv_description2));
        StringBuilder names = new StringBuilder();
        // The three grids are read in order and their titles joined, so the expected string fixes
        // the names and their order across all three grids.
        for (int grid : new int[] {R.id.grid_device_service, R.id.grid_device_service1, R.id.grid_device_service2}) {
            GridView view = (GridView) page.findViewById(grid);
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                names.append(text(view.getAdapter().getView(i, null, view), R.id.tv_title)).append(' ');
            }
        }
        assertEquals("宽带网络 中央空调 会议室 茶水间 前台接待 保洁服务 ", names.toString());
    }

    @Test
    public void collectAsksForLoginThenSavesAndTheFavouriteLists() {
        Activity centre = open(CommercialCenterActivity.class, 2);
        // Before any login the tap answers with the login prompt.
        centre.findViewById(R.id.iv_collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // With this number logged in, the same button now saves; idleUntil keeps the looper
        // running until the success toast shows, because the save answer comes later.
        login("13700000001");
        centre.findViewById(R.id.iv_collect).performClick();
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting stops the second wait from being met by the toast of the first save.
        ShadowToast.reset();
        open(OfficeBuildCenterActivity.class, 1).findViewById(R.id.iv_collect).performClick();
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        ListView favourites = favourites(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Two listings are saved but the list shows one, because each tab lists a single rent
        // type; the row check below shows the default tab holds the business centre.
        idleUntil(() -> favourites.getAdapter().getCount() == 1);
        View row = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("国贸商务中心 商务中心 3000元/月/人", text(row, R.id.tv_house_name) + " "
                + text(row, R.id.tv_house_size_flow_area) + " " + text(row, R.id.tv_house_price) + text(row, R.id.tv_house_price_unit));
    }

    @Test
    public void favouritesListByTypeOpenTheirDetailAndCancel() {
        favourites(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        String user = login("13700000002");
        // Saves go straight through call instead of the pages: listing 101 with 1 and listing 202
        // with 2, each answered with the success string.
        assertEquals("收藏成功", call(ConnectEvent.HTTP_SAVE_RENTHOUSE, BUILD.buildSaveRentHouse("101", user, "1")).getErrorString());
        assertEquals("收藏成功", call(ConnectEvent.HTTP_SAVE_RENTHOUSE, BUILD.buildSaveRentHouse("202", user, "2")).getErrorString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView favourites = favourites(main);
        idleUntil(() -> favourites.getAdapter().getCount() == 1);
        assertEquals("优客工场国贸", text(favourites.getAdapter().getView(0, null, favourites), R.id.tv_house_name));
        // A null view is enough for the item click; the started activity shows the row opens the
        // business centre page.
        favourites.performItemClick(null, 0, 0);
        assertEquals(CommercialCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // rb_tab_collect2 switches the list to the other type, where listing 101 shows as the
        // office building.
        main.findViewById(R.id.rb_tab_collect2).performClick();
        idleUntil(() -> favourites.getAdapter().getCount() == 1);
        View row = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("国贸大厦A座 甲级 300元/月/平方米", text(row, R.id.tv_house_name) + " "
                + text(row, R.id.tv_house_size_flow_area) + " " + text(row, R.id.tv_house_price) + text(row, R.id.tv_house_price_unit));
        favourites.performItemClick(row, 0, 0);
        assertEquals(OfficeBuildCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rb_tab_time).performClick(); // to the map and back: 办公楼 is still the tab shown
        // The returned list is not used and the earlier reference is polled, so the check relies
        // on the collect fragment keeping the same list view.
        favourites(main);
        // Checking the id as well as the count pins the single row to listing 101.
        idleUntil(() -> favourites.getAdapter().getCount() == 1
                && "101".equals(((RentInfo) favourites.getAdapter().getItem(0)).getM_strId()));
        row = favourites.getAdapter().getView(0, null, favourites);

        // The count is 0 right after the tap, before the server's toast is waited for, so the row
        // leaves the adapter straight away.
        row.findViewById(R.id.btn_cancel_order).performClick();
        assertEquals(0, favourites.getAdapter().getCount());
        idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A direct list request for this user then answers 暂无更多数据, showing the cancel reached the
        // backend.
        assertEquals("暂无更多数据", call(ConnectEvent.HTTP_SAVE_HOUSELIST, BUILD.buildSaveHouseList("10", "1", user, "1", "", "")).getErrorString());
    }

    @Test
    public void reserveOpensTheViewingForm() {
        // Each page gets a listing of its own rent type: 1 for the office building, 2 for the
        // business centre.
        for (Class<? extends Activity> type : new Class[] {OfficeBuildCenterActivity.class, CommercialCenterActivity.class}) {
            Activity page = open(type, type == OfficeBuildCenterActivity.class ? 1 : 2);
            page.findViewById(R.id.btn_immediately_reserve).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(HouseEntrust.class.getName(), next.getComponent().getClassName());
            // The same form page serves viewing requests; its title arrives as an extra.
            assertEquals("预约看房", next.getStringExtra("title"));
        }
    }

    @Test
    public void shareHandsEachChoiceToItsService() {
        Activity page = open(OfficeBuildCenterActivity.class, 1);
        // The share dialog is opened again before each of the five choices, so each choice is
        // picked from a fresh menu.
        for (int choice = 0; choice < 5; choice++) {
            page.findViewById(R.id.iv_share).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        }
        // Two choices log under WXAPI and two under Tencent, QQ first and Qzone second; the
        // remaining choice ends with the auth-cancelled toast.
        assertEquals(2, ShadowLog.getLogsForTag("WXAPI").size());
        String qq = ShadowLog.getLogsForTag("Tencent").get(0).msg, qzone = ShadowLog.getLogsForTag("Tencent").get(1).msg;
        // The message is passed as the assertion text so a failure prints it; the shared link
        // holds content/id/101.html, the page of listing 101.
        assertTrue(qq, qq.startsWith("shareToQQ") && qq.contains("content/id/101.html") && qq.contains("国贸大厦A座"));
        assertTrue(qzone, qzone.startsWith("shareToQzone") && qzone.contains("content/id/101.html"));
        assertEquals(page.getString(R.string.weibosdk_demo_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboShareWithAStoredTokenPosts() {
        // A token with a 3600-second expiry is stored first, so choice 4 now leads to the edit
        // dialog rather than the auth-cancelled toast.
        Bundle token = new Bundle();
        token.putString("access_token", "token");
        token.putString("uid", "1");
        token.putString("expires_in", "3600");
        AccessTokenKeeper.writeAccessToken(RuntimeEnvironment.getApplication(), Oauth2AccessToken.parseAccessToken(token));
        Activity page = open(OfficeBuildCenterActivity.class, 1);
        page.findViewById(R.id.iv_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);

        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        // The prefilled text is the listing name followed directly by its link.
        assertTrue(((EditText) edit.findViewById(R.id.editText)).getText().toString().startsWith("国贸大厦A座http://"));
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the post's result before the toast is read; the expected
        // text keeps its trailing space.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微博分享成功 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatReplyShowsItsOutcome() {
        // Codes and toasts are paired by index, and each code reaches the entry page as the
        // errcode extra.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        String[] toasts = {"分享成功", "分享取消", "分享拒绝"};
        for (int i = 0; i < 3; i++) {
            WXEntryActivity reply = Robolectric.buildActivity(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                    .putExtra("_wxapi_baseresp_errcode", codes[i])).setup().get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // The entry page finishes itself after each reply, whatever the code.
            assertTrue(reply.isFinishing());
        }
    }

    // The first listing of the given rent type in circle 1, as the app's list request answers it, opened on the given page.
    private static Activity open(Class<? extends Activity> page, int rentType) {
        // The cast holds because the backend answers this request with a RentInfoListEntity; an
        // empty list would make get(0) throw.
        RentInfoListEntity list = (RentInfoListEntity) call(ConnectEvent.HTTP_RENT_HOUSELIST,
                BUILD.buildRentHouseList("1", String.valueOf(rentType), "1", "116.4605", "39.9087", "", "10"));
        // The page must be built after this static field is set, so these two lines cannot swap.
        DataManager.rentInfo = list.getmRentInfoList().get(0);
        return Robolectric.buildActivity(page).setup().get();
    }

    /**
     * Taps the collect tab, waits until the fragment tagged collect has been added, then returns
     * its lv_rent list.
     */
    private static ListView favourites(MainActivity main) {
        main.findViewById(R.id.rb_tab_collect).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("collect") != null);
        return (ListView) main.getSupportFragmentManager().findFragmentByTag("collect").getView().findViewById(R.id.lv_rent);
    }

    /**
     * Searches the whole window, which suits ids that occur once on the page.
     */
    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    /**
     * For ids repeated in several includes, the parent view narrows the search to one of them.
     */
    private static String text(Activity page, int parent, int id) {
        return text(page.findViewById(parent), id);
    }

    /**
     * A missing id makes getText throw NullPointerException; a view that is not a TextView throws
     * ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
