package com.dalmenix.jinpuyiyuan.content;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** The user's pulls on a refresh layout: up at the end of a list for the next page, down at its top to reload. */
public final class Gestures {
	private Gestures() {
	}

	public static void pullUp(View refreshLayout) {
		pull(refreshLayout, new float[]{600, 580, 300, 300});
	}

	public static void pullDown(View refreshLayout) {
		pull(refreshLayout, new float[]{300, 320, 600, 600});
	}

	/**
	 * ys needs exactly one value per entry of actions, in order down, move, move, up; longer
	 * arrays index past actions. Events are 20 ms apart.
	 */
	private static void pull(View refreshLayout, float[] ys) {
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
			refreshLayout.dispatchTouchEvent(event);
			event.recycle();
		}
		// Runs the main looper's queued work, so the layout's refresh or load callbacks have run
		// before this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
