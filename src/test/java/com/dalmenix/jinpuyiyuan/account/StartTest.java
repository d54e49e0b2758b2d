/*
 * Checks the start path: the launcher resolves to the guide, the guide hands over to the main
 * screen on its own, and the Home tab fills from the server. A second test shows the position
 * extra choosing the notices tab. The shows helper searches the visible view tree for an exact
 * text.
 */
package com.dalmenix.jinpuyiyuan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.GuideActivity1;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

import org.junit.Test;

/** J01: the app's start, from the launcher to the Home tab. */
public class StartTest extends AppTest {

	@Test
	public void launcherGuidePassesToHomeFilledFromServer() {
		MyApplication app = MyApplication.getInstance();
		// Waits until application startup has stored a device_token of 44 characters before using
		// the application.
		waitFor("the push registration", () -> ((String) SPUtils.get(app, null, "device_token", "")).length() == 44);
		assertNotNull(app.api);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GuideActivity1.class.getName(), launch.getComponent().getClassName());
		GuideActivity1 guide = start(GuideActivity1.class, launch);
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand out the intent it polled; polling consumes
		// the intent, so it has to be kept.
		waitFor("the guide to pass", () -> (next[0] = nextStarted(guide)) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		// the guide's timer thread finishes it right after starting the next screen
		waitFor("the guide to finish", guide::isFinishing);

		// Robolectric only records the start, so the main screen is built from the guide's intent.
		MainActivity main = start(MainActivity.class, next[0]);
		View root = main.getWindow().getDecorView();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
		waitFor("the branch", () -> text(root, R.id.leftTv).equals("金普医院（总院）"));
		waitFor("the first famous doctor", () -> shows(root, "张建国"));
	}

	@Test
	public void positionOneOpensTheNoticesTab() {
		MainActivity main = start(MainActivity.class, new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("position", 1));
		View root = main.getWindow().getDecorView();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
		// With position 1 the Home fragment is never added, not just hidden.
		assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("tab0"));
		assertTrue(shows(root, "通知"));
		assertFalse(shows(root, "金普名医"));
	}

	/** Whether a shown TextView under view holds exactly text. */
	static boolean shows(View view, String text) {
		// isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
		// whole.
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The search is depth-first, and the first match ends it.
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
