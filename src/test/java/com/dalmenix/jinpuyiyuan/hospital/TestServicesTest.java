/*
 * Drives the check-up, prescription and report screens under Robolectric against the test server's
 * in-memory database, and checks both what the screens show and what the server stores. Helpers
 * build the common paths. openPackage taps a row of the check-up list, chooseToday books it
 * through the date popup, drag fakes a swipe and lookAt taps a report row. Tests chain these
 * helpers and then read orders, check-ups, prescriptions and files from server.db(). After each
 * test, the payment test hook and the JVM's default time zone are put back, because one test
 * shifts the zone.
 */
package com.dalmenix.jinpuyiyuan.hospital;

import static com.dalmenix.jinpuyiyuan.hospital.InpatientTest.pay;
import static com.dalmenix.jinpuyiyuan.hospital.InpatientTest.root;
import static com.dalmenix.jinpuyiyuan.hospital.InpatientTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.testserver.ReportActivity;
import com.dalmenix.jinpuyiyuan.activity.home.testserver.TestServerActivity;
import com.dalmenix.jinpuyiyuan.activity.home.testserver.TestServerFixedQueryDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.me.PrescriptionRecordActivity;
import com.dalmenix.jinpuyiyuan.activity.me.PrescriptionRecordInfo;
import com.dalmenix.jinpuyiyuan.fragment.PrescriptionRecordFragment;
import com.dalmenix.jinpuyiyuan.fragment.TiJianFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

import billing.PaymentService;
import stubserver.Fail;

/** J26-J28: a check-up package, outpatient prescriptions, a check-up report. */
@Config(qualifiers = "w360dp-h1400dp")
public class TestServicesTest extends AppTest {

	/**
	 * Initialised when JUnit creates the instance for each test, before the test body runs, so
	 * unpaid() can restore whatever zone a test sets.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void unpaid() {
		// Runs after every test, even a failed one; TimeZone.setDefault affects the whole JVM, so
		// without this a shifted zone or a set payment state would leak into the next test.
		PaymentService.setPaidForTest(null);
		TimeZone.setDefault(zone);
	}

	private static View page(TestServerActivity screen, Class<? extends Fragment> type) {
		// Returns the root view of the first attached fragment of the given type; Optional.get
		// throws NoSuchElementException if the activity holds no such fragment, so only pages the
		// activity has added may be asked for.
		return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
	}

	/** Opens the package of the check-up list's row on its detail screen. */
	private static TestServerFixedQueryDetailActivity openPackage(int row) {
		// The session has to exist before the screen starts; the booking later checked in
		// aPaidCheckUpPackageIsBooked is stored under this uid.
		loggedIn("10001");
		TestServerActivity screen = start(TestServerActivity.class);
		ListView packages = page(screen, TiJianFragment.class).findViewById(R.id.testServerPayFixedList);
		// Waits for at least four rows because callers tap rows up to index 3, and getChildAt
		// returns null for a row that is not laid out yet.
		waitFor("the packages", () -> packages.getChildCount() >= 4);
		// The row index is passed both as the adapter position and as the item id.
		packages.performItemClick(packages.getChildAt(row), row, row);
		// The detail screen is built from the intent the list fired on the click, so it gets
		// whatever extras that click put in it.
		return start(TestServerFixedQueryDetailActivity.class, started(screen));
	}

	/** Chooses today in the date popup of the detail screen: the appointment's order opens to pay. */
	private static Intent chooseToday(TestServerFixedQueryDetailActivity detail) {
		root(detail).findViewById(R.id.confirmPayTv).performClick();
		// The confirm tap opens a PopupWindow that the test has no reference to; the shadow
		// application records the latest one, which is how it is reached.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Confirming without touching the picker accepts its initial date.
		popup.getContentView().findViewById(R.id.sureTv).performClick();
		// This is the intent the detail screen started after the confirm; callers read the order's
		// code from its "order_id" extra.
		return started(detail);
	}

	@Test
	public void aPaidCheckUpPackageIsBooked() {
		// Row 0 is package P01 in the seeded list, discounted from 198 to 168.
		TestServerFixedQueryDetailActivity detail = openPackage(0);
		assertEquals("¥168", text(root(detail), R.id.newPrice));
		assertEquals("原价¥198", text(root(detail), R.id.oldPrice));
		Intent order = chooseToday(detail);
		// The server keeps prices in fen: 168 × 100 = 16800.
		assertEquals("16800", server.db().find("orders", "order_code", order.getStringExtra("order_id")).get("price").getAsString());
		pay(order);
		// After payment the server holds a check-up row for P01 under the logged-in uid.
		JsonObject booked = server.db().find("checkups", "package_id", "P01");
		assertEquals("10001", booked.get("uid").getAsString());
		// A fresh list screen loads the counts again, so the new booking shows in the appointment
		// count.
		TestServerActivity again = start(TestServerActivity.class);
		waitFor("the counts", () -> text(page(again, TiJianFragment.class), R.id.tvYuyue).equals("预约人数：4"));
	}

	@Test
	public void anEndedDiscountChargesTheFullPrice() {
		// Row 3 is P04, whose discount has ended, so the full 1280 is shown and the order is 1280
		// × 100 = 128000 fen.
		TestServerFixedQueryDetailActivity detail = openPackage(3);
		assertEquals("¥1280", text(root(detail), R.id.newPrice));
		Intent order = chooseToday(detail);
		assertEquals("128000", server.db().find("orders", "order_code", order.getStringExtra("order_id")).get("price").getAsString());
	}

	@Test
	public void aDiscountFromNoonIsNotYetGivenInTheMorning() {
		// the phone's clock reads about six in the morning
		ZoneOffset morning = ZoneOffset.ofHours(6 - LocalTime.now(ZoneOffset.UTC).getHour());
		// The offset is 6 minus the current UTC hour, so local hour = UTC hour + offset = 6; at
		// 14:xx UTC, for example, it is −8. For any hour from 0 to 23 it lies between −17 and +6,
		// within ZoneOffset's ±18 limit.
		TimeZone.setDefault(TimeZone.getTimeZone(morning));
		loggedIn("10001");
		TestServerActivity screen = start(TestServerActivity.class);
		View page = page(screen, TiJianFragment.class);
		ListView packages = page.findViewById(R.id.testServerPayFixedList);
		waitFor("the packages", () -> packages.getChildCount() >= 4);
		assertEquals("原价¥198", text(packages.getChildAt(0), R.id.oldPrice));
		// The date is taken in the shifted zone, so it is the phone's today even when that differs
		// from the UTC date; the pattern writes the month without a leading zero and the day
		// always with two digits.
		String today = LocalDate.now(morning).format(DateTimeFormatter.ofPattern("yyyy-M-dd"));
		// Moves P01's discount start to noon of that day, which is still ahead at about six.
		server.db().find("packages", "PACKAGEID", "P01").addProperty("discountBeginDate", today + " 12:00:00");
		// Dragging downward, from 300 to 600, pulls the list down and reloads it from the server.
		drag(page.findViewById(R.id.refresh), 300, 600);
		// Waits until the row no longer shows the discounted 168 before checking it, because the
		// reload arrives later than the drag.
		waitFor("the refreshed package", () -> !text(packages.getChildAt(0), R.id.newPrice).equals("¥168"));
		assertEquals("¥198", text(packages.getChildAt(0), R.id.newPrice));
		// With no discount in force, the original-price label is left empty.
		assertEquals("", text(packages.getChildAt(0), R.id.oldPrice));
	}

	@Test
	public void aPriceWithCentsIsSentInWholeFen() {
		// A price with cents: 1080.7 × 100 = 108070 fen, the value the booking request must carry.
		server.db().find("packages", "PACKAGEID", "P04").addProperty("price", "1080.7");
		// A one-element array, because a lambda can only capture effectively final locals but can
		// still write into the array the test reads.
		String[] fee = new String[1];
		// Replaces the server's booking handler with one that records the "fee" parameter and
		// answers with a fixed order code.
		server.on("By_Hospitalization_appointment", p -> {
			fee[0] = p.str("fee");
			return Collections.singletonMap("order_code", "TJ1");
		});
		chooseToday(openPackage(3));
		assertEquals("108070", fee[0]);
	}

	/** Drags a finger over the view from one height to another. */
	private static void drag(View view, float from, float to) {
		// All four events share this one timestamp, used as both down time and event time.
		long now = SystemClock.uptimeMillis();
		// Each entry is {action, y}. The second move steps 20 pixels toward the target before the
		// full jump, and Math.signum points the step the right way: 600 → 300 gives 580.
		float[][] moves = {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, from + Math.signum(to - from) * 20},
				{MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}};
		for (float[] move : moves) {
			// X stays at 100; the action, stored in the float array, is cast back to int.
			MotionEvent event = MotionEvent.obtain(now, now, (int) move[0], 100, move[1], 0);
			view.dispatchTouchEvent(event);
			// Events from obtain come from a shared pool and go back to it once dispatched.
			event.recycle();
		}
	}

	@Test
	public void pullingUpAddsTheNextPageAndPullingDownStartsAgain() {
		loggedIn("10001");
		TestServerActivity screen = start(TestServerActivity.class);
		View page = page(screen, TiJianFragment.class);
		ListView packages = page.findViewById(R.id.testServerPayFixedList);
		// The first page holds 10 packages.
		waitFor("the first page", () -> packages.getCount() == 10);
		// Dragging upward, from 600 to 300, pulls up and appends the next page; with the seeded
		// data that adds 2 rows, for 12 in all.
		drag(page.findViewById(R.id.refresh), 600, 300);
		waitFor("the second page", () -> packages.getCount() == 12);
		// Pulling down reloads from the first page, so the 12 rows drop back to 10.
		drag(page.findViewById(R.id.refresh), 300, 600);
		waitFor("the first page again", () -> packages.getCount() == 10);
	}

	@Test
	public void aPaidPrescriptionIsMarkedPaid() {
		loggedIn("10001");
		TestServerActivity screen = start(TestServerActivity.class);
		((ViewPager) root(screen).findViewById(R.id.viewPager)).setCurrentItem(1);
		// Once the pager is on its second page, the prescription list is read from
		// PrescriptionRecordFragment's view.
		RecyclerView recipes = page(screen, PrescriptionRecordFragment.class).findViewById(R.id.inHos);
		waitFor("the prescriptions", () -> recipes.getChildCount() == 3);
		recipes.getChildAt(0).findViewById(R.id.queryDetail).performClick();
		// Built through a controller rather than start, so the same activity can later be paused
		// and resumed.
		ActivityController<PrescriptionRecordInfo> back = Robolectric.buildActivity(PrescriptionRecordInfo.class, started(screen)).setup();
		PrescriptionRecordInfo detail = back.get();
		waitFor("the detail", () -> text(root(detail), R.id.med_amount).length() > 0);
		assertEquals("244.8", text(root(detail), R.id.med_amount));
		// Nothing has been paid yet, so the paid sum reads 0.0.
		assertEquals("0.0", text(root(detail), R.id.paySum));
		root(detail).findViewById(R.id.toPayTv).performClick();
		pay(started(detail));
		// Paying sets the prescription's order_status to "1" on the server.
		assertEquals("1", server.db().find("prescriptions", "hosp_sequence", "MZ2025061502").get("order_status").getAsString());
		// Pausing and resuming makes the detail screen load again, and it then shows the paid
		// amount.
		back.pause().resume();
		waitFor("the paid amount", () -> text(root(detail), R.id.paySum).equals("126.59"));
	}

	@Test
	public void aPaidPrescriptionOffersNoPayment() {
		loggedIn("10001");
		PrescriptionRecordActivity screen = start(PrescriptionRecordActivity.class);
		RecyclerView recipes = root(screen).findViewById(R.id.inHos);
		waitFor("the prescriptions", () -> recipes.getChildCount() == 3);
		// Row 1 is a prescription that is already paid in the seeded data.
		recipes.getChildAt(1).performClick();
		PrescriptionRecordInfo detail = start(PrescriptionRecordInfo.class, started(screen));
		waitFor("the detail", () -> text(root(detail), R.id.paySum).equals("93.7"));
		// For a paid prescription the pay button is GONE, not merely disabled.
		assertEquals(View.GONE, root(detail).findViewById(R.id.toPayTv).getVisibility());
	}

	@Test
	public void aFailedPrescriptionOrderLeavesPayingOpen() {
		loggedIn("10001");
		PrescriptionRecordActivity screen = start(PrescriptionRecordActivity.class);
		RecyclerView recipes = root(screen).findViewById(R.id.inHos);
		waitFor("the prescriptions", () -> recipes.getChildCount() == 3);
		recipes.getChildAt(0).performClick();
		PrescriptionRecordInfo detail = start(PrescriptionRecordInfo.class, started(screen));
		waitFor("the detail", () -> text(root(detail), R.id.med_amount).equals("244.8"));
		// Makes the order call fail with a message, which the screen is expected to show as a
		// toast.
		server.on("By_Hospitalization_prescriptionOrder", p -> {
			throw new Fail("网络繁忙");
		});
		root(detail).findViewById(R.id.toPayTv).performClick();
		waitForToast("网络繁忙");
		// The pay button stays enabled after the failure, so paying can be tried again.
		assertTrue(root(detail).findViewById(R.id.toPayTv).isEnabled());
	}

	/** Opens the report screen and taps the check-up's row. */
	private static ReportActivity lookAt(String checkupId) throws Exception {
		// the support FileProvider caches its roots statically, and each test has its own storage folder
		Field roots = FileProvider.class.getDeclaredField("sCache");
		// The field is private and static: setAccessible is needed, and get(null) reads it without
		// an instance.
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		loggedIn("10001");
		// Granting storage first skips the permission request that refusingTheStorageWarns checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ReportActivity screen = start(ReportActivity.class);
		RecyclerView rows = root(screen).findViewById(R.id.reportLv);
		// The seeded data gives two check-up rows.
		waitFor("the check-ups", () -> rows.getChildCount() == 2);
		// Taps the view button of each row whose check-up id matches; an unknown id taps nothing,
		// and the screen is returned anyway.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text(rows.getChildAt(i), R.id.checkIdTv).equals(checkupId)) {
				rows.getChildAt(i).findViewById(R.id.lookAppoint).performClick();
			}
		}
		return screen;
	}

	@Test
	public void aReportIsDownloadedAndOpened() throws Exception {
		ReportActivity screen = lookAt("TJ1001");
		// The intent started after the tap is the request to view the PDF.
		Intent view = started(screen);
		assertEquals("application/pdf", view.getType());
		// The file is shared as a content URI under the app's FileProvider authority.
		assertEquals("jinpuyiyuan.fileprovider", view.getData().getAuthority());
		File pdf = new File(Environment.getExternalStorageDirectory(), "temp/tijian_TJ1001.pdf");
		// The download is saved as temp/tijian_<id>.pdf on external storage and must match the
		// server's file byte for byte.
		assertArrayEquals(server.db().files.get("report/tijian_TJ1001.pdf"), Files.readAllBytes(pdf.toPath()));
	}

	@Test
	public void refusingTheStorageWarns() {
		loggedIn("10001");
		ReportActivity screen = start(ReportActivity.class);
		// Without the permission granted, opening the screen first starts the system's permission
		// request.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(screen).getAction());
		Fragment reports = screen.getSupportFragmentManager().findFragmentById(R.id.reportContent);
		// Calls the report fragment's callback directly to deliver a denial for the storage
		// permission.
		reports.onRequestPermissionsResult(6, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		Dialog warning = ShadowDialog.getLatestDialog();
		// Only the start of the dialog's message is compared.
		assertTrue(text(warning.getWindow().getDecorView(), android.R.id.message).startsWith("下载PDF报告需要读写手机存储权限"));
	}

	@Test
	public void withoutAViewerTheReportSaysSo() throws Exception {
		// With checkActivities on, Robolectric resolves started intents against the installed
		// activities, so no PDF viewer is found and starting one fails.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		lookAt("TJ1001");
		waitForToast("请安装可以打开PDF的软件");
	}

	@Test
	public void aReportNotYetOutOrMissingIsNotOpened() throws Exception {
		// TJ1002's report is not yet issued, and the screen says so with a toast.
		lookAt("TJ1002");
		waitForToast("体检报告尚未出具，请耐心等待");
		// Emptying the server's files makes the TJ1001 download fail.
		server.db().files.clear();
		ReportActivity screen = lookAt("TJ1001");
		waitForToast("报告下载出错");
		// A failed download starts no viewer and leaves no PDF on storage.
		assertNull(nextStarted(screen));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "temp/tijian_TJ1001.pdf").exists());
	}
}
