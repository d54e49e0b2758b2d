/*
 * Drives booking and paying through the screens against the test server. openDepartment starts the
 * registration screen and waits for its departments. It can tap another top department, then opens
 * the first sub-department's booking screen, dismisses the notice and lays the screen out so
 * doctor rows exist. The tests book a time and check the order the server stored, check that a
 * full schedule refuses booking, and pay one order twice: first with billing unpaid, then after a
 * paid trade number is set. Each test runs in a fixed time zone, and the zone and billing are
 * restored afterwards.
 */
package com.dalmenix.jinpuyiyuan.home;

import static com.dalmenix.jinpuyiyuan.home.HomeTest.layout;
import static com.dalmenix.jinpuyiyuan.home.HomeTest.rows;
import static com.dalmenix.jinpuyiyuan.home.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.register.RegisterActivity;
import com.dalmenix.jinpuyiyuan.activity.home.register.RegisterDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.pay.PayActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.bean.BranchDepartmentBeanNew;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;
import java.util.function.Predicate;

import billing.PaymentService;

/** J21 booking a registration and J22 paying an order. */
public class BookingTest extends AppTest {
	/**
	 * The default zone before the test, put back in restore so later tests see the JVM's own zone
	 * again.
	 */
	private TimeZone zone;

	@Before
	public void inChina() {
		// the date strip reads today's day in the device's zone, as a phone in China has it
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
		// Clearing the paid trade number returns billing to unpaid, so no later test inherits the
		// payment set in payingReportsUnpaidThenPaid.
		PaymentService.setPaidForTest(null);
	}

	/** The booking screen of the department's first sub-department, opened from the registration screen. */
	private RegisterDetailActivity openDepartment(int department) {
		RegisterActivity register = start(RegisterActivity.class);
		waitFor("departments", () -> rows(register, R.id.rightList) > 0);
		// Position 0 is the left list's default, so only another department needs a tap. The wait
		// then holds until the right list's first row names the expected sub-department, because
		// those rows are replaced only when the reply arrives.
		if (department > 0) {
			tapRow(register.findViewById(R.id.leftList), department);
			ListView right = register.findViewById(R.id.rightList);
			waitFor("sub-departments", () -> "骨科".equals(((BranchDepartmentBeanNew.DepartmentChild) right.getAdapter().getItem(0)).getDept_name()));
		}
		tapRow(register.findViewById(R.id.rightList), 0);
		// nextStarted hands over the intent that the row tap started, and start opens the booking
		// screen with it.
		RegisterDetailActivity detail = start(RegisterDetailActivity.class, nextStarted(register));
		// The doctor rows and the notice dialog arrive separately, so both must be present before
		// the notice text is checked.
		waitFor("doctors and the notice", () -> rows(detail, R.id.registerDoctorList) > 0 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "挂号须知") != null);
		ShadowDialog.getLatestDialog().dismiss();
		// Without this layout pass the ListView has no child rows, and getChildAt in the tests
		// would return null.
		layout(detail.getWindow().getDecorView());
		return detail;
	}

	private static View withText(View view, String text) {
		// Matches the whole text exactly, so a label with extra spaces or words is not found.
		return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/**
	 * Depth-first: it tests the view itself, then each child in order. The first match wins, and
	 * null means nothing in the whole tree matched.
	 */
	private static View find(View view, Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void bookingTakesTheTappedDoctor() {
		login("13800000001");
		RegisterDetailActivity detail = openDepartment(0);
		ListView doctors = detail.findViewById(R.id.registerDoctorList);
		assertEquals("王志强", text(doctors.getChildAt(1), R.id.doctorName));
		// Row 1 is the second doctor; clicking its register button opens the time picker dialog
		// searched below.
		doctors.getChildAt(1).findViewById(R.id.tvRegister).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		View root = picker.getWindow().getDecorView();
		ListView times = (ListView) find(root, v -> v instanceof ListView);
		waitFor("the times", () -> times.getChildCount() == 2);
		assertTrue(withText(root, "选择挂号时间") != null && withText(root, "13:00-17:00") != null);
		// Picks position 1, the second of the two times, and then confirms. The order is then
		// expected to carry is_am "2".
		times.performItemClick(times.getChildAt(1), 1, 1);
		withText(root, "确定").performClick();
		waitFor("the pay screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent pay = nextStarted(detail);
		// The pay screen's order_id extra is the code of the order the server stored, so the order
		// is looked up by it. pay_status "0" is the unpaid state.
		JsonObject order = server.db().find("orders", "order_code", pay.getStringExtra("order_id"));
		assertEquals("1003", order.get("doctor_id").getAsString());
		assertEquals("2", order.get("is_am").getAsString());
		assertEquals("0", order.get("pay_status").getAsString());
	}

	@Test
	public void finishedScheduleCannotBeBooked() {
		// Setting total to "0" on this doctor's schedule before the screen loads makes the row
		// read as closed.
		server.db().find("schedules", "doctor_id", "1007").addProperty("total", "0");
		login("13800000001");
		// Position 1 opens another department, whose first sub-department lists this doctor first.
		RegisterDetailActivity detail = openDepartment(1);
		View row = ((ListView) detail.findViewById(R.id.registerDoctorList)).getChildAt(0);
		assertEquals("孙伟", text(row, R.id.doctorName));
		assertEquals("挂号结束", text(row, R.id.tvRegister));
		// The latest dialog is kept from before the tap. If the same dialog is still latest
		// afterwards, the tap opened no time picker.
		Dialog notice = ShadowDialog.getLatestDialog();
		row.findViewById(R.id.tvRegister).performClick();
		assertEquals("挂号已经结束", latestToast());
		assertEquals(notice, ShadowDialog.getLatestDialog());
	}

	@Test
	public void payingReportsUnpaidThenPaid() {
		login("13800000001");
		String code = "GH20250610000011";
		// The order code exists in the server's data, and the pay screen fetches its amount by it.
		Intent intent = new Intent(MyApplication.getInstance(), PayActivity.class).putExtra("order_id", code).putExtra("remark", "挂号费");
		PayActivity pay = start(PayActivity.class, intent);
		View root = pay.getWindow().getDecorView();
		waitFor("the amount", () -> text(root, R.id.payMoneyTv).equals("￥15.00"));
		// No paid trade number is set yet, so billing reports unpaid: a toast appears and the
		// order keeps pay_status "0".
		pay.findViewById(R.id.payTv).performClick();
		waitForToast("支付未完成");
		assertEquals("0", server.db().find("orders", "order_code", code).get("pay_status").getAsString());
		// From here billing reports this trade number as paid. aliPayTv chooses the payment way,
		// which the server then stores as pay_type "2".
		PaymentService.setPaidForTest("2025061122001");
		pay.findViewById(R.id.aliPayTv).performClick();
		pay.findViewById(R.id.payTv).performClick();
		waitForToast("支付成功");
		JsonObject order = server.db().find("orders", "order_code", code);
		assertEquals("1", order.get("pay_status").getAsString());
		assertEquals("2", order.get("pay_type").getAsString());
		assertEquals("2025061122001", order.get("trade_no").getAsString());
		// After a successful payment the pay screen finishes itself.
		assertTrue(pay.isFinishing());
	}
}
