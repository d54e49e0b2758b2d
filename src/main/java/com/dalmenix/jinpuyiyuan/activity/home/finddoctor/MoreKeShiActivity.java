/*
 * Shows a four-column grid of departments from a shared static list and opens WhatActivity with
 * the tapped department's url. initView sets the title and back button, then builds a
 * MoreKeshiAdapter over that list. The click callback indexes the same list by position.
 */
package com.dalmenix.jinpuyiyuan.activity.home.finddoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.me.WhatActivity;
import com.dalmenix.jinpuyiyuan.adapter.MoreKeshiAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.LookingForaDoctor;

import java.util.List;

/**
 * 更多科室
 */

public class MoreKeShiActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_ke_shi);
        initView();
    }

    private void initView() {
        TextView textView=(TextView)findViewById(R.id.tvTitle);
        textView.setText("更多科室");
        // The back image is routed to onClick below, which finishes the activity.
        findViewById(R.id.leftImg).setOnClickListener(this);
        recyclerView = (RecyclerView)findViewById( R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        MoreKeshiAdapter myAdapter=new MoreKeshiAdapter(this,list);
        myAdapter.setItemClickListener(new MoreKeshiAdapter.ItemCLickListener() {
            @Override
            public void itemClick(int position) {

                Intent intent=new Intent(MoreKeShiActivity.this,WhatActivity.class);
                Bundle bundle=new Bundle();
                // The url travels in a Bundle under the key "url". The position comes from the
                // adapter built on this same list, so the index matches the tapped item.
                bundle.putString("url",list.get(position).getUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(myAdapter);
    }
    /**
     * Static, so it is filled from outside this class. It is read here both when the adapter is
     * built and on each click.
     */
    public static List<LookingForaDoctor.DataBean> list;
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case  R.id.leftImg:
                finish();
                break;
        }
    }
}
