/*
 * Shows the inpatient records screen as two swipeable tabs under a title bar whose right image and
 * left text are hidden. onCreate builds a fragment list and a title array in matching order, hands
 * both to the pager adapter and links the tab strip to the pager. onClick closes the screen from
 * either back control.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.TestServerPagerAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.fragment.HospitalFragment;
import com.dalmenix.jinpuyiyuan.fragment.HospitalHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class HospitalActivity extends BaseActivity {


    private RelativeLayout toobar;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private ImageView rightImg;
    private TextView tvTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("住院记录");
        // The titles array passed to the adapter below lists one title per fragment, in the same
        // order, so adding or moving a tab means changing both.
        List<Fragment>list=new ArrayList<>();
        list.add(new HospitalHistoryFragment());
        list.add(new HospitalFragment());
     TestServerPagerAdapter serverPagerAdapter=new TestServerPagerAdapter(getSupportFragmentManager(),list,new String[]{"历史日清单","住院信息"});
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(serverPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the back arrow image and its surrounding layout end the activity; other clicks get
        // only what super.onClick does.
        switch (v.getId()){
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
        }
    }
}
