// Stands in for com.scwang.smartrefresh.header.MaterialHeader (SmartRefreshLayout 1.0.x): a header with a spinning
// circle while refreshing, over an optional curved (bezier) wave.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The circle is a plain ProgressBar shown only in the working state, whereas the library's circle
 * also grows while the header is pulled; the wave is a fixed-colour bulge redrawn at the header's
 * current size.
 */
public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progress;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private boolean showBezierWave;

    public MaterialHeader(Context context) {
        super(context);
        progress = new ProgressBar(context);
        progress.setVisibility(INVISIBLE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        wavePaint.setColor(0xff3f8fe0);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        progress.setVisibility(state == RefreshLayout.STATE_WORKING ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (showBezierWave && getHeight() > 0) {
            float w = getWidth(), h = getHeight();
            wave.reset();
            wave.lineTo(w, 0);
            wave.lineTo(w, h / 2);
            wave.quadTo(w / 2, h * 1.5f, 0, h / 2);
            wave.close();
            canvas.drawPath(wave, wavePaint);
        }
        super.dispatchDraw(canvas);
    }
}
