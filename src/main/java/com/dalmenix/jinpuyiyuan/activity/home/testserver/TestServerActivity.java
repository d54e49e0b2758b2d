/*
 * Shows a screen with two tabs, TiJianFragment and PrescriptionRecordFragment, in a swipeable
 * pager; the back image closes the activity. initView runs right after setContentView, so the
 * views it uses must already be set by then.
 */
package com.dalmenix.jinpuyiyuan.activity.home.testserver;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.TestServerPagerAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.fragment.PrescriptionRecordFragment;
import com.dalmenix.jinpuyiyuan.fragment.TiJianFragment;

import java.util.ArrayList;
import java.util.List;

public class TestServerActivity extends BaseActivity {

    ImageView leftImg;
    TextView tvTitle;
    TabLayout tabLayout;
    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testserver);
        initView();

    }

    private void initView() {
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("在线缴费");
        // The list order must match the title array passed to the adapter below. Index 0 is shown
        // under the first title, index 1 under the second.
        List<Fragment> data = new ArrayList<>();
        data.add(new TiJianFragment());
        data.add(new PrescriptionRecordFragment());

        TestServerPagerAdapter pagerAdapter = new TestServerPagerAdapter(getSupportFragmentManager(), data, new String[]{"体检", "门诊"});
        // Linking the TabLayout before the adapter exists still works. setupWithViewPager listens
        // for adapter changes on the pager, so the tabs are built when setAdapter runs on the next
        // line.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
    }
}
