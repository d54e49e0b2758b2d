/*
 * Loads one lab test report and fills a detail screen with the patient header and the results of
 * its first check. onCreate reads the report type and id from the launching intent and the uid
 * from stored preferences. It hides the medication and inpatient sections, shows the lab section,
 * attaches the adapter to an empty list, and asks the presenter for the report behind a progress
 * dialog. The activity is passed to the presenter as the observer, so the answer arrives in
 * update, which closes the dialog and either renders the report through initView or alerts the
 * failure message.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.LaborDetailAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.LaborInfoBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.MyListView;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HospitalDetailActivity extends BaseActivity implements Observer {


    private RelativeLayout titleRl;
    private LinearLayout laborLl;
    private TextView labor_time;
    private TextView labor_name;
    private TextView labor_sex;
    private TextView labor_age;
    private TextView labor_yltype;
    private RelativeLayout toobar;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private MyListView labor_checks;
    private ImageView rightImg;
    private TextView tvTitle;


    private String report_type;
    private String report_id;
    private BranchAddressPresenter presenter;
    private String uid;
    private LinearLayout mediLl;
    private LinearLayout inhosLl;
    private LaborDetailAdapter adapter;
    /**
     * Backing list shared with the adapter; initView refills this same object for each loaded
     * report.
     */
    private List<LaborInfoBean.Check.Detail> list;
    private LaborInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitaldetail);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("化验记录详情");
        list=new ArrayList<>();
        report_type = getIntent().getStringExtra("report_type");
        report_id = getIntent().getStringExtra("report_id");
        // Concatenating with "" turns whatever SPUtils returns into a String; the default is empty
        // when no uid is stored.
        uid = SPUtils.get(HospitalDetailActivity.this, null, "uid", "") + "";
        presenter = new BranchAddressPresenter(HospitalDetailActivity.this);
        mediLl.setVisibility(View.GONE);
        inhosLl.setVisibility(View.GONE);
        laborLl.setVisibility(View.VISIBLE);
        // Making the title bar focusable in touch mode and requesting focus puts the initial focus
        // there instead of on a focusable view further down.
        titleRl.setFocusable(true);
        titleRl.setFocusableInTouchMode(true);
        titleRl.requestFocus();
        adapter=new LaborDetailAdapter(this,list);
        labor_checks.setAdapter(adapter);
        showProgressDialog("数据加载中...", false);
        presenter.getLaborInfo(uid, report_type, report_id);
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

    @Override
    public void update(Observable o, Object arg) {
        // handlerError turns the raw notification into a ResultEntity; when it yields null,
        // nothing below runs and the progress dialog is left as it is.
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            try {
                // Any exception from closing the dialog is swallowed so the result is still
                // handled.
                closeProgressDialog();
            } catch (Exception e) {
            }
            // Success and failure are told apart by event type; any other event type is ignored
            // once the dialog has been closed.
            if (entity.getEventType() ==  BranchAddressPresenter.By_Hospitalization_laboratoryDetail_success) {
                bean=(LaborInfoBean)entity.getData();
                initView(bean);
            } else if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_laboratoryDetail_fail) {
                MAlert.alert(entity.getMsg());
            }
        }


    }

    private void initView(LaborInfoBean bean) {


        labor_time.setText(bean.getReport_info().getReport_time());
        labor_name.setText(bean.getReport_info().getPatient_name());
        // Sex arrives as a code string: after trimming, "0" shows female and "1" male; any other
        // value leaves the field's previous text in place.
        if("0".equals(bean.getReport_info().getPatient_sex().trim())){
            labor_sex.setText("女");
        }else if("1".equals(bean.getReport_info().getPatient_sex().trim())){
            labor_sex.setText("男");
        }
        labor_age.setText(bean.getReport_info().getPatient_age());
        labor_yltype.setText(bean.getReport_info().getMedical_insurannce_type());

        // Clearing and refilling the same list object keeps the adapter on current data, so a
        // second load replaces the rows instead of appending to them.
        if(list.size()>0){
            list.clear();
        }
        // Only the details of the first check in the list are shown; a report without checks shows none.
        if (!bean.getCheck_list().isEmpty()) {
            list.addAll(bean.getCheck_list().get(0).getDetail());
        }
        adapter.addData(list);

    }
}
