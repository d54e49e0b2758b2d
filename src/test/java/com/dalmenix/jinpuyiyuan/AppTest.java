package com.dalmenix.jinpuyiyuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.activity.login.BindPhoneActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * Base of the job tests: the replacement server runs (its state back at the seed for each test) and
 * the app's requests are delivered by idling the main looper until what a test waits for happens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ReplacementServer server;

	@Before
	public void startServer() throws Exception {
		// Restored to the seed data so that no test sees another test's changes.
		server = ReplacementServer.start();
		server.reset();
	}

	@After
	public void stopQueue() {
		// The queue exists only once a request was made. Stopping it keeps late replies from
		// reaching the next test.
		if (MyApplication.getQueue() != null) {
			MyApplication.getQueue().stop();
		}
	}

	/**
	 * Logs in through the app's login screen with the seed password, as a user does (preferences,
	 * IM session); the screens the login opens are not under test.
	 */
	protected static void login(String mobile) {
		BindPhoneActivity screen = start(BindPhoneActivity.class);
		type(screen, R.id.phoneEt, mobile);
		type(screen, R.id.passwordEt, "123456");
		click(screen, R.id.tvLogin);
		// The login screen finishes itself once the login succeeds.
		waitFor("login", screen::isFinishing);
		// Each call consumes one started intent. Draining them means a test's later nextStarted
		// sees only its own starts.
		while (nextStarted(screen) != null) {
			// drained
		}
	}

	/** A user the screens take as logged in: the stored uid alone. */
	protected static void loggedIn(String uid) {
		// Only the uid and the login flag are written; there is no IM session and no nickname.
		SPUtils.put(MyApplication.getInstance(), null, "uid", uid);
		SPUtils.put(MyApplication.getInstance(), null, "is_logined", true);
	}

	/** Runs the main looper until the condition holds; requests answer on other threads. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// 15 s limit. fail throws, so the loop ends there.
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			// Replies are posted to the main looper and run only when it is idled here.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			try {
				// Gives the request threads time to post their replies.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the main looper run for a while, for replies whose effect is that nothing changes. */
	protected static void settle(long millis) {
		// Always runs for the full time. There is no condition to end early, because "nothing
		// changed" can't be waited for.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(MyApplication.getInstance(), type));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity through create, start and resume.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(String text) {
		// Checks only the latest toast. A toast replaced by a later one before the check is
		// missed.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next activity the given one started. */
	protected static Intent nextStarted(Activity activity) {
		// Consumes the intent: a second call returns the next start, or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
