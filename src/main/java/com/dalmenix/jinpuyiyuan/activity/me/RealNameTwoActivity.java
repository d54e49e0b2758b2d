/*
 * Shows the second real-name screen from activity_real_name_two, whose fields hold a title bar and
 * front and back photo views; the only click it handles is back, which closes the screen.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;

public class RealNameTwoActivity extends BaseActivity {

    private RelativeLayout toobar;
    private ImageView leftImg;
    private TextView leftTv;
    private RelativeLayout rlLeft;
    private TextView tvTitle;
    private ImageView rightImg;

    private LinearLayout positiveLL;
    private ImageView positiveImg;
    private TextView positiveTv;

    private LinearLayout otherSideLL;
    private ImageView otherSideImg;
    private TextView otherSideTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_two);
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the area around it finish the activity; other ids fall through
        // the switch and do nothing.
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
        }
    }
}
