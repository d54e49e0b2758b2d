/*
 * Draws a translucent dark mask over everything outside a centred rectangle with the 85.6:54 card
 * ratio, then a white outline on that rectangle; the geometry is recomputed from the view's
 * current size on each draw.
 */
package com.dalmenix.jinpuyiyuan.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍身份证时盖在预览上的取景框：框外变暗，框为白边，比例同身份证 (85.6 × 54)
 */
public class CameraTopRectView extends View {

    /**
     * Both paints are built once here, so onDraw creates no objects per frame.
     */
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(0xffffffff);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The frame takes 80% of the width, or of the height when the view is short.
        float frameWidth = Math.min(width * 0.8f, height * 0.8f * 85.6f / 54f);
        // Example: a 1000 × 600 view gives min(800, about 761), so the frame is about 761 wide and
        // exactly 480 high, with its left edge about 120 in and its top 60 down.
        float frameHeight = frameWidth * 54f / 85.6f;
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        float right = left + frameWidth;
        float bottom = top + frameHeight;
        // The four mask strips meet without overlapping, so no area is darkened twice and the
        // translucency stays even.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
    }
}
