// Stands in for com.scwang.smartrefresh.layout.header.ClassicsHeader (SmartRefreshLayout 1.0.x): a header that says in
// words what the pull does.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsHeader extends RelativeLayout implements RefreshHeader {
    private static final String[] TEXTS = {"下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成", "刷新失败"};
    private final String[] texts;
    private final TextView text;

    public ClassicsHeader(Context context) {
        this(context, TEXTS);
    }

    /** texts: what each state of the layout (RefreshLayout.STATE_*) says. */
    protected ClassicsHeader(Context context, String[] texts) {
        super(context);
        this.texts = texts;
        text = new TextView(context);
        text.setTextColor(0xff666666);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(text, params);
        onStateChanged(RefreshLayout.STATE_PULLING);
    }

    @Override
    public void onStateChanged(int state) {
        text.setText(texts[state]);
    }
}
