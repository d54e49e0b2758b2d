/*
 * Shows the medical history screen. onCreate sets the layout, hides the title bar's right image
 * and left text and sets the title. onClick closes the activity when the back arrow or its
 * surrounding layout is tapped. No data is loaded here.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;

public class IllRecordActivity extends BaseActivity {


    private RelativeLayout toobar;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private ImageView rightImg;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ill);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("病史记录");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
        }
    }
}
