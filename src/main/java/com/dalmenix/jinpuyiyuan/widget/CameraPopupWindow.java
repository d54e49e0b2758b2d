/*
 * Bottom sheet offering camera and image picking: both option views forward clicks to the caller's
 * listener, while cancel dismisses the popup itself. It spans the full width, wraps its height,
 * takes focus and has a nearly transparent background. Releasing a touch above the camera_layout
 * block also dismisses it.
 */
package com.dalmenix.jinpuyiyuan.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;

public class CameraPopupWindow extends PopupWindow {
	private TextView open_camera,pick_image, camera_cancel_tv;
	private View cameraMenuView;

	public CameraPopupWindow(Activity context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		cameraMenuView = inflater.inflate(R.layout.camera_alert_dialog, null);
		open_camera = (TextView) cameraMenuView.findViewById(R.id.open_camera);
		pick_image = (TextView) cameraMenuView.findViewById(R.id.pick_image);
		camera_cancel_tv = (TextView) cameraMenuView.findViewById(R.id.camera_cancel_tv);
		camera_cancel_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		open_camera.setOnClickListener(itemsOnClick);
		pick_image.setOnClickListener(itemsOnClick);
		this.setContentView(cameraMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// ARGB 0x0b000000 is black at alpha 11 of 255, so the area behind barely darkens.
		ColorDrawable dw = new ColorDrawable(0x0b000000);
		this.setBackgroundDrawable(dw);

		// 触摸返回自定义控件
		cameraMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The top offset of camera_layout is the cutoff: with a top of 600, a release at y
				// 400 dismisses, one at y 700 leaves the popup open.
				int height = cameraMenuView.findViewById(R.id.camera_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming every event, ACTION_DOWN included, keeps the rest of the gesture,
				// including ACTION_UP, coming to this listener.
				return true;
			}
		});

	}

}
