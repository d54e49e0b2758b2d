/*
 * Tests the home page and the doctor-finding screens, and holds static helpers that BookingTest
 * also uses. layout gives lists their row views. tapRow clicks a row through the adapter's own
 * view. rows counts an activity list's adapter items. lastDoctor reads the last doctor id, and
 * started names the class of the next started activity. Each test logs in, or stays logged out,
 * starts a screen and waits for the server's replies to fill it, then clicks and checks the
 * started intent or the server's data. Some tests change the server's data or handlers mid-test,
 * so a later reload shows whether the screen took the new answer.
 */
package com.dalmenix.jinpuyiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ui.YWChattingActivity;
import com.android.volley.RequestQueue;
import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.BranchSelectActivity;
import com.dalmenix.jinpuyiyuan.activity.home.finddoctor.DoctorDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.home.finddoctor.FamousDoctorActivity;
import com.dalmenix.jinpuyiyuan.activity.home.finddoctor.FindDoctorActivity;
import com.dalmenix.jinpuyiyuan.activity.home.finddoctor.MoreKeShiActivity;
import com.dalmenix.jinpuyiyuan.activity.home.register.RegisterActivity;
import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;
import com.dalmenix.jinpuyiyuan.activity.me.WhatActivity;
import com.dalmenix.jinpuyiyuan.adapter.RegisterDoctorDetailAdapter;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.volley.ByJsonRequest;

import com.google.gson.JsonArray;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** J15-J20: the home page, branches, finding doctors, departments, famous doctors, a doctor's page and chat. */
public class HomeTest extends AppTest {

	/** Lays the screen out, so that lists have their row views. */
	static void layout(View root) {
		// EXACTLY specs force 480 by 1600 pixels whatever the views ask for, so a ListView builds
		// as many row views as fit in that height.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
	}

	static void tapRow(ListView list, int position) {
		// getView with a null convert view builds a fresh row from the adapter, so a row can be
		// clicked before layout has made child views. The position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static int rows(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		// A list whose adapter is not set yet counts as zero rows, so waitFor can poll it before
		// the reply arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	static String lastDoctor(ListView list) {
		// Reads the adapter's last position rather than the visible rows. The cast holds only for
		// lists backed by that adapter.
		return ((RegisterDoctorDetailAdapter) list.getAdapter()).getItemData(list.getCount() - 1).getDoctor_id();
	}

	static String started(Activity activity) {
		Intent next = nextStarted(activity);
		// Null when nothing was started, so a test can check that a click opened no screen.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void homePageShowsBranchFamousDoctorsAndArticles() {
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		// The roll view's first child is its ViewPager. The LoopPagerAdapter's real count is the
		// number of banners, not the looped page count.
		ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.rollVp)).getChildAt(0);
		// The doctors, articles, banners and marquee each come from their own reply, so the wait
		// needs all of them before the branch name is checked.
		waitFor("the home page", () -> rows(main, R.id.famousDoctorList) == 2 && rows(main, R.id.healthList) == 2
				&& ((LoopPagerAdapter) banners.getAdapter()).getRealCount() == 3 && text(main.getWindow().getDecorView(), R.id.marqueeTv).length() > 0);
		assertEquals("金普医院（总院）", text(main.getWindow().getDecorView(), R.id.leftTv));
		main.findViewById(R.id.registerLL).performClick();
		assertEquals(RegisterActivity.class.getName(), started(main));
		// Clicking the first famous doctor passes its id and the famous flag to the doctor page.
		tapRow(main.findViewById(R.id.famousDoctorList), 0);
		Intent detail = nextStarted(main);
		assertEquals("1001", detail.getStringExtra("doctorId"));
		assertTrue(detail.getBooleanExtra("isFamous", false));
	}

	@Test
	public void bannersGoneFromTheServerLeaveTheShownOnesWorking() {
		login("13800000001");
		AtomicInteger bannerReplies = new AtomicInteger();
		// The listener sees every finished request on the shared queue but counts only bodies that
		// begin with the banner query type. The count is 1 after the first load and 2 after the
		// pull's reload.
		MyApplication.getQueue().addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && new String(((ByJsonRequest<?>) request).getBody()).startsWith("type=By_Banners_query&")) {
				bannerReplies.incrementAndGet();
			}
		});
		MainActivity main = start(MainActivity.class);
		ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.rollVp)).getChildAt(0);
		waitFor("the banners", () -> ((LoopPagerAdapter) banners.getAdapter()).getRealCount() == 3);
		// With the table emptied, the reload replies with no banners.
		server.db().table("banners").clear();
		PtrFrameLayout pull = main.findViewById(R.id.commend_anchor_ptr);
		// the first load's pull ends after its least showing time; the header's scroll is not
		// animated, as the test's clock stands still
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A zero close duration lets this refresh's header close at once as well.
		pull.setDurationToCloseHeader(0);
		pull.autoRefresh();
		waitFor("the empty banner reply", () -> bannerReplies.get() == 2);
		// A down and an up at the same point and time make a tap. After the empty reply, the pager
		// must still open the banner it showed earlier, which is seen as a view intent.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(t, t, action, 100, 50, 0);
			main.findViewById(R.id.rollVp).dispatchTouchEvent(event);
			event.recycle();
		}
		assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
	}

	@Test
	public void loggedOutTileOpensLogin() {
		// Logged out, both the find-doctor tile and the famous doctors' more link open the login
		// screen instead of their own pages.
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.findDoctorLL).performClick();
		assertEquals(LoginOrRegisterActivity.class.getName(), started(main));
		main.findViewById(R.id.famousDoctorMoreTv).performClick();
		assertEquals(LoginOrRegisterActivity.class.getName(), started(main));
	}

	@Test
	public void chosenBranchReturnsToHome() {
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		waitFor("branch", () -> text(main.getWindow().getDecorView(), R.id.leftTv).length() > 0);
		main.findViewById(R.id.rlLeft).performClick();
		Intent request = nextStarted(main);
		assertEquals(BranchSelectActivity.class.getName(), request.getComponent().getClassName());
		// The request intent is kept so the branch screen's result can be handed back to main
		// against it.
		BranchSelectActivity select = start(BranchSelectActivity.class, request);
		waitFor("branches", () -> rows(select, R.id.branch_address_list) == 2);
		// Before a branch is chosen, the branch screen stores the user's position on the server
		// with coordinate type bd09.
		waitFor("position stored", () -> "bd09".equals(server.db().find("users", "uid", "10001").get("coordinate_type").getAsString()));
		tapRow(select.findViewById(R.id.branch_address_list), 1);
		assertTrue(select.isFinishing());
		// Changing the data before the result arrives lets the reload show a different famous list
		// from the first load.
		server.db().find("doctors", "doctor_id", "1001").addProperty("famous", "0");
		// Robolectric does not route results by itself. receiveResult gives main the branch
		// screen's result code and intent, as onActivityResult would.
		shadowOf(main).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("金普医院（开发区分院）", text(main.getWindow().getDecorView(), R.id.leftTv));
		// the famous doctors are asked again: the first two of the new answer replace the old ones
		waitFor("the famous doctors again", () -> lastDoctor(main.findViewById(R.id.famousDoctorList)).equals("1004"));
		assertEquals(2, rows(main, R.id.famousDoctorList));
	}

	@Test
	public void findDoctorByDepartmentAndName() {
		login("13800000001");
		FindDoctorActivity find = start(FindDoctorActivity.class);
		// the first branch's doctors, then its top departments
		waitFor("doctors of the branch", () -> rows(find, R.id.findDoctorList) == 5 && rows(find, R.id.departmentList) == 3);
		find.findViewById(R.id.departmentSelectTv).performClick();
		// Clicking the first top department narrows the list to its doctors and fills the type
		// list with its sub-departments.
		tapRow(find.findViewById(R.id.departmentList), 0);
		waitFor("内科", () -> rows(find, R.id.findDoctorList) == 3 && rows(find, R.id.typeList) == 2);
		// Clicking the first sub-department narrows the list again, from three doctors to two.
		tapRow(find.findViewById(R.id.typeList), 0);
		waitFor("心血管内科", () -> rows(find, R.id.findDoctorList) == 2);
		((EditText) find.findViewById(R.id.searchEt)).setText("刘芳");
		find.findViewById(R.id.searchTv).performClick();
		waitFor("刘芳", () -> rows(find, R.id.findDoctorList) == 1);
		tapRow(find.findViewById(R.id.findDoctorList), 0);
		// The doctor row passes both its id and its name to the detail screen.
		Intent detail = nextStarted(find);
		assertEquals("1004", detail.getStringExtra("doctorId"));
		assertEquals("刘芳", detail.getStringExtra("doctorName"));
	}

	@Test
	public void anotherBranchDropsTheChosenDepartment() {
		login("13800000001");
		FindDoctorActivity find = start(FindDoctorActivity.class);
		waitFor("doctors of the branch", () -> rows(find, R.id.findDoctorList) == 5 && rows(find, R.id.departmentList) == 3);
		tapRow(find.findViewById(R.id.departmentList), 0);
		waitFor("内科", () -> rows(find, R.id.findDoctorList) == 3 && rows(find, R.id.typeList) == 2);
		// Switching to branch position 1 reloads its doctors and departments. The type list
		// clicked next must not carry the first branch's chosen department.
		tapRow(find.findViewById(R.id.branchList), 1);
		waitFor("the second branch", () -> rows(find, R.id.findDoctorList) == 2 && rows(find, R.id.departmentList) == 2);
		List<String> cids = new ArrayList<>();
		// The handler takes over the doctor query: it records the cid parameter and answers with
		// an empty list. An empty cid shows the earlier department was dropped.
		server.on("By_HospDoct_query", p -> {
			cids.add(p.str("cid"));
			return Collections.singletonMap("list", new JsonArray());
		});
		tapRow(find.findViewById(R.id.typeList), 0);
		waitFor("the title's query", () -> !cids.isEmpty());
		assertEquals("", cids.get(0));
	}

	@Test
	public void emptySearchIsRefused() {
		login("13800000001");
		FindDoctorActivity find = start(FindDoctorActivity.class);
		waitFor("doctors of the branch", () -> rows(find, R.id.findDoctorList) == 5);
		// With the search field empty, clicking search only shows a toast and opens no dialog.
		find.findViewById(R.id.searchTv).performClick();
		assertEquals("搜索医生姓名不能为空", latestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void recommendedDepartmentsOpenTheirPages() {
		login("13800000001");
		FindDoctorActivity find = start(FindDoctorActivity.class);
		ViewGroup cells = find.findViewById(R.id.choose_keshi);
		// Four department cells plus a last cell for more departments. The first cell opens an
		// article page whose address travels as the url extra.
		waitFor("recommended departments", () -> cells.getChildCount() == 5);
		cells.getChildAt(0).performClick();
		assertEquals("http://api.hospital.example:8087/article/info?id=1", nextStarted(find).getStringExtra("url"));
		TextView more = (TextView) cells.getChildAt(4);
		assertEquals("更多科室", more.getText().toString());
		more.performClick();
		MoreKeShiActivity grid = start(MoreKeShiActivity.class, nextStarted(find));
		// The grid must be laid out before findViewHolderForAdapterPosition can return a holder
		// for position 4.
		layout(grid.getWindow().getDecorView());
		RecyclerView recycler = grid.findViewById(R.id.recycler_view);
		assertEquals(5, recycler.getAdapter().getItemCount());
		// Position 4 opens a page with the online service title, and its web view loads article id
		// 6.
		recycler.findViewHolderForAdapterPosition(4).itemView.performClick();
		WhatActivity page = start(WhatActivity.class, nextStarted(grid));
		assertEquals("在线客服", text(page.getWindow().getDecorView(), R.id.tvTitle));
		assertEquals("http://api.hospital.example:8087/article/info?id=6",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void famousDoctorOpensDetailAndChat() {
		login("13800000001");
		FamousDoctorActivity famous = start(FamousDoctorActivity.class);
		waitFor("famous doctors", () -> rows(famous, R.id.findDoctorList) == 4);
		// a pull shows the server's famous doctors, each once
		server.db().find("doctors", "doctor_id", "1007").addProperty("famous", "1");
		((SmartRefreshLayout) famous.findViewById(R.id.refresh)).autoRefresh();
		waitFor("the pulled list", () -> lastDoctor(famous.findViewById(R.id.findDoctorList)).equals("1007"));
		// Five rows: the four shown before plus the newly famous doctor, each once rather than
		// added onto the old rows.
		assertEquals(5, rows(famous, R.id.findDoctorList));
		tapRow(famous.findViewById(R.id.findDoctorList), 0);
		DoctorDetailActivity detail = start(DoctorDetailActivity.class, nextStarted(famous));
		View root = detail.getWindow().getDecorView();
		waitFor("detail", () -> text(root, R.id.doctorName).equals("张建国"));
		assertEquals("主任医师", text(root, R.id.doctorEvaluate));
		assertEquals("心血管内科", text(root, R.id.workAddress));
		detail.findViewById(R.id.consultationTv).performClick();
		Intent chat = nextStarted(detail);
		assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
		// The chat target is the doctor's chat account id, and the app also keeps the doctor id as
		// the chat's target uid.
		assertEquals("jp10002", chat.getStringExtra(YWChattingActivity.EXTRA_TARGET_ID));
		assertEquals("1001", MyApplication.toUid);
	}

	@Test
	public void offlineDoctorCannotBeConsulted() {
		login("13800000001");
		// The intent carries the uid, doctorId and head extras the screen reads. The server lists
		// this doctor as offline, so consulting shows a toast and starts nothing.
		Intent intent = new Intent(MyApplication.getInstance(), DoctorDetailActivity.class)
				.putExtra("uid", "20003").putExtra("doctorId", "1003").putExtra("head", "3");
		DoctorDetailActivity detail = start(DoctorDetailActivity.class, intent);
		waitFor("detail", () -> text(detail.getWindow().getDecorView(), R.id.doctorName).equals("王志强"));
		detail.findViewById(R.id.consultationTv).performClick();
		assertEquals("该医生不在线", latestToast());
		assertNull(nextStarted(detail));
	}
}
