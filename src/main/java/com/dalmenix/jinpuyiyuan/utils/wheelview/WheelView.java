/*
 * Picker wheel drawn by hand: it asks its adapter for item views, uses the tallest as the row
 * height and paints the current item and its neighbours around the centre. Drags feed doScroll
 * directly; flings and the final settle run on a Scroller polled by the animator Runnable, which
 * reposts itself each frame. doScroll folds whole rows of scrollOffset into currentItem and
 * notifies listeners, so the two fields together give the position.
 */
package com.dalmenix.jinpuyiyuan.utils.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dalmenix.jinpuyiyuan.utils.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件: shows VISIBLE_ITEMS items of its adapter with the current one in the middle between
 * two lines. Dragging or flinging turns it; when it stops it settles on the nearest item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter adapter;
	private int currentItem;
	/** Pixels the items are moved down from their rest place, less than one item. */
	private int scrollOffset;
	/**
	 * Tallest item height from onMeasure; while it is 0, scrolling and drawing do nothing.
	 */
	private int itemHeight;
	/**
	 * Rows currentItem-3 to currentItem+3, so rows partly shown at the edges while scrolled are
	 * drawn too; each slot keeps its view for reuse.
	 */
	private final View[] itemViews = new View[VISIBLE_ITEMS + 2];

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Scroller position already applied, so the animator passes doScroll only the change since its
	 * last frame.
	 */
	private int lastScrollY;
	/**
	 * True during the settle scroll, so its end does not start another settle.
	 */
	private boolean justifying;
	private final Paint linePaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or settle.
				scroller.forceFinished(true);
				removeCallbacks(animator);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is old minus new position, so its negation is the finger's move down;
				// moving down turns to earlier items.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				justifying = false;
				// Wide bounds leave stopping at the first and last item to doScroll's clamp.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				post(animator);
				return true;
			}
		});
	}

	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			// When the scroll is over, a finished fling settles and a finished settle stops.
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastScrollY);
				lastScrollY = y;
				post(this);
			} else if (!justifying) {
				justify();
			}
		}
	};

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Turns to index, kept within the adapter's items, and tells the listeners. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset = 0;
		changeItem(Math.max(0, Math.min(index, count - 1)));
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeItem(int item) {
		if (item != currentItem) {
			int old = currentItem;
			currentItem = item;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, item);
			}
		}
	}

	private void doScroll(int delta) {
		int count = itemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		scrollOffset += delta;
		// Whole rows move into currentItem, the remainder stays in scrollOffset. Example:
		// itemHeight 40, offset 0, delta 90: moved 2, item currentItem-2, offset 10; delta -50:
		// moved -1, offset -10.
		int moved = scrollOffset / itemHeight;
		int item = currentItem - moved;
		int offset = scrollOffset - moved * itemHeight;
		// Past either end, the wheel is pinned on the first or last item with no offset.
		if (item < 0 || item == 0 && offset > 0) {
			item = 0;
			offset = 0;
		} else if (item > count - 1 || item == count - 1 && offset < 0) {
			item = count - 1;
			offset = 0;
		}
		scrollOffset = offset;
		changeItem(item);
		invalidate();
	}

	/** Settles on the item nearest the middle. */
	private void justify() {
		if (scrollOffset == 0) {
			return;
		}
		int delta = -scrollOffset;
		// Rolls to the neighbour when more than half a row shows, else back. Example: itemHeight
		// 40, offset 25 gives delta 15, so doScroll reaches 40 and turns to the previous item;
		// offset 10 gives -10.
		if (scrollOffset > itemHeight / 2) {
			delta = itemHeight - scrollOffset;
		} else if (scrollOffset < -itemHeight / 2) {
			delta = -itemHeight - scrollOffset;
		}
		lastScrollY = 0;
		justifying = true;
		scroller.startScroll(0, 0, 0, delta, 300);
		post(animator);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return true;
		}
		// A release that starts no fling is not consumed by the detector, so the wheel settles.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		itemHeight = 0;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		View measured = null;
		for (int i = 0; i < itemsCount(); i++) {
			measured = adapter.getItem(i, measured, null);
			measured.measure(unspecified, unspecified);
			width = Math.max(width, measured.getMeasuredWidth());
			itemHeight = Math.max(itemHeight, measured.getMeasuredHeight());
		}
		// Room for VISIBLE_ITEMS rows; vertical padding is not added.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (itemHeight == 0) {
			return;
		}
		int half = itemViews.length / 2;
		float center = getHeight() / 2f;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		for (int k = -half; k <= half; k++) {
			int index = currentItem + k;
			if (index < 0 || index >= itemsCount()) {
				continue;
			}
			View item = adapter.getItem(index, itemViews[k + half], null);
			itemViews[k + half] = item;
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, itemHeight);
			canvas.save();
			// Slot k sits k rows from the middle band, shifted by scrollOffset; e.g. view height
			// 200, itemHeight 40, k -1, offset 10: top at 50.
			canvas.translate(getPaddingLeft(), center - itemHeight / 2f + scrollOffset + k * itemHeight);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
	}
}
