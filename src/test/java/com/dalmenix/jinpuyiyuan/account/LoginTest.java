/*
 * Drives the login, register, reset-password, WeChat and agreement screens against the replacement
 * server, checking toasts, stored preferences, server rows and the next started activity. open
 * starts LoginOrRegisterActivity on a chosen tab and keeps it in the screen field, which sendCode
 * and toBindPhone then use. Robolectric only records started activities, so each test reads the
 * intent with nextStarted and starts the next screen itself. weChatAnswers builds the intent
 * WeChat would send, so WXEntryActivity runs its real reply handling.
 */
package com.dalmenix.jinpuyiyuan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.mobileim.login.YWLoginState;
import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.login.AgreementActivity;
import com.dalmenix.jinpuyiyuan.activity.login.BindPhoneActivity;
import com.dalmenix.jinpuyiyuan.activity.login.ChooseRoleActivity;
import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.IMKit.LoginSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import java.util.List;

/** J03-J07: log in, register, forgotten password, WeChat login, the service agreement. */
public class LoginTest extends AppTest {
	private LoginOrRegisterActivity screen;

	/**
	 * A tab of 0 leaves the screen on its default login tab; any other value is the id of a view
	 * to click, such as the register tab or the forgotten-password link.
	 */
	private void open(int tab) {
		screen = start(LoginOrRegisterActivity.class);
		if (tab != 0) {
			screen.findViewById(tab).performClick();
		}
	}

	private static Object pref(String key) {
		// An empty string is the default, so a key that was never written reads as "".
		return SPUtils.get(MyApplication.getInstance(), null, key, "");
	}

	/** Sends a code to mobile from the open screen and returns the one the server's SMS outbox holds. */
	private String sendCode(String mobile) {
		type(screen, R.id.phoneEt, mobile);
		click(screen, R.id.sendCodeTv);
		waitForToast("验证码已发送");
		List<JsonObject> sms = server.db().where("sms_outbox", "mobile", mobile);
		// The outbox may hold several codes for one number, and the last row, the latest inserted,
		// is the one returned.
		return sms.get(sms.size() - 1).get("code").getAsString();
	}

	/** From the login tab to BindPhoneActivity with the phone handed on. */
	private BindPhoneActivity toBindPhone(String mobile) {
		open(0);
		type(screen, R.id.phoneEt, mobile);
		click(screen, R.id.sureTv);
		// The tap only records the intent; the bind screen is started from it so the handed-on
		// phone can be checked.
		Intent intent = nextStarted(screen);
		assertEquals(BindPhoneActivity.class.getName(), intent.getComponent().getClassName());
		BindPhoneActivity bind = start(BindPhoneActivity.class, intent);
		assertEquals(mobile, text(bind.getWindow().getDecorView(), R.id.phoneEt));
		return bind;
	}

	@Test
	public void logInWithPhoneAndPassword() {
		BindPhoneActivity bind = toBindPhone("13800000001");
		type(bind, R.id.passwordEt, "123456");
		click(bind, R.id.tvLogin);
		waitForToast("登录成功");
		assertEquals("10001", pref("uid"));
		assertEquals(true, SPUtils.get(bind, null, "is_logined", false));
		assertEquals("张小明", pref("nickname"));
		assertEquals("jp10001", pref("alibaichuan_id"));
		// The login keeps no password under login_password.
		assertEquals("", pref("login_password"));
		// The phone login also logs in the IM session, not just the preferences.
		assertEquals(YWLoginState.success, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
		assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
		assertTrue(bind.isFinishing());
	}

	@Test
	public void loginChecksFieldsThenShowsTheServersRefusal() {
		BindPhoneActivity bind = toBindPhone("13800000001");
		// With both fields empty, the login is refused locally before any request.
		click(bind, R.id.tvLogin);
		assertEquals("手机号码或者密码不能为空", latestToast());
		// The comma makes this number invalid; after it, 128 fails because the second digit must
		// be 3 to 9.
		type(bind, R.id.phoneEt, "14,00000001");
		type(bind, R.id.passwordEt, "123456");
		click(bind, R.id.tvLogin);
		assertEquals("请输入正确的手机号码", latestToast());
		type(bind, R.id.phoneEt, "12800000001");
		click(bind, R.id.tvLogin);
		assertEquals("请输入正确的手机号码", latestToast());
		type(bind, R.id.phoneEt, "13800000001");
		type(bind, R.id.passwordEt, "654321");
		click(bind, R.id.tvLogin);
		// A well-formed number with the wrong password reaches the server, and the server's
		// refusal is shown as a toast.
		waitForToast("手机号或密码错误");
		// any 1[3-9] number is asked of the server
		type(bind, R.id.phoneEt, "19100000001");
		click(bind, R.id.tvLogin);
		waitForToast("该手机号未注册");
		// None of the failures stored a uid or opened another screen.
		assertEquals("", pref("uid"));
		assertNull(nextStarted(bind));
	}

	@Test
	public void theDoctorRoleOpensTheMainScreenOnce() {
		ChooseRoleActivity choose = start(ChooseRoleActivity.class);
		click(choose, R.id.ivDoctor);
		assertEquals(MainActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
		// A second poll returns null, so the tap started exactly one activity.
		assertNull(nextStarted(choose));
	}

	@Test
	public void registerWithTheSmsCode() {
		open(R.id.registerTabTv);
		String code = sendCode("13900000009");
		type(screen, R.id.codeEt, code);
		type(screen, R.id.passwordEt, "abc123");
		click(screen, R.id.sureTv);
		waitForToast("注册成功，请登录");
		JsonObject user = server.db().find("users", "mobile", "13900000009");
		// The server stored the new user with the typed password, and the app hands the number on
		// to the login screen.
		assertEquals("abc123", user.get("password").getAsString());
		Intent next = nextStarted(screen);
		assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000009", next.getStringExtra("phone"));
	}

	@Test
	public void registerChecksFieldsAndTheCode() {
		open(R.id.registerTabTv);
		// eleven digits, but a number the login screen refuses
		type(screen, R.id.phoneEt, "12612345670");
		click(screen, R.id.sendCodeTv);
		assertEquals("请输入正确的手机号码", latestToast());
		type(screen, R.id.phoneEt, "1390000000");
		click(screen, R.id.sendCodeTv);
		assertEquals("请输入正确的手机号码", latestToast());
		String code = sendCode("13900000009");
		click(screen, R.id.sureTv);
		assertEquals("验证码或者密码不能为空", latestToast());
		// This picks any code other than the one sent: 111111 if the real code happens to be
		// 000000, otherwise 000000.
		type(screen, R.id.codeEt, code.equals("000000") ? "111111" : "000000");
		type(screen, R.id.passwordEt, "abc123");
		click(screen, R.id.sureTv);
		waitForToast("验证码错误");
		// After the server's refusal the submit button is enabled again, and no user row exists.
		assertTrue(screen.findViewById(R.id.sureTv).isEnabled());
		assertNull(server.db().find("users", "mobile", "13900000009"));
		// Only the one valid send reached the outbox; both malformed numbers were refused before
		// any request.
		assertEquals(1, server.db().table("sms_outbox").size());
	}

	@Test
	public void registerAnExistingMobileShowsTheServersMessage() {
		open(R.id.registerTabTv);
		type(screen, R.id.codeEt, sendCode("13800000001"));
		type(screen, R.id.passwordEt, "abc123");
		click(screen, R.id.sureTv);
		waitForToast("该手机号已注册，请直接登录");
		// The seed password is unchanged, and the button is usable again.
		assertEquals("123456", server.db().find("users", "mobile", "13800000001").get("password").getAsString());
		assertTrue(screen.findViewById(R.id.sureTv).isEnabled());
	}

	@Test
	public void resetAForgottenPasswordBySmsCode() {
		open(R.id.forgetTv);
		assertEquals("找回密码", text(screen.getWindow().getDecorView(), R.id.tvTitle));
		type(screen, R.id.codeEt, sendCode("13800000001"));
		type(screen, R.id.passwordEt, "654321");
		click(screen, R.id.sureTv);
		waitForToast("密码已重置，请登录");
		assertEquals("654321", server.db().find("users", "mobile", "13800000001").get("password").getAsString());
		assertEquals(BindPhoneActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void weChatLoginSaysWeChatIsMissing() {
		open(0);
		click(screen, R.id.wxLoginTv);
		// With no WeChat client installed in the test environment, the login button only warns.
		assertEquals("您还未安装微信客户端", latestToast());
		assertNull(nextStarted(screen));
	}

	/** WeChat's answer to the login request, sent to the app as WeChat sends it, with the SDK's checksum. */
	private static WXEntryActivity weChatAnswers(int errCode, String authCode) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = authCode;
		resp.state = "wx_login";
		Bundle bundle = new Bundle();
		// The reply is written into extras by the SDK's own toBundle. The _mmessage extras,
		// together with a checksum computed by the SDK's helper over content, SDK version and
		// package, let handleIntent accept the intent as coming from WeChat.
		resp.toBundle(bundle);
		String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
		Intent intent = new Intent(MyApplication.getInstance(), WXEntryActivity.class).putExtras(bundle)
				.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
				.putExtra("_mmessage_content", content)
				.putExtra("_mmessage_sdkVersion", Build.SDK_INT)
				.putExtra("_mmessage_appPackage", "com.tencent.mm")
				.putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
		return start(WXEntryActivity.class, intent);
	}

	@Test
	public void weChatLoginOfABoundIdentity() {
		// A cancelled reply carries no code; it only shows a toast and closes the screen.
		WXEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
		assertEquals("已取消微信登录", latestToast());
		assertTrue(cancelled.isFinishing());
		// The seed user's row is given a wx_open_id equal to the auth code sent below, and the
		// test then expects that user to be logged in.
		server.db().find("users", "mobile", "13800000001").addProperty("wx_open_id", "oWx-bound-1");
		// This stored push token is checked below to have been sent with the WeChat login and
		// saved on the user.
		SPUtils.put(MyApplication.getInstance(), null, "device_token", "token-1");
		WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "oWx-bound-1");
		waitForToast("登录成功");
		assertEquals("10001", pref("uid"));
		assertEquals("token-1", server.db().find("users", "uid", "10001").get("device_token").getAsString());
		assertEquals("jp10001", pref("alibaichuan_id"));
		assertEquals(YWLoginState.success, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
		assertEquals(MainActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void weChatLoginBindsANewIdentityToThePhone() {
		WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "oWx-new-7");
		// WXEntryActivity finishes in update, so its finishing shows that the server's answer was
		// handled.
		waitFor("the bind screen", entry::isFinishing);
		Intent intent = nextStarted(entry);
		assertEquals(BindPhoneActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("oWx-new-7", intent.getStringExtra("wxapp_openid"));
		// An unbound identity logs nobody in.
		assertEquals("", pref("uid"));
		BindPhoneActivity bind = start(BindPhoneActivity.class, intent);
		type(bind, R.id.phoneEt, "13800000001");
		type(bind, R.id.passwordEt, "123456");
		click(bind, R.id.tvLogin);
		waitForToast("登录成功");
		JsonObject user = server.db().find("users", "uid", "10001");
		assertEquals("oWx-new-7", user.get("wx_open_id").getAsString());
		// Logging in from the bind screen writes the WeChat open id, and the union id handed on in
		// the intent, to the user row.
		assertEquals(intent.getStringExtra("wx_unionid"), user.get("wx_union_id").getAsString());
		// the identity is bound now: the next WeChat login goes straight in
		SPUtils.put(MyApplication.getInstance(), null, "uid", "");
		// Because uid was cleared just above, the assertions below prove that this second WeChat
		// login set it again and went straight to the main screen.
		WXEntryActivity again = weChatAnswers(BaseResp.ErrCode.ERR_OK, "oWx-new-7");
		waitFor("the login", again::isFinishing);
		assertEquals("10001", pref("uid"));
		assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	public void readTheServiceAgreement() {
		open(0);
		click(screen, R.id.agreementTv);
		Intent intent = nextStarted(screen);
		// A type of 0 selects the service agreement.
		assertEquals(0, intent.getIntExtra("type", -1));
		AgreementActivity agreement = start(AgreementActivity.class, intent);
		assertEquals("服务协议", text(agreement.getWindow().getDecorView(), R.id.tvTitle));
		String html = server.db().find("texts", "key", "service_agreement").get("content").getAsString();
		WebView webview = agreement.findViewById(R.id.webview);
		waitFor("the agreement", () -> shadowOf(webview).getLastLoadData() != null);
		// The page is filled through loadData with the server's texts row, compared exactly.
		assertEquals(html, shadowOf(webview).getLastLoadData().data);
	}
}
