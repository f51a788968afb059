/*
 * Drives the account screens with Robolectric against BackendServer: registering with a
 * text-message code, logging in and its refusals, resetting a password, the My office menu with
 * its city switch and quit, the profile screen and settings. Tests act through real clicks and
 * wait on toasts. register goes through the Register screen with the code the backend recorded for
 * that phone. logIn reuses mMain when a test has already opened it. Each test uses its own phone
 * number.
 */
package com.example.gwdh.view;

import static com.example.gwdh.TestSupport.call;
import static com.example.gwdh.TestSupport.idleUntil;
import static com.example.gwdh.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gwdh.MainActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.UserInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The MainActivity opened by showMine. It is null until a test opens it, and it starts null
	 * again in every test because JUnit makes a new instance per test method.
	 */
	private MainActivity mMain;

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	@Test
	public void registerAsksForACodeAndSignsUp() {
		// mineClick opens the mine page and taps txt_register; start checks that the recorded
		// intent targets Register before building the screen from it.
		Register register = start(mineClick(R.id.txt_register), Register.class);
		// Asking for a code needs only the phone, so the code box is left empty.
		TextView codeButton = type(register, "13800000001", "", "secret1");
		codeButton.performClick();
		awaitToast("验证码已发送");
		// While it counts down, the button shows seconds and ignores clicks.
		assertTrue(codeButton.getText().toString().endsWith("秒"));
		assertFalse(codeButton.isClickable());
		// Moves the main looper's clock on 61 seconds, so the countdown runs out with no real wait
		// and the button then reads 重新验证.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新验证", codeButton.getText().toString());
		type(register, "13800000001", "1", "secret1"); // not the code the text message brought
		register.findViewById(R.id.btn_register).performClick();
		awaitToast("验证码错误");
		assertFalse(register.isFinishing());
		// sentCode returns the code the backend issued for this phone.
		type(register, "13800000001", BackendServer.sentCode("13800000001"), "secret1");
		register.findViewById(R.id.btn_register).performClick();
		awaitToast("注册成功");
		// Only a successful registration finishes the screen.
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerRefusesEmptyFieldsAndAWrongCode() {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// ask is the code button and send is the register button; both refuse an empty phone with
		// the same toast.
		View ask = type(register, "", "", ""), send = register.findViewById(R.id.btn_register);
		ask.performClick();
		// These refusals are read straight after the click with no waiting, because they are shown
		// before any request goes out.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		send.performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// A code is requested for 13800000002, so the next refusals concern the code and password
		// boxes, not the phone.
		type(register, "13800000002", "", "").performClick();
		awaitToast("验证码已发送");
		send.performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(register, "13800000002", "1", "");
		send.performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// 13800000003 was never sent a code, so even with every box filled the server refuses with
		// 验证码错误 and the screen stays open.
		type(register, "13800000003", "1", "secret2");
		send.performClick();
		awaitToast("验证码错误");
		assertFalse(register.isFinishing());
	}

	@Test
	public void logInTurnsThePageToMyOffice() {
		register("13800000004", "secret4");
		logIn("13800000004", "secret4");
		// A successful login stores the phone, city_id "1" and a non-empty user_id in mSp.
		assertEquals("13800000004", mMain.mSp.getString("phone", ""));
		assertEquals("1", mMain.mSp.getString("city_id", ""));
		assertFalse(mMain.mSp.getString("user_id", "").isEmpty());
		// After login the my_office page replaces the mine page and shows the phone.
		assertEquals("13800000004", ((TextView) page("my_office").findViewById(R.id.tv_phone)).getText().toString());
		// the login answer as the app reads it: each field in its own place
		UserInfo user = (UserInfo) call(ConnectEvent.HTTP_USER_LOGIN, JSONManager.getJsonBuilder().buildUserLogin("13800000004", Utils.md5("secret4")));
		// This login goes out directly through call, with Utils.md5 of the password. The parsed
		// UserInfo must hold money "0", id_card_valid "0" and a create time made only of digits.
		assertEquals("0 0", user.getM_strMoney() + " " + user.getM_strId_card_valid());
		assertTrue(user.getM_strCreateTime().matches("\\d+"));
	}

	@Test
	public void logInRefusalsSendNothingAndARefusedLoginShowsTheServersMsg() {
		showMine();
		// Three refusals come before any request: an empty phone, a phone the app rejects by
		// format, and an empty password.
		login("", "x");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		login("12800000005", "x");
		assertEquals("手机号格式不错误", ShadowToast.getTextOfLatestToast());
		login("13800000005", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		login("13800000005", "x");
		// 13800000005 is never registered, so the server's refusal text becomes the toast.
		awaitToast("该手机号未注册");
		settle(); // room for a stray answer
		// awaitToast reset the toast count, so a count of exactly one means nothing was shown
		// after the refusal.
		assertEquals(1, ShadowToast.shownToastCount());
		// Nothing was stored, and the mine page is still shown.
		assertEquals("", mMain.mSp.getString("user_id", ""));
		assertTrue(page("mine").isShown());
	}

	@Test
	public void resetPasswordThenOnlyTheNewOneLogsIn() {
		register("13800000006", "old6");
		// ForgetPWD uses the same box and button ids as Register, so type and btn_register work on
		// it too.
		ForgetPWD forget = start(mineClick(R.id.txt_forgetpwd), ForgetPWD.class);
		type(forget, "13800000006", "", "").performClick();
		awaitToast("验证码已发送");
		type(forget, "13800000006", "1", "new6");
		forget.findViewById(R.id.btn_register).performClick();
		awaitToast("验证码错误");
		assertFalse(forget.isFinishing());
		type(forget, "13800000006", BackendServer.sentCode("13800000006"), "new6");
		forget.findViewById(R.id.btn_register).performClick();
		awaitToast("密码修改成功");
		assertTrue(forget.isFinishing());
		// The old password is now refused with 密码错误, and logIn then succeeds with the new one.
		login("13800000006", "old6");
		awaitToast("密码错误");
		logIn("13800000006", "new6");
	}

	@Test
	public void myOfficeMenuCitiesAndQuit() {
		register("13800000007", "secret7");
		logIn("13800000007", "secret7");
		View office = page("my_office");
		ListView menu = (ListView) office.findViewById(R.id.lv_myoffice);
		ListView cities = (ListView) office.findViewById(R.id.list_city);
		// The city list fills from a backend answer; the test waits for its two rows.
		idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
		// populateItems lays out the rows, so getChildAt returns views that can be read and
		// clicked.
		shadowOf(menu).populateItems();
		shadowOf(cities).populateItems();
		assertEquals(4, menu.getAdapter().getCount());
		assertEquals("北京", text(cities.getChildAt(0), R.id.tv_cityname));
		// Only the current city, 北京, shows img_select.
		assertEquals(View.VISIBLE, cities.getChildAt(0).findViewById(R.id.img_select).getVisibility());
		assertEquals(View.INVISIBLE, cities.getChildAt(1).findViewById(R.id.img_select).getVisibility());

		// Row 2 opens the city drawer on the right instead of starting an activity.
		clickRow(menu, 2, "我的城市");
		DrawerLayout drawer = (DrawerLayout) office.findViewById(R.id.drawer_layout);
		// Lets the drawer's opening time pass on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll(); // one frame of the slide: Robolectric draws none
		assertTrue(drawer.isDrawerVisible(Gravity.RIGHT));
		// Cleared first, so the check below shows that the city click set it.
		Constants.change_city_one = false;
		// Picking row 1 switches to the second city, and city_id becomes "2".
		cities.performItemClick(cities.getChildAt(1), 1, 1);
		awaitToast("切换城市成功");
		assertEquals("2", mMain.mSp.getString("city_id", ""));
		assertTrue(Constants.change_city_one);

		// Row 0 starts HouseEntrust with the title 委托找房; rows 1 and 3 start HouseDelivery and
		// Setting.
		Intent next = clickRow(menu, 0, "委托找房");
		assertEquals(HouseEntrust.class.getName(), next.getComponent().getClassName());
		assertEquals("委托找房", next.getStringExtra("title"));
		assertEquals(HouseDelivery.class.getName(), clickRow(menu, 1, "投放房源").getComponent().getClassName());
		assertEquals(Setting.class.getName(), clickRow(menu, 3, "设置").getComponent().getClassName());
		// Tapping the head image opens PersonalData.
		office.findViewById(R.id.imgview_head).performClick();
		assertEquals(PersonalData.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());

		// Quitting clears user_id and, once the looper has run the switch, brings back the mine
		// page.
		office.findViewById(R.id.bt_quit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", mMain.mSp.getString("user_id", ""));
		assertTrue(page("mine").isShown());
		assertFalse(office.isShown());
		// Another user logs in: My office shows their phone and their city, 北京
		register("13800000010", "secret10");
		// The old adapter is kept so that the wait below ends only when the city list has been
		// loaded again for the new user.
		Object before = cities.getAdapter();
		logIn("13800000010", "secret10");
		assertEquals("13800000010", text(office, R.id.tv_phone));
		idleUntil(() -> cities.getAdapter() != before && cities.getAdapter().getCount() == 2);
		shadowOf(cities).populateItems();
		assertEquals(View.VISIBLE, cities.getChildAt(0).findViewById(R.id.img_select).getVisibility());
		assertEquals(View.INVISIBLE, cities.getChildAt(1).findViewById(R.id.img_select).getVisibility());
	}

	@Test
	public void personalDataShowsAndSavesTheDetails() {
		register("13800000008", "secret8");
		logIn("13800000008", "secret8");
		// Built after logIn, so the stored user_id is the one whose details it requests.
		PersonalData data = Robolectric.buildActivity(PersonalData.class).setup().get();
		// The phone box filling in shows that the details answer has arrived.
		idleUntil(() -> text(data.getWindow().getDecorView(), R.id.et_phone).equals("13800000008"));
		assertEquals("个人资料", text(data.getWindow().getDecorView(), R.id.tv_title));
		((TextView) data.findViewById(R.id.et_name)).setText("张三");
		((TextView) data.findViewById(R.id.et_companyname)).setText("A&B+1 100%公司");
		((TextView) data.findViewById(R.id.et_companyaddress)).setText("SOHO 3Q 2F");
		// The values hold &, + and %, which URL encoding treats specially, as well as spaces; the
		// reload below checks they come back unchanged.
		data.findViewById(R.id.tv_btn_right).performClick();
		awaitToast("修改成功");

		// A fresh PersonalData reads the details from the server again, so its boxes show what was
		// saved.
		PersonalData again = Robolectric.buildActivity(PersonalData.class).setup().get();
		idleUntil(() -> text(again.getWindow().getDecorView(), R.id.et_name).equals("张三"));
		assertEquals("A&B+1 100%公司", text(again.getWindow().getDecorView(), R.id.et_companyname));
		assertEquals("SOHO 3Q 2F", text(again.getWindow().getDecorView(), R.id.et_companyaddress));
		// iv_back is one of the three back controls that finish the screen.
		again.findViewById(R.id.iv_back).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void settingOpensAboutUs() {
		// Setting is opened on its own, with no login.
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		assertEquals("设置", text(setting.getWindow().getDecorView(), R.id.tv_title));
		setting.findViewById(R.id.tv_aboutus).performClick();
		assertEquals(AboutUS.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.iv_back).performClick();
		assertTrue(setting.isFinishing());
	}

	/**
	 * Idling after the tab click lets the switch to the mine page finish before a test looks it
	 * up.
	 */
	private void showMine() {
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		mMain.findViewById(R.id.rb_tab_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * When no fragment has the tag, fragment is null and getView throws a NullPointerException.
	 */
	private View page(String tag) {
		Fragment fragment = mMain.getSupportFragmentManager().findFragmentByTag(tag);
		return fragment.getView();
	}

	/**
	 * Returns the intent the click recorded; Robolectric starts no activity by itself.
	 */
	private Intent mineClick(int id) {
		showMine();
		page("mine").findViewById(id).performClick();
		return shadowOf(mMain).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Intent intent, Class<T> clz) {
		assertEquals(clz.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clz, intent).setup().get();
	}

	/** Fills the phone, code and password boxes of Register or ForgetPWD; answers the code button. */
	private static TextView type(Activity screen, String phone, String code, String password) {
		((TextView) screen.findViewById(R.id.editText1)).setText(phone);
		((TextView) screen.findViewById(R.id.editText2)).setText(code);
		((TextView) screen.findViewById(R.id.editText3)).setText(password);
		return (TextView) screen.findViewById(R.id.button1);
	}

	/**
	 * Static, and works on its own Register screen, so it needs no MainActivity; it returns once
	 * 注册成功 is shown.
	 */
	private static void register(String phone, String password) {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		type(register, phone, "", "").performClick();
		awaitToast("验证码已发送");
		type(register, phone, BackendServer.sentCode(phone), password);
		register.findViewById(R.id.btn_register).performClick();
		awaitToast("注册成功");
	}

	/**
	 * Only fills the boxes and taps; the caller waits for whichever toast it expects.
	 */
	private void login(String phone, String password) {
		View mine = page("mine");
		((TextView) mine.findViewById(R.id.txtPhone)).setText(phone);
		((TextView) mine.findViewById(R.id.txtPWD)).setText(password);
		mine.findViewById(R.id.btnLogin).performClick();
	}

	/**
	 * Opens the mine page only if this test has no MainActivity yet, so a login after quitting
	 * reuses the same one.
	 */
	private void logIn(String phone, String password) {
		if (mMain == null) {
			showMine();
		}
		login(phone, password);
		awaitToast("登录成功");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page("my_office").isShown());
	}

	/**
	 * Checks the row's title first, so a changed menu order fails here, then clicks with the
	 * position used as both position and id.
	 */
	private Intent clickRow(ListView list, int position, String title) {
		assertEquals(title, text(list.getChildAt(position), R.id.txt_name));
		list.performItemClick(list.getChildAt(position), position, position);
		return shadowOf(mMain).getNextStartedActivity();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Resetting first stops an earlier toast with the same text from ending the wait at once.
	 */
	private static void awaitToast(String text) {
		ShadowToast.reset();
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
