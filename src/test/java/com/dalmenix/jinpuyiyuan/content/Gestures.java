package com.dalmenix.jinpuyiyuan.content;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** The user's pull up at the end of a list, which asks a refresh layout for the next page. */
public final class Gestures {
	private Gestures() {
	}

	public static void pullUp(View refreshLayout) {
		long t = SystemClock.uptimeMillis();
		float[] ys = {600, 580, 300, 300};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
			refreshLayout.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
