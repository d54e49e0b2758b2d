/*
 * Tests the screens that list a user's visits, lab records and payments, the lab report detail,
 * and the order detail with its refund, all against the test server. Users 10001 and 10002 are
 * logged in as fixtures: 10001 has data, 10002 has no visits. Some tests replace a server action
 * with server.on, or make it throw Fail, to cover empty and failing replies; server.reset restores
 * the usual replies. The 2000dp-tall screen lets lists lay out many rows at once, so row views
 * such as the eleventh payment are present to read and click.
 */
package com.dalmenix.jinpuyiyuan.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.OrderDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.me.HospitalDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.me.MedicaRecordsActivity;
import com.dalmenix.jinpuyiyuan.activity.me.PaymentRecordActivity;
import com.dalmenix.jinpuyiyuan.activity.me.TestRecordActivity;
import com.dalmenix.jinpuyiyuan.activity.pay.PayActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.content.Gestures;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubserver.Db;
import stubserver.Fail;

/** J29-J32: visit records, lab results, payment records with an order's detail, and refunds. */
@Config(qualifiers = "h2000dp")
public class RecordsTest extends AppTest {

	/**
	 * Returns the item view at an adapter position; the view holder is null when that row is not
	 * laid out, so this throws in that case, and callers wait for laid-out children first.
	 */
	private static View row(RecyclerView list, int position) {
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void visitRecordsNewestFirst() {
		loggedIn("10001");
		RecyclerView list = start(MedicaRecordsActivity.class).findViewById(R.id.inHos);
		// Waits for both the adapter count and laid-out children, since row reads views.
		waitFor("the visits", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
		assertEquals("张小明", text(row(list, 0), R.id.firstValue));
		// Rows come newest first, so row 0 is the latest visit and row 2 the oldest.
		assertEquals("MZ2025061502", text(row(list, 0), R.id.twoValue));
		assertEquals("心血管内科", text(row(list, 0), R.id.threeValue));
		assertEquals("2025-03-08", text(row(list, 2), R.id.repTime));
	}

	@Test
	public void noVisitRecords() {
		// User 10002 has no visits, so a toast shows instead of rows.
		loggedIn("10002");
		start(MedicaRecordsActivity.class);
		waitForToast("无就诊记录");
	}

	@Test
	public void labResultAndReport() {
		loggedIn("10001");
		TestRecordActivity records = start(TestRecordActivity.class);
		RecyclerView list = records.findViewById(R.id.inHos);
		waitFor("the reports", () -> list.getChildCount() > 0);
		assertEquals("心脏彩超", text(row(list, 0), R.id.firstValue));
		assertEquals("普通检验报告", text(row(list, 1), R.id.fourValue));
		// Row 1 is a general lab report; its detail button starts the report screen.
		row(list, 1).findViewById(R.id.queryDetail).performClick();
		Intent intent = nextStarted(records);
		assertEquals(HospitalDetailActivity.class.getName(), intent.getComponent().getClassName());
		HospitalDetailActivity detail = start(HospitalDetailActivity.class, intent);
		ListView checks = detail.findViewById(R.id.labor_checks);
		// This report has four check items.
		waitFor("the report", () -> checks.getCount() == 4);
		assertEquals("张小明", text(detail.getWindow().getDecorView(), R.id.labor_name));
		assertEquals("男", text(detail.getWindow().getDecorView(), R.id.labor_sex));
	}

	@Test
	public void unknownLabReportShowsServerMessage() {
		loggedIn("10001");
		// Report type 0 with an id the server has no report for.
		Intent intent = new Intent(MyApplication.getInstance(), HospitalDetailActivity.class)
				.putExtra("report_type", "0").putExtra("report_id", "L2025030802");
		start(HospitalDetailActivity.class, intent);
		waitForToast("未找到该化验报告");
	}

	@Test
	public void labScreensWithEmptyLists() {
		loggedIn("10001");
		boolean[] asked = {false};
		// Replaces the lab record action with an empty REPORT_LIST and notes that it was asked.
		server.on("By_Hospitalization_laboratoryRecord", p -> {
			asked[0] = true;
			JsonObject reply = new JsonObject();
			reply.add("REPORT_LIST", new JsonArray());
			return reply;
		});
		RecyclerView list = start(TestRecordActivity.class).findViewById(R.id.inHos);
		waitFor("the records", () -> asked[0]);
		// Lets half a second pass after the reply, so a late adapter update would show up in the
		// count.
		settle(500);
		assertEquals(0, list.getAdapter().getItemCount());

		// The report has patient info but an empty CHECK_LIST; the name must still show.
		server.on("By_Hospitalization_laboratoryDetail", p -> {
			JsonObject info = new JsonObject();
			info.addProperty("PATIENT_NAME", "张小明");
			info.addProperty("PATIENT_SEX", "1");
			JsonObject reply = new JsonObject();
			reply.add("REPORT_INFO", info);
			reply.add("CHECK_LIST", new JsonArray());
			return reply;
		});
		Intent intent = new Intent(MyApplication.getInstance(), HospitalDetailActivity.class)
				.putExtra("report_type", "0").putExtra("report_id", "L2025030801");
		HospitalDetailActivity detail = start(HospitalDetailActivity.class, intent);
		waitFor("the report", () -> text(detail.getWindow().getDecorView(), R.id.labor_name).equals("张小明"));
		assertEquals(0, ((ListView) detail.findViewById(R.id.labor_checks)).getCount());
	}

	@Test
	public void paymentRecordsAfterAFailedFirstLoad() {
		loggedIn("10001");
		server.on("By_Order_orderList", p -> {
			// Every order list request fails with this message until the server is reset.
			throw new Fail("网络繁忙");
		});
		PaymentRecordActivity screen = start(PaymentRecordActivity.class);
		waitForToast("网络繁忙");
		// Restores the usual replies, so the pull-down refresh loads page 1.
		server.reset();
		Gestures.pullDown(screen.findViewById(R.id.refresh));
		ListView list = screen.findViewById(R.id.payment_list);
		// Page 1 shows ten orders.
		waitFor("page 1", () -> list.getCount() == 10);
	}

	@Test
	public void paymentRecordsByTypeWithPaging() {
		loggedIn("10001");
		PaymentRecordActivity screen = start(PaymentRecordActivity.class);
		ListView list = screen.findViewById(R.id.payment_list);
		waitFor("page 1", () -> list.getCount() == 10);
		assertEquals("未付款", text(list.getChildAt(0), R.id.payStatusTv));
		// The amount is shown with two decimals after the label.
		assertEquals("费用:  15.00", text(list.getChildAt(0), R.id.medica_money));
		// Pulling up loads page 2, which adds the one remaining order, giving 11.
		Gestures.pullUp(screen.findViewById(R.id.refresh));
		waitFor("page 2", () -> list.getCount() == 11);
		// Row 1 is a registration order, so its click opens the order detail.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = nextStarted(screen);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("GH20250525000010", detail.getStringExtra("order_id"));
		// Tapping an unpaid row's status starts payment for that order with an empty remark.
		list.getChildAt(0).findViewById(R.id.payStatusTv).performClick();
		Intent pay = nextStarted(screen);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("GH20250610000011", pay.getStringExtra("order_id"));
		assertEquals("", pay.getStringExtra("remark"));

		screen.findViewById(R.id.testBtn).performClick();
		// The check-up type has two orders.
		waitFor("the check-up orders", () -> list.getCount() == 2);
		assertEquals("体检:中老年体检套餐（男）", text(list.getChildAt(0), R.id.medica_content));
		// The type button stays disabled while its type is shown.
		assertFalse(screen.findViewById(R.id.testBtn).isEnabled());
		// only registration rows open the detail
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertNull(nextStarted(screen));
	}

	@Test
	public void orderDetailAndRefund() {
		loggedIn("10001");
		Intent intent = new Intent(MyApplication.getInstance(), OrderDetailActivity.class).putExtra("order_id", "GH20250525000010");
		// This order is paid by Alipay and can still be refunded.
		OrderDetailActivity screen = start(OrderDetailActivity.class, intent);
		View root = screen.getWindow().getDecorView();
		waitFor("the order", () -> text(root, R.id.orderNumTv).equals("GH20250525000010"));
		assertEquals("25.00", text(root, R.id.payManeyTv));
		assertEquals("支付宝支付", text(root, R.id.payTypeTv));
		assertEquals("申请退款", text(root, R.id.payStatusTv));
		root.findViewById(R.id.payStatusTv).performClick();
		waitForToast("申请退款成功！");
		// After the refund the order is reloaded, and its status reads refund in progress.
		waitFor("the reloaded order", () -> text(root, R.id.payStatusTv).equals("退款中..."));
		assertEquals(View.VISIBLE, root.findViewById(R.id.payStatusTv).getVisibility());
		// The status stays visible but can no longer be tapped.
		assertFalse(root.findViewById(R.id.payStatusTv).isEnabled());
		// The server has set the order's pay_status to 3.
		assertEquals("3", Db.text(server.db().find("orders", "order_code", "GH20250525000010"), "pay_status"));
	}

	@Test
	public void refundRefusedShowsServerMessage() {
		loggedIn("10001");
		Intent intent = new Intent(MyApplication.getInstance(), OrderDetailActivity.class).putExtra("order_id", "GH20250525000010");
		View root = start(OrderDetailActivity.class, intent).getWindow().getDecorView();
		waitFor("the order", () -> text(root, R.id.orderNumTv).equals("GH20250525000010"));
		// refunded meanwhile from another device
		server.db().find("orders", "order_code", "GH20250525000010").addProperty("pay_status", "3");
		// The screen still shows the refund button from its earlier load, so the tap reaches the
		// server, which refuses with its own message.
		root.findViewById(R.id.payStatusTv).performClick();
		waitForToast("该订单已申请退款");
	}

	@Test
	public void refundedOrderHasNoRefundButton() {
		loggedIn("10001");
		// This order is already refunded, so the refund button is hidden.
		Intent intent = new Intent(MyApplication.getInstance(), OrderDetailActivity.class).putExtra("order_id", "GH20250217000004");
		View root = start(OrderDetailActivity.class, intent).getWindow().getDecorView();
		waitFor("the order", () -> text(root, R.id.orderNumTv).equals("GH20250217000004"));
		assertEquals(View.GONE, root.findViewById(R.id.payStatusTv).getVisibility());
	}
}
