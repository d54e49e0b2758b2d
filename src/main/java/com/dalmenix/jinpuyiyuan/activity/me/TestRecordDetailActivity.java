/*
 * Shows a lab record detail layout with a titled header and the right icon and left text hidden;
 * it reads no intent extras and loads no data.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;

public class TestRecordDetailActivity extends BaseActivity {
    private ImageView leftImg;
    private TextView leftTv;
    private TextView tvTitle;
    private ImageView rightImg;
    private RelativeLayout rlLeft;
    private RelativeLayout toobar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testrecorddetail);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("化验记录详情");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the back arrow and the area around it close the screen.
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
        }
    }
}
