/*
 * Exercises the Me tab of MainActivity and the account screens it opens: profile, real-name
 * verification, settings, password and role change, all under Robolectric against the test server.
 * Each test logs an account in and drives the screens with taps, typed text and results fed back
 * through Robolectric's activity shadows. It then checks the screens, the users record on the
 * server and the values kept by SPUtils. Helpers open the tab at position 2, follow the screen
 * started last, wait for a request for a result, read the latest popup and write small JPEG files
 * for the picture pickers.
 */
package com.dalmenix.jinpuyiyuan.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.alibaba.mobileim.login.YWLoginState;
import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.login.ChooseRoleActivity;
import com.dalmenix.jinpuyiyuan.activity.me.PersonInfoActivity;
import com.dalmenix.jinpuyiyuan.activity.me.RealNameActivity;
import com.dalmenix.jinpuyiyuan.activity.me.ResetPasswordActivity;
import com.dalmenix.jinpuyiyuan.activity.me.SetUpActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.IMKit.LoginSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.ReplacementServer;

/** The Me tab and the account screens behind it (jobs J08-J14). */
public class MeTest extends AppTest {
	/**
	 * The application, used as the context for intents and SPUtils reads and for the shadow
	 * application's lookups.
	 */
	private final MyApplication app = MyApplication.getInstance();

	private ActivityController<MainActivity> openMe() {
		// Each call builds and sets up a new MainActivity opened at position 2, the Me tab, so a
		// test that calls this twice has two tabs alive.
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("position", 2)).setup();
	}

	/** Opens the screen the given activity started last. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = nextStarted(from);
		// Checks the target class before starting it, so a wrong navigation fails here rather than
		// later.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The screen the activity started for a result last, once the main looper has run. */
	private static IntentForResult startedForResult(Activity activity) {
		IntentForResult[] next = new IntentForResult[1];
		// The assignment inside the lambda keeps each polled request in the array, since a lambda
		// cannot assign a local; the first non-null one ends the wait and is returned.
		waitFor("a screen started for a result", () -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		return next[0];
	}

	private View popup() {
		// Content of the most recent PopupWindow the shadow application recorded.
		return shadowOf(app).getLatestPopupWindow().getContentView();
	}

	private JsonObject user(String uid) {
		// The server's users row for the uid; tests change it in place to change what the server
		// answers next.
		return server.db().find("users", "uid", uid);
	}

	private File jpeg(String name, int color) throws Exception {
		// A 16×12 bitmap filled with one color, written as JPEG at quality 90 into the app's files
		// folder.
		Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(app.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void meTabShowsTheLoggedInUser() {
		MainActivity main = openMe().get();
		// Before any login the tab shows its logged-out label.
		assertEquals("请先登录", text(main.getWindow().getDecorView(), R.id.tvNikeNmae));
		login("13800000001");
		// The nickname is changed on the server after login, so a newly opened tab has to fetch it
		// instead of using the name saved at login.
		user("10001").addProperty("nickname", "小明同学");
		View me = openMe().get().getWindow().getDecorView();
		waitFor("the nickname from the server", () -> "小明同学".equals(text(me, R.id.tvNikeNmae)));
		assertEquals("实名制认证", text(me, R.id.doctorVertifyTv));
		// the tab already open follows the login broadcast
		assertEquals("张小明", text(main.getWindow().getDecorView(), R.id.tvNikeNmae));
	}

	@Test
	public void aDoctorsLoginReachesTheOpenTab() {
		MainActivity main = openMe().get();
		login("13800000002");
		// The tab that is already open picks up the doctor account's name, and the login stores
		// isDoctor as true.
		assertEquals("张建国", text(main.getWindow().getDecorView(), R.id.tvNikeNmae));
		assertEquals(true, SPUtils.get(app, null, "isDoctor", false));
	}

	@Test
	public void aClosedMeTabLetsALaterLoginThrough() {
		// The tab goes through pause, stop and destroy before the login, so a destroyed tab must
		// not stop the login from saving the uid.
		openMe().pause().stop().destroy();
		login("13800000001");
		assertEquals("10001", SPUtils.get(app, null, "uid", ""));
	}

	@Test
	public void editProfileAndUploadAvatar() throws Exception {
		login("13800000001");
		ActivityController<MainActivity> main = openMe();
		click(main.get(), R.id.logoImg);
		// Tapping the avatar on the tab opens the profile screen.
		PersonInfoActivity info = follow(main.get(), PersonInfoActivity.class);
		click(info, R.id.imgHead);
		popup().findViewById(R.id.pick_image).performClick();
		IntentForResult pick = startedForResult(info);
		// Choosing to pick an image starts ACTION_PICK for a result.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picked = jpeg("picked.jpg", 0xFF3366CC);
		// Feeds the pick back as a file URI, the way a gallery would, which makes the screen
		// upload it.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitForToast("上传成功");
		// The server stores the new head path on the user, SPUtils keeps the same path, and the
		// stored bytes equal the picked file.
		String head = user("10001").get("head").getAsString();
		assertEquals(head, SPUtils.get(app, null, "head", ""));
		assertArrayEquals(Files.readAllBytes(picked.toPath()), server.db().files.get(head));

		type(info, R.id.nicknameEt, "明明");
		type(info, R.id.produceEt, "每天锻炼");
		click(info, R.id.sexEt);
		// In the sex popup, choosing woman is saved as sex 2.
		popup().findViewById(R.id.womanTv).performClick();
		click(info, R.id.saveTv);
		waitForToast("个人资料更新成功");
		assertTrue(info.isFinishing());
		assertEquals("明明", user("10001").get("nickname").getAsString());
		assertEquals("每天锻炼", user("10001").get("sign").getAsString());
		assertEquals(2, user("10001").get("sex").getAsInt());
		// Pausing and resuming makes the tab load the profile again and show the new nickname.
		main.pause().resume();
		View me = main.get().getWindow().getDecorView();
		waitFor("the new nickname", () -> "明明".equals(text(me, R.id.tvNikeNmae)));
	}

	@Test
	public void profileFormChecks() {
		login("13800000002");
		PersonInfoActivity info = start(PersonInfoActivity.class);
		click(info, R.id.sexEt);
		// This account has passed real-name verification, so tapping sex only shows a toast.
		assertEquals("已经通过实名认证，无法修改性别信息！", latestToast());
		type(info, R.id.nicknameEt, "");
		click(info, R.id.saveTv);
		// An empty nickname fails the form check.
		assertEquals("信息未填写完整，请填写完整", latestToast());
		settle(300);
		// After settling, the server still has the old nickname, so no update was sent.
		assertEquals("张建国", user("10002").get("nickname").getAsString());
	}

	@Test
	public void realNameVerificationWithIdPhotos() throws Exception {
		login("13800000001");
		ActivityController<MainActivity> main = openMe();
		click(main.get(), R.id.me_real_name);
		// The intent is kept so the verification's result can later be handed back to the tab with
		// it.
		Intent opened = nextStarted(main.get());
		RealNameActivity real = start(RealNameActivity.class, opened);
		// Granting the permissions before the taps lets each photo slot go straight to the picker.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int[] photos = {R.id.real_img01, R.id.real_img02};
		for (int i = 0; i < 2; i++) {
			click(real, photos[i]);
			IntentForResult camera = startedForResult(real);
			// Each slot asks for a result with request code 111, and the reply returns the photo's
			// path in the "select_result" string list.
			assertEquals(111, camera.requestCode);
			// The two photos get distinct grays: 0xFF808080 and 0xFF808080 + 0x20 = 0xFF8080A0;
			// the add only changes the blue byte.
			File photo = jpeg("id" + i + ".jpg", 0xFF808080 + i * 0x20);
			shadowOf(real).receiveResult(camera.intent, Activity.RESULT_OK,
					new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
		}
		type(real, R.id.nameEt, "张小明");
		type(real, R.id.identifyEt, "110101199003074514");
		type(real, R.id.birthdayEt, "1990-03-07");
		type(real, R.id.sexEt, "男");
		type(real, R.id.phoneEt, "13800000001");
		// an upload refused by the picture server ends the attempt
		server.page("/picture/curl_upload.html", (exchange, query) -> {
			// Reads the whole upload body first, then answers with HTTP 200 but code 1 and a
			// message in the JSON.
			ReplacementServer.readAll(exchange.getRequestBody());
			ReplacementServer.send(exchange, 200, "application/json", "{\"code\":1,\"msg\":\"未收到图片\",\"data\":{}}".getBytes(StandardCharsets.UTF_8));
		});
		click(real, R.id.real_ok);
		// The refused attempt ends with the progress dialog closed while the screen stays open.
		waitFor("the progress dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
		// After the reset, the second tap goes through and the screen finishes.
		server.reset();
		click(real, R.id.real_ok);
		waitFor("the verification", real::isFinishing);
		// The screen finishes with result code 200, not RESULT_OK.
		assertEquals(200, shadowOf(real).getResultCode());
		JsonObject stored = user("10001");
		// Verification sets identity_validate to "1" and saves the ID number in id_info.
		assertEquals("1", stored.get("identity_validate").getAsString());
		assertEquals("110101199003074514", stored.getAsJsonObject("id_info").get("card_no").getAsString());
		// Delivers the screen's result to the tab through the intent that opened it, after which
		// the tab shows the verified label.
		shadowOf(main.get()).receiveResult(opened, 200, shadowOf(real).getResultIntent());
		View me = main.get().getWindow().getDecorView();
		waitFor("the verified label", () -> "已认证".equals(text(me, R.id.doctorVertifyTv)));
	}

	@Test
	public void rejectedVerificationIsCorrectedWithTheStoredPhotos() {
		JsonObject id = new JsonObject();
		id.addProperty("real_name", "张小明");
		id.addProperty("card_no", "110101199003074514");
		id.addProperty("birthday", "1990-03-08");
		id.addProperty("sex", "1");
		id.addProperty("mobile", "13800000001");
		id.addProperty("front_img", "17");
		// back_img is stored as a number and front_img as a string, so the screen gets both forms
		// of image id. The birthday is one day off, which the test corrects.
		id.addProperty("back_img", 18);
		user("10001").add("id_info", id);
		// identity_validate "2" marks the verification as rejected.
		user("10001").addProperty("identity_validate", "2");
		login("13800000001");
		MainActivity main = openMe().get();
		assertEquals("已驳回", text(main.getWindow().getDecorView(), R.id.doctorVertifyTv));
		click(main, R.id.doctorVertifyTv);
		RealNameActivity real = follow(main, RealNameActivity.class);
		// The form is filled from the stored identity; the name field shows it has arrived.
		waitFor("the stored identity", () -> "张小明".equals(text(real.getWindow().getDecorView(), R.id.nameEt)));
		type(real, R.id.birthdayEt, "1990-03-07");
		click(real, R.id.real_ok);
		waitFor("the correction", real::isFinishing);
		assertEquals("1", user("10001").get("identity_validate").getAsString());
		// No new photo was picked, so the stored front image id 17 is kept.
		assertEquals("17", user("10001").getAsJsonObject("id_info").get("front_img").getAsString());
	}

	@Test
	public void realNameFormChecks() {
		login("13800000001");
		RealNameActivity real = start(RealNameActivity.class);
		click(real, R.id.real_ok);
		// With the form empty, the name check fails first.
		assertEquals("姓名不能为空", latestToast());
		type(real, R.id.nameEt, "张小明");
		type(real, R.id.identifyEt, "110101199003074514");
		type(real, R.id.birthdayEt, "19900307");
		type(real, R.id.sexEt, "男");
		type(real, R.id.phoneEt, "13800000001");
		click(real, R.id.real_ok);
		// A birthday not written as yyyy-MM-dd is refused before the photos are checked.
		assertEquals("生日格式不对,请重新填写,格式例如 1990-11-10", latestToast());
		type(real, R.id.birthdayEt, "1990-03-07");
		click(real, R.id.real_ok);
		// With every field valid, the missing photos are the last check.
		assertEquals("请先选择有效图片", latestToast());
		settle(300);
		// No check passed to the end, so the server still holds identity_validate "0".
		assertEquals("0", user("10001").get("identity_validate").getAsString());
	}

	/** Answers the screen's last permission request as the system does; no results for a request it interrupts. */
	private static void answer(Activity screen, int... results) {
		Intent asked = nextStarted(screen);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
		String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
		// No results gives a null answer, the form the system uses for an interrupted request.
		// Otherwise the answer repeats the asked names with the given results under the platform's
		// permission-result extras.
		Intent answer = results.length == 0 ? null : new Intent().putExtra(names, asked.getStringArrayExtra(names))
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		// The result goes back as RESULT_OK even for a denial; the grant or denial is carried only
		// in the results extra.
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
	}

	@Test
	public void refusedPhotoPermissionIsNotAskedForAgainAtOnce() {
		loggedIn("10001");
		RealNameActivity real = start(RealNameActivity.class);
		click(real, R.id.real_img01);
		answer(real);
		// A request with no answer still gets the toast asking to add read access by hand, and no
		// new request is started at once.
		assertEquals("请手动添加读权限", latestToast());
		assertNull(nextStarted(real));

		PersonInfoActivity info = start(PersonInfoActivity.class);
		click(info, R.id.imgHead);
		popup().findViewById(R.id.open_camera).performClick();
		// On the profile screen, an explicit denial for the camera option gives the same toast and
		// again no new request.
		answer(info, PackageManager.PERMISSION_DENIED);
		assertEquals("请手动添加读权限", latestToast());
		assertNull(nextStarted(info));
		// the next tap asks again; granted, the chain goes on to the camera
		popup().findViewById(R.id.open_camera).performClick();
		// The shadow grant makes later permission checks see read access too, not just the result
		// callback.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		answer(info, PackageManager.PERMISSION_GRANTED);
		// With read access given, the chain asks for the camera next.
		assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void changePassword() {
		login("13800000001");
		ActivityController<MainActivity> main = openMe();
		click(main.get(), R.id.rightImg);
		// Settings opens from the tab's right-hand icon, and the password screen opens from
		// settings.
		SetUpActivity setUp = follow(main.get(), SetUpActivity.class);
		click(setUp, R.id.updateLoginPassword);
		ResetPasswordActivity reset = follow(setUp, ResetPasswordActivity.class);
		type(reset, R.id.oldPasswordEt, "123456");
		type(reset, R.id.etResetPassword, "654321");
		type(reset, R.id.etVertifyPassword, "654321");
		click(reset, R.id.tvSure);
		waitForToast("密码修改成功");
		assertTrue(reset.isFinishing());
		// Success saves the new password on the server and finishes the screen.
		assertEquals("654321", user("10001").get("password").getAsString());
	}

	@Test
	public void changePasswordChecks() {
		login("13800000001");
		ResetPasswordActivity reset = start(ResetPasswordActivity.class);
		type(reset, R.id.oldPasswordEt, "123456");
		click(reset, R.id.tvSure);
		// The checks run in order: missing fields first, then new and confirmation differing, then
		// the old password, which only the server can reject.
		assertEquals("请填写完整信息", latestToast());
		type(reset, R.id.etResetPassword, "654321");
		type(reset, R.id.etVertifyPassword, "654322");
		click(reset, R.id.tvSure);
		assertEquals("两次密码不一致", latestToast());
		type(reset, R.id.oldPasswordEt, "111111");
		type(reset, R.id.etVertifyPassword, "654321");
		click(reset, R.id.tvSure);
		waitForToast("原密码错误");
		assertFalse(reset.isFinishing());
		// A wrong old password keeps the screen open and the stored password unchanged.
		assertEquals("123456", user("10001").get("password").getAsString());
	}

	@Test
	public void switchRole() {
		login("13800000001");
		// The role switch is hidden for the first account, which is not a doctor.
		assertEquals(View.GONE, start(SetUpActivity.class).findViewById(R.id.tvChangeRole).getVisibility());
		login("13800000002");
		SetUpActivity setUp = start(SetUpActivity.class);
		click(setUp, R.id.tvChangeRole);
		ChooseRoleActivity choose = follow(setUp, ChooseRoleActivity.class);
		click(choose, R.id.ivIll);
		// Choosing the role stores 15 under roles_doctor, restarts MainActivity and finishes the
		// chooser.
		assertEquals(15, SPUtils.get(app, null, "roles_doctor", 0));
		assertEquals(MainActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
		assertTrue(choose.isFinishing());
	}

	@Test
	public void logOut() {
		login("13800000001");
		// The tab is opened before logout so the test can check that it goes back to the
		// logged-out label.
		MainActivity main = openMe().get();
		SetUpActivity setUp = start(SetUpActivity.class);
		click(setUp, R.id.outLoginTv);
		waitFor("logout", setUp::isFinishing);
		// Logout empties the server's session id s_id, the stored uid and is_logined, and sets the
		// IM kit's login state back to idle.
		assertEquals("", user("10001").get("s_id").getAsString());
		assertEquals("", SPUtils.get(app, null, "uid", ""));
		assertEquals(false, SPUtils.get(app, null, "is_logined", true));
		assertEquals(YWLoginState.idle, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
		assertEquals("请先登录", text(main.getWindow().getDecorView(), R.id.tvNikeNmae));
	}

	@Test
	public void settingsVersionAndClearCache() throws Exception {
		login("13800000001");
		SetUpActivity setUp = start(SetUpActivity.class);
		assertEquals("1.2.2", text(setUp.getWindow().getDecorView(), R.id.currentReditionTv));
		File cached = new File(app.getCacheDir(), "pictures/a.jpg");
		// A nested file gives the clear something to delete, including a folder.
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		click(setUp, R.id.clearCacheRl);
		popup().findViewById(R.id.sureTv).performClick();
		assertEquals("0.00M", text(setUp.getWindow().getDecorView(), R.id.numCache));
		// The cache folder is left with no entries at all, so the subfolder goes too.
		assertEquals(0, app.getCacheDir().list().length);
	}
}
