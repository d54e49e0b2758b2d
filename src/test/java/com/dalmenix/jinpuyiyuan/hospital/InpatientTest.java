/*
 * Tests the inpatient service screen, deposit payment and hospitalisation records against the test
 * server, on a tall screen so list rows fit. hospitalServer logs a user in and waits until
 * answered has counted three finished requests; its listener sits on the app's shared request
 * queue. A deposit goes from the service screen to an order on the server, then through the pay
 * screen with billing set to paid. A reopened service screen then shows the new sum. The static
 * helpers started, pay and root are open to the whole package.
 */
package com.dalmenix.jinpuyiyuan.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.hospitalserver.DailyListDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.home.hospitalserver.HospitalServerActivity;
import com.dalmenix.jinpuyiyuan.activity.me.HospitalActivity;
import com.dalmenix.jinpuyiyuan.activity.me.InHosRecordActivity;
import com.dalmenix.jinpuyiyuan.activity.pay.PayActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.fragment.HospitalFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import billing.PaymentService;

/** J23-J25: the inpatient info and daily bills, the deposit, the hospitalisation records. */
@Config(qualifiers = "w360dp-h1400dp")
public class InpatientTest extends AppTest {

	@After
	public void unpaid() {
		// Resets billing to unpaid after each test, because pay sets a paid trade number that
		// would otherwise carry into the next test.
		PaymentService.setPaidForTest(null);
	}

	/** Counts the requests whose replies have been handed to the screens. */
	static AtomicInteger answered() {
		// Each call makes a new counter with its own listener. Nothing here removes a listener, so
		// earlier counters keep counting too.
		AtomicInteger count = new AtomicInteger();
		MyApplication.getQueue().addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
				count.incrementAndGet();
			}
		});
		return count;
	}

	static View root(android.app.Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The hospital service screen of the user, once its three replies have arrived. */
	private HospitalServerActivity hospitalServer(String uid) {
		loggedIn(uid);
		AtomicInteger answered = answered();
		HospitalServerActivity screen = start(HospitalServerActivity.class);
		// The screen counts as ready once all three replies have been handed over. Waiting on the
		// count avoids polling each view.
		waitFor("the three replies", () -> answered.get() == 3);
		return screen;
	}

	private int orders() {
		// Counts the orders with order_type "2". A refused deposit must leave this count at zero.
		return server.db().where("orders", "order_type", "2").size();
	}

	@Test
	public void dailyBillsShowTheStayAndADaysFees() {
		HospitalServerActivity screen = hospitalServer("10001");
		View root = root(screen);
		assertEquals("姓名:  张小明", text(root, R.id.name));
		// The fee, the prepaid sum and the days in hospital all come from the user's stay in the
		// server's data.
		assertEquals("645.60", text(root, R.id.fee));
		assertEquals("3000.00", text(root, R.id.prepaySum));
		assertEquals("已住院3天", text(root, R.id.inHospitalTv));
		root.findViewById(R.id.dayListTv).performClick();
		RecyclerView days = root.findViewById(R.id.hospitalRv);
		waitFor("the day rows", () -> days.getChildCount() == 3);
		// Child 1 is the second day row. Its click starts the day detail screen, whose intent is
		// taken next.
		days.getChildAt(1).performClick();
		Intent detail = nextStarted(screen);
		DailyListDetailActivity day = start(DailyListDetailActivity.class, detail);
		waitFor("the day's fees", () -> text(root(day), R.id.dateTv).length() > 0);
		assertEquals("费用日期:  2025-06-02", text(root(day), R.id.dateTv));
		assertEquals("107.60", text(root(day), R.id.moneyTv));
		assertEquals("病人姓名:  张小明", text(root(day), R.id.personNameTv));
	}

	@Test
	public void aPaidDepositCountsForTheStay() {
		HospitalServerActivity screen = hospitalServer("10001");
		View root = root(screen);
		root.findViewById(R.id.twoPay).performClick();
		// The pay label starts at a deposit of 3000 and follows the edit field as it changes, to
		// 1500 here.
		assertEquals("需支付: 3000元", text(root, R.id.payTv));
		((EditText) root.findViewById(R.id.editPay)).setText("1500");
		assertEquals("需支付: 1500元", text(root, R.id.payTv));
		root.findViewById(R.id.totalTv).performClick();
		Intent pay = started(screen);
		JsonObject order = server.db().find("orders", "order_code", pay.getStringExtra("order_id"));
		// The order stores the price in hundredths: 1500 becomes 150000.
		assertEquals("150000", order.get("price").getAsString());
		pay(pay);
		// Reopening the service screen fetches the stay again. The prepaid sum goes from 3000.00
		// to 4500.00 with the 1500 just paid.
		assertEquals("4500.00", text(root(hospitalServer("10001")), R.id.prepaySum));
	}

	/** The next activity the screen starts, once a reply has made it start one. */
	static Intent started(android.app.Activity screen) {
		Intent[] next = new Intent[1];
		// The one-element array keeps the intent that ended the wait, because the lambda can write
		// only through an effectively final reference.
		waitFor("the next screen", () -> (next[0] = nextStarted(screen)) != null);
		return next[0];
	}

	/** Pays the order of the pay screen's intent, the billing stand-in set to paid. */
	static void pay(Intent intent) {
		PayActivity payScreen = start(PayActivity.class, intent);
		// The click waits until payTv is enabled, and only then is billing set to paid and the
		// button clicked.
		waitFor("the order", () -> root(payScreen).findViewById(R.id.payTv).isEnabled());
		PaymentService.setPaidForTest("T20250603001");
		root(payScreen).findViewById(R.id.payTv).performClick();
		waitForToast("支付成功");
	}

	@Test
	public void noDepositAfterDischarge() {
		// Status "1" on the stay marks discharge: the info block is hidden, and a deposit is
		// refused with a toast.
		server.db().find("stays", "patientid", "ZY2506010018").addProperty("status", "1");
		View root = root(hospitalServer("10001"));
		assertEquals(View.GONE, root.findViewById(R.id.llInfo).getVisibility());
		root.findViewById(R.id.totalTv).performClick();
		assertEquals("您已经出院，无法预支付住院费用", latestToast());
		// settle runs pending work for a while before the order count is checked, so a late order
		// would still be seen.
		settle(300);
		assertEquals(0, orders());
	}

	@Test
	public void noDepositWhileTheStayIsUnknown() {
		// User 10002 has no stay, so the screen toasts that there is no record and refuses a
		// deposit because the stay is unknown.
		View root = root(hospitalServer("10002"));
		assertTrue(ShadowToast.showedToast("暂无住院记录"));
		root.findViewById(R.id.totalTv).performClick();
		assertEquals("仍未获取到是否住院", latestToast());
		// a reply that lists no stay leaves it unknown too
		server.on("By_Hospitalization_inHospital", p -> Collections.singletonMap("pat_list", new JsonArray()));
		// Clearing the earlier toasts means latestToast reads only what the second screen shows.
		ShadowToast.reset();
		root(hospitalServer("10001")).findViewById(R.id.totalTv).performClick();
		assertEquals("仍未获取到是否住院", latestToast());
		settle(300);
		assertEquals(0, orders());
	}

	@Test
	public void recordsListTheStaysAndTheirDeposits() {
		loggedIn("10001");
		HospitalActivity records = start(HospitalActivity.class);
		Fragment info = records.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof HospitalFragment).findFirst().get();
		RecyclerView stays = info.getView().findViewById(R.id.inHos);
		waitFor("the stays", () -> stays.getChildCount() == 2);
		// Child 1 is the second stay. Its detail button passes that stay's patient id to the
		// deposit screen.
		assertEquals("2024-11-05", text(stays.getChildAt(1), R.id.repTime));
		stays.getChildAt(1).findViewById(R.id.queryDetail).performClick();
		Intent intent = nextStarted(records);
		assertEquals("ZY2411050007", intent.getStringExtra("patientId"));
		InHosRecordActivity deposits = start(InHosRecordActivity.class, intent);
		ListView rows = root(deposits).findViewById(R.id.payment_list);
		waitFor("the deposits", () -> rows.getChildCount() == 2);
		assertEquals("费用:  1000.00", text(rows.getChildAt(0), R.id.medica_money));
		// The two deposit rows show the two payment ways, paid in the app and paid at the hospital
		// window.
		assertEquals("支付方式:  app支付", text(rows.getChildAt(0), R.id.medica_department));
		assertEquals("支付方式:  医院窗口支付", text(rows.getChildAt(1), R.id.medica_department));
	}

	@Test
	public void historyListsTheDays() {
		loggedIn("10001");
		HospitalActivity records = start(HospitalActivity.class);
		RecyclerView days = root(records).findViewById(R.id.dayRv);
		waitFor("the days", () -> days.getChildCount() == 3);
		assertEquals("2025-06-01", text(days.getChildAt(0), R.id.keyTv));
		// The label carries text before the amount, so only its ending is compared.
		assertTrue(text(days.getChildAt(0), R.id.payMoney).endsWith("407.00"));
	}
}
