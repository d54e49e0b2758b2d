/*
 * Shows three guide images in an auto-rotating full-screen pager, then after five seconds opens
 * MainActivity and closes itself. onCreate makes the status bar transparent and calls
 * initViewData, which fills the pager through the inner adapter and schedules the hand-off on a
 * Timer.
 */
package com.dalmenix.jinpuyiyuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.Timer;
import java.util.TimerTask;

/*
引导界面
 */
public class GuideActivity1 extends BaseActivity{

    private RollPagerView rollPv;
    private ImageNormalAdapter mLoopAdapter;

    /**
     * Drawable ids in display order; the adapter's page count is this array's length, so adding an
     * id adds a page.
     */
    private int imgs[] = {R.drawable.yindao2x_01,R.drawable.yindao2x_02,R.drawable.yindao2x_03};
    private Timer timer ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_01);
        // setStatusBarColor exists only from API 21 (Lollipop); older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        initViewData();
    }

    private void initViewData(){
        timer = new Timer();
        // Pages advance every 2000 ms against the 5000 ms hand-off below, which leaves time for
        // two advances, so each of the three images gets shown once.
        rollPv.setPlayDelay(2000);
        rollPv.setAdapter(new ImageNormalAdapter(imgs));
        // 不显示指示器
        rollPv.setHintView(null);
        // The task runs once, 5000 ms after scheduling; finish() removes the guide so Back from
        // MainActivity does not return here.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(GuideActivity1.this,MainActivity.class));
                finish();
            }
        },5000);
    }

    private class ImageNormalAdapter extends StaticPagerAdapter {
        int[] imgs ;
        public ImageNormalAdapter(int[] imgs){
            super();
            this.imgs = imgs;
        }
        @Override
        public View getView(ViewGroup container, int position) {
            // Each page gets a new ImageView that fills the container and is center-cropped to
            // cover it; position indexes imgs directly, so it must stay below getCount().
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setImageResource(this.imgs[position]);
            return view;
        }
        @Override
        public int getCount() {
            return imgs.length;
        }

    }

}
