/*
 * Tests the notice tab, the notice page's in-page links and how push messages open screens.
 * noticeTab logs user 10001 in, opens the main screen on its notice tab and waits for laid-out
 * rows; readNotice and the reload test build on it. Most checks tap a view or link and then read
 * the next started intent to see which screen and extras the app chose. Each intent is read before
 * the next tap, so each assertion sees the intent its own tap started. pushMessages drives the
 * push agent directly, with no screen, and reads started activities from the application shadow.
 */
package com.dalmenix.jinpuyiyuan.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.hospitalserver.HospitalServerActivity;
import com.dalmenix.jinpuyiyuan.activity.home.testserver.ReportActivity;
import com.dalmenix.jinpuyiyuan.activity.message.NotificationInfoActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.volley.ByJsonRequest;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J39 notifications and J02 push messages. */
public class NotificationsTest extends AppTest {

	/** The notification tab of a logged-in user, once its notices are shown. */
	private static MainActivity noticeTab() {
		loggedIn("10001");
		// The position extra picks the tab to show; 1 is the tab holding noticeRv, which the wait
		// below depends on.
		MainActivity main = start(MainActivity.class, new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("position", 1));
		// Waits for laid-out children, not just adapter data, because callers read and click
		// getChildAt(0).
		waitFor("the notices", () -> ((RecyclerView) main.findViewById(R.id.noticeRv)).getChildCount() > 0);
		return main;
	}

	@Test
	public void readNotice() {
		MainActivity main = noticeTab();
		RecyclerView list = main.findViewById(R.id.noticeRv);
		assertEquals("就诊提醒", text(list.getChildAt(0), R.id.doctorContent));
		list.getChildAt(0).performClick();
		// Robolectric records the started intent without running the screen, so the intent is read
		// here and started by hand to reach its web view.
		Intent open = nextStarted(main);
		assertEquals("10", open.getStringExtra("articleId"));
		NotificationInfoActivity info = start(NotificationInfoActivity.class, open);
		WebView web = info.findViewById(R.id.webView);
		// Notice 10 loads its page from Message/getInfo, with the id taken from the articleId
		// extra.
		assertEquals("http://api.hospital.example:8087/Message/getInfo?id=10", shadowOf(web).getLastLoadedUrl());
		// Links with the jinpu scheme go straight to the web view client: tijianbaogao opens the
		// report screen, riqingdan the hospital service screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jinpu://tijianbaogao");
		assertEquals(ReportActivity.class.getName(), nextStarted(info).getComponent().getClassName());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jinpu://riqingdan");
		Intent bills = nextStarted(info);
		assertEquals(HospitalServerActivity.class.getName(), bills.getComponent().getClassName());
		// getIntExtra falls back to 0 here, so reading 1 shows the index was actually put.
		assertEquals(1, bills.getIntExtra("index", 0));
	}

	@Test
	public void aNoticeTappedWhileTheListReloadsOpensNothing() {
		MainActivity main = noticeTab();
		RecyclerView list = main.findViewById(R.id.noticeRv);
		// A one-element array lets the listener lambda set a flag that the wait below can read.
		boolean[] tapped = {false};
		// the tap comes as the reloaded notices are handed to the list, before it is laid out again
		MyApplication.getQueue().addRequestEventListener((request, event) -> {
			// Only the finished notice query counts; it is told apart from other finished requests
			// by the start of its form body.
			if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && new String(((ByJsonRequest<?>) request).getBody()).startsWith("type=By_Message_query&")) {
				tapped[0] = true;
				list.getChildAt(0).performClick();
			}
		});
		// Tapping the message tab again reloads the notices, which sends the query the listener
		// watches for.
		main.findViewById(R.id.messageTab).performClick();
		waitFor("the reload", () -> tapped[0]);
		// The tap made during the reload must start no screen.
		assertNull(nextStarted(main));
		// Once the reload is done, the same row opens notice 10 as before.
		list.getChildAt(0).performClick();
		assertEquals("10", nextStarted(main).getStringExtra("articleId"));
	}

	@Test
	public void noticePageShowsTheMessage() throws Exception {
		// Fetches notice 6's page straight from the server, with no web view in between.
		try (InputStream in = new URL("http://api.hospital.example:8087/Message/getInfo?id=6").openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The page must hold the bill text and the riqingdan link that the info screen
			// intercepts.
			assertTrue(page.contains("2025-06-01住院日清单") && page.contains("jinpu://riqingdan"));
		}
	}

	@Test
	public void pushMessages() {
		PushAgent push = PushAgent.getInstance(MyApplication.getInstance());
		UMessage custom = new UMessage();
		custom.custom = "您的检验报告已出具";
		// A custom message carries only text and shows up as a toast.
		push.deliver(custom);
		waitForToast("您的检验报告已出具");

		ShadowApplication app = shadowOf(MyApplication.getInstance());
		UMessage notice = new UMessage();
		notice.display_type = UMessage.DISPLAY_TYPE_NOTIFICATION;
		// A notification click that names no activity starts nothing.
		push.click(notice);
		assertNull(app.getNextStartedActivity());
		notice.activity = NotificationInfoActivity.class.getName();
		notice.extra.put("id", "3");
		// Naming the info screen with an id extra opens it with that id as articleId.
		push.click(notice);
		assertEquals("3", app.getNextStartedActivity().getStringExtra("articleId"));
		notice.activity = HospitalServerActivity.class.getName();
		// Naming the hospital service screen opens it at index 1, as the riqingdan link does.
		push.click(notice);
		assertEquals(1, app.getNextStartedActivity().getIntExtra("index", 0));
		notice.activity = MainActivity.class.getName();
		// Naming the main screen opens it on tab 1, the notice tab.
		push.click(notice);
		Intent main = app.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("position", 0));
	}
}
