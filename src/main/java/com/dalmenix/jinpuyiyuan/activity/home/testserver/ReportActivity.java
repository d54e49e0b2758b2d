/*
 * Shows a titled page with a back control and puts a ReportFragment into its content area; either
 * back view closes the screen.
 */
package com.dalmenix.jinpuyiyuan.activity.home.testserver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.fragment.ReportFragment;

/**
 * 报告查询：承载 ReportFragment
 */
public class ReportActivity extends BaseActivity {

    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // tvTitle is set by name inside setContentView, so this must come after that call.
        tvTitle.setText("报告查询");
        // After a recreation the manager restores the fragment itself; replacing again would swap
        // it for a fresh one and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.reportContent, new ReportFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
        }
    }
}
