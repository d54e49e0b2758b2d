// Stands in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout 1.0.x): a footer that says in
// words what the pull does.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends RelativeLayout implements RefreshFooter {
    private static final String[] TEXTS = {"上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "加载失败"};
    private final TextView text;

    public ClassicsFooter(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextColor(0xff666666);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(text, params);
        onStateChanged(RefreshLayout.STATE_PULLING);
    }

    @Override
    public void onStateChanged(int state) {
        text.setText(TEXTS[state]);
    }
}
