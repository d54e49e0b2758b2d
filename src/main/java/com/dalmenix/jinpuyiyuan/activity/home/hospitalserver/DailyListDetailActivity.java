/*
 * Shows one day's itemized inpatient charges. It reads the day from the launching intent and the
 * user id from shared preferences, then asks BranchAddressPresenter for that day's details. When
 * the presenter notifies update, it fills the patient name, the date and the fee-line list. The
 * total shown comes from the caller's "money" extra, not from the response.
 */
package com.dalmenix.jinpuyiyuan.activity.home.hospitalserver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.DailyListDetailAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.DailyInfoBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.MyListView;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 日清单明细
 */
public class DailyListDetailActivity extends BaseActivity implements Observer{
    private RelativeLayout topRl;
    private TextView tvTitle;
    private ImageView back;
    private String date;
    private TextView personNameTv,dateTv,moneyTv;
    private MyListView billList;
    private DailyListDetailAdapter adapter;
    /**
     * Starts empty and is given to the adapter; rows reach the adapter later through addData.
     */
    private List<DailyInfoBean.Fee.FeeDetail> list;
    private BranchAddressPresenter presenter;
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylistdetail);
        tvTitle.setText("日清单明细");

        date=getIntent().getStringExtra("date");
        // Concatenating with an empty string gives a String from whatever SPUtils returns, and the
        // request uses that String.
        uid=SPUtils.get(this,null,"uid","")+"";
        list=new ArrayList<>();
        presenter=new BranchAddressPresenter(this);
        // The answer to this request comes back through update, which also closes the progress
        // dialog opened on the next line.
        presenter.dailyInfo(uid,date);
        this.showProgressDialog("加载中",true);
        adapter=new DailyListDetailAdapter(this,list);
        billList.setAdapter(adapter);
        // Gives the top bar focus when the screen opens.
        topRl.setFocusable(true);
        topRl.setFocusableInTouchMode(true);
        topRl.requestFocus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.back){
            finish();
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void update(Observable observable, Object data) {
        ResultEntity entity=handlerError(data);
        // The dialog is closed before any branching, so it is dismissed for every event type, not
        // only this request's results.
        this.closeProgressDialog();
        if(entity.getEventType()==BranchAddressPresenter.By_Hospitalization_dailyDetail_success){
            DailyInfoBean bean=(DailyInfoBean)entity.getData();
            // The field now points at the response list, while the adapter keeps the list it was
            // built with and gets the rows through addData below.
            list=bean.getFee().getFee_detail();
            personNameTv.setText("病人姓名:  "+bean.getName());
            // Shows the amount passed in by HospitalServerActivity.onRvItemClick instead of a
            // value from the response.
            moneyTv.setText(getIntent().getStringExtra("money"));
            dateTv.setText("费用日期:  "+bean.getDate());
            adapter.addData(bean.getFee().getFee_detail());
        }else if (entity.getEventType()==BranchAddressPresenter.By_Hospitalization_dailyDetail_fail){
            MAlert.alert(entity.getMsg());
        }
    }
}
