package com.dalmenix.jinpuyiyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.app.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), not a test of a job: launches the manifest's launcher activity
 * as the system does, lets the guide pass, then prints the visible texts of the screen it opens and
 * writes a screenshot to target/start/screen.png. Left out of the test run; run with -Dtest=StartApp.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		MyApplication app = MyApplication.getInstance();
		// Resolved through the package manager, so the run follows the manifest, not a class named
		// here.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(app, launcher.activityInfo.name);
		Activity guide = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		System.out.println("launched " + guide.getClass().getName());
		Intent[] next = new Intent[1];
		// A one-element array because the lambda can't assign a local. The intent is kept because
		// reading it consumes it.
		waitFor("the guide to pass", () -> (next[0] = shadowOf(guide).getNextStartedActivity()) != null);
		Activity screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
		// No single condition marks the screen as filled, so replies get a fixed 4 s.
		settle(4000);
		View root = screen.getWindow().getDecorView();
		System.out.println("screen " + screen.getClass().getName() + ":");
		printTexts(root);
		// createBitmap throws if the decor view was never laid out to a non-zero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start/screen.png");
		// FileOutputStream fails if target/start is still missing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot " + file.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// Hidden subtrees are skipped along with everything in them.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
