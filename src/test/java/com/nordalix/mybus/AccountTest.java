package com.nordalix.mybus;

import static com.nordalix.mybus.RealTimeTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.server.BusServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More → log in (password, code, legacy interface, number by SMS), register, reset password, change personal info, against the stand-in user service. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private BusServer server;

	@Before
	public void start() throws Exception {
		server = BusServer.start();
		AppConfig.loginState = -1;
		UserAccount.phone = UserAccount.userName = "";
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void logInByPassword() throws Exception {
		RegisterActivity login = openLogin();
		logIn(login, "13800000001", "123456");
		assertTrue(login.isFinishing());
		assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("帐号管理 陈明", accountShown());
	}

	@Test
	public void logInByCode() throws Exception {
		RegisterActivity login = logInByCode(true);
		assertTrue(login.isFinishing());
		assertFalse(UserAccount.sessionId.isEmpty());
		assertEquals("帐号管理 陈明", accountShown());
	}

	@Test
	public void logInThroughLegacyInterface() throws Exception {
		RegisterActivity login = openLogin();
		login.findViewById(R.id.radioButton_wxcs).performClick();
		logIn(login, "13800000004", "a&b+c#1");
		assertTrue(login.isFinishing());
		assertEquals("帐号管理 王磊", accountShown());
	}

	@Test
	public void logInWithNumberFromSms() throws Exception {
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		RegisterActivity login = openLogin();
		login.findViewById(R.id.smslogin).performClick();
		assertEquals("10600000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		ContentValues sms = new ContentValues();
		sms.put("address", "10600000000");
		sms.put("body", "您的手机号码为#13700000003#MyBus#");
		sms.put("date", System.currentTimeMillis() + 1000);
		login.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		waitForEnd(login);
		assertTrue(login.isFinishing());
		assertEquals("帐号管理 13700000003", accountShown());
	}

	@Test
	public void newNumberRegistersAndIsLoggedIn() throws Exception {
		RegisterActivity login = openLogin();
		login.findViewById(R.id.register).performClick();
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		RegisterUserActivity register = next(RegisterUserActivity.class);
		type(register, R.id.et_phone, "13900000002");
		register.findViewById(R.id.sendrandcode).performClick();
		waitForToast("验证码已发送");
		type(register, R.id.et_username, "林芳");
		register.findViewById(R.id.female).performClick();
		type(register, R.id.et_password, "abc123");
		type(register, R.id.repassword, "abc123");
		type(register, R.id.et_randcode, server.users.sentCode("13900000002"));
		register.findViewById(R.id.register).performClick();
		RouteBusManageActivityTest.waitFor(register::isFinishing);

		shadowOf(login).receiveResult(request, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		waitForEnd(login);
		assertTrue(login.isFinishing());
		assertEquals("2", UserAccount.sex);
		assertEquals("帐号管理 林芳", accountShown());
	}

	@Test
	public void resetPasswordThenLogInWithTheNewOne() throws Exception {
		RegisterActivity login = openLogin();
		login.findViewById(R.id.findpwd).performClick();
		FindPWDActivity reset = next(FindPWDActivity.class);
		type(reset, R.id.phone, "13800000001");
		reset.findViewById(R.id.sendrandcode).performClick();
		waitForToast("验证码已发送");
		type(reset, R.id.randcode, server.users.sentCode("13800000001"));
		type(reset, R.id.password, "654321");
		type(reset, R.id.repassword, "654321");
		reset.findViewById(R.id.submit).performClick();
		RouteBusManageActivityTest.waitFor(reset::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

		logIn(login, "13800000001", "654321");
		assertTrue(login.isFinishing());
		assertEquals("帐号管理 陈明", accountShown());
	}

	@Test
	public void loggedInUserChangesName() throws Exception {
		savedLogin("13800000001", "陈明");
		ChooseCityTest.openMore().findViewById(R.id.zhgl).performClick();
		ChooseCityTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 3, 3);
		ModifyPersonalInfoActivity modify = next(ModifyPersonalInfoActivity.class);
		assertEquals("13800000001", text(modify, R.id.phone));
		modify.findViewById(R.id.sendrandcode).performClick();
		waitForToast("验证码已发送");
		type(modify, R.id.username, "陈小明");
		type(modify, R.id.randcode, server.users.sentCode("13800000001"));
		modify.findViewById(R.id.submit).performClick();
		RouteBusManageActivityTest.waitFor(modify::isFinishing);
		assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());
		assertEquals("帐号管理 陈小明", accountShown());
	}

	@Test
	public void wrongPasswordIsRefusedByEachInterface() throws Exception {
		RegisterActivity login = openLogin();
		logIn(login, "13800000001", "000000");
		assertEquals("密码错误", message());
		login.findViewById(R.id.radioButton_wxcs).performClick();
		logIn(login, "13800000001", "000000");
		assertEquals("登录失败!", message());
		assertFalse(login.isFinishing());
		assertEquals("登录系统 您尚未登录", accountShown());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		logInByCode(false);
		assertEquals("验证码错误", message());
		assertFalse(UserAccount.isLoggedIn());
	}

	@Test
	public void emptyNumberIsAskedFor() throws Exception {
		RegisterActivity login = openLogin();
		login.findViewById(R.id.submit).performClick();
		assertEquals("请输入手机号", message());
		login.findViewById(R.id.findpwd).performClick();
		FindPWDActivity reset = next(FindPWDActivity.class);
		reset.findViewById(R.id.sendrandcode).performClick();
		assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
	}

	/** An account saved by an earlier login: the app starts logged in as phone. */
	public static void savedLogin(String phone, String name) {
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).edit().putInt("LoginState", 0)
				.putString("Phone", phone).putString("UserName", name).commit();
	}

	/** The wireless-city account asks for a code by SMS and logs in with it, or with another. */
	private RegisterActivity logInByCode(boolean sentCode) throws Exception {
		RegisterActivity login = openLogin();
		login.findViewById(R.id.radioButton_wxcs).performClick();
		type(login, R.id.phone, "13800000001");
		login.codeButton.performClick();
		waitForToast("验证码已发送");
		String code = server.users.sentCode("13800000001");
		type(login, R.id.randcode, sentCode ? code : code.equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.submit).performClick();
		waitForEnd(login);
		return login;
	}

	private static RegisterActivity openLogin() throws Exception {
		ChooseCityTest.openMore().findViewById(R.id.zhgl).performClick();
		return next(RegisterActivity.class);
	}

	private static <T extends Activity> T next(Class<T> page) {
		return Robolectric.buildActivity(page, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	private static void logIn(RegisterActivity login, String phone, String password) throws InterruptedException {
		type(login, R.id.phone, phone);
		type(login, R.id.password, password);
		login.findViewById(R.id.submit).performClick();
		waitForEnd(login);
	}

	/** Until the login screen closes or shows its error. */
	private static void waitForEnd(final RegisterActivity login) throws InterruptedException {
		final Dialog waiting = ShadowDialog.getLatestDialog();
		RouteBusManageActivityTest.waitFor(() -> login.isFinishing() || ShadowDialog.getLatestDialog() != waiting);
	}

	private static void waitForToast(String toast) throws InterruptedException {
		RouteBusManageActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** The account entry of the More page, as it shows when the user comes back to it. */
	private static String accountShown() {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(MainTabHostActivity.instance);
		instrumentation.callActivityOnResume(MainTabHostActivity.instance);
		Activity more = MainTabHostActivity.instance.getLocalActivityManager().getCurrentActivity();
		return text(more, R.id.zhgl_txt) + " " + text(more, R.id.zhgl_txt_ex);
	}

	static void type(Activity page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	public static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The phone's SMS store, which the device's messages come into. */
	public static class SmsInbox extends ContentProvider {
		private SQLiteDatabase db;

		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, address TEXT, person TEXT, body TEXT, date INTEGER, type INTEGER)");
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			return db.query(uri.getLastPathSegment(), columns, selection, args, null, null, order);
		}

		public Uri insert(Uri uri, ContentValues values) {
			db.insert(uri.getLastPathSegment(), null, values);
			return uri;
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
