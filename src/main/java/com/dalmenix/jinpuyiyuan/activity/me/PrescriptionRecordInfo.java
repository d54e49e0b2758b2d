/*
 * Shows one prescription record's details and lets the user start paying for it. onCreate reads
 * the record key, order status, pay type and date from the launching Intent and the uid from
 * SPUtils, then builds the presenter. onResume asks the presenter for the record details, and
 * update, the Observer callback, receives both that result and the result of the order request
 * sent from onClick. A successful order opens PayActivity, and the pay button is disabled from the
 * click until one of the order results comes back.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.pay.PayActivity;
import com.dalmenix.jinpuyiyuan.adapter.RecipeRecordInfoAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.LaborInfoBean;
import com.dalmenix.jinpuyiyuan.bean.RecipeOrderBean;
import com.dalmenix.jinpuyiyuan.bean.RecipeRecordInfo;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 处方记录详情
 */

public class PrescriptionRecordInfo extends BaseActivity implements Observer {
    private ImageView leftImg;
    private RelativeLayout rlLeft;
    private TextView leftTv;
    private TextView tvTitle;
    private ImageView rightImg;
    private RelativeLayout toobar;

    /**
     * Sections of the shared hospital-detail layout; only mediLl is made visible here, and the
     * other two stay hidden.
     */
    private LinearLayout mediLl;
    private LinearLayout inhosLl;
    private LinearLayout laborLl;


    /**
     * 就诊时间
     */
    private TextView med_Time;
    /**
     * 就诊人
     */
    private TextView med_name;
    /**
     * 医保类型
     */
    private TextView med_yb;
    private TextView med_sj;
    /**
     * 处方金额
     */
    private TextView med_amount;
    private TextView fee;
    private TextView paySum;
    private TextView prepaySum;
    private BranchAddressPresenter presenter;
    private RecyclerView recyclerView;
    private RecipeRecordInfoAdapter adapter;
    private LaborInfoBean bean;
    private List<LaborInfoBean.Check.Detail> list;
    /**
     * Key of the record, sent with the uid in both the detail request and the order request.
     */
    private String hosp_sequence;
    private TextView toPayTv;
    /**
     * Status read from the Intent; "1" or "2" hides the pay button once details arrive, and any
     * other value shows it.
     */
    private String order_stutas;
    private String payType;
    private String date;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitaldetail);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("处方记录详情");

        adapter = new RecipeRecordInfoAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();

        hosp_sequence = getIntent().getStringExtra("hosp_sequence");
        order_stutas = getIntent().getStringExtra("order_stutas");
        payType = getIntent().getStringExtra("payType");
        date = getIntent().getStringExtra("date");
        // The stored uid is appended to "" so a missing value becomes the empty string rather than
        // null.
        uid = SPUtils.get(this, null, "uid", "") + "";
        presenter = new BranchAddressPresenter(this);

        // Only the prescription section is used, so inpatient and lab sections are hidden.
        mediLl.setVisibility(View.VISIBLE);
        inhosLl.setVisibility(View.GONE);
        laborLl.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so details reload when the user comes back from PayActivity as
        // well as on first show.
        showProgressDialog("数据加载中...",false);
        presenter.recipeRecordInfo(uid,hosp_sequence);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void update(Observable observable, Object data) {
        // When handlerError yields null the callback does nothing further.
        ResultEntity resultEntity = handlerError(data);
        if (null == resultEntity) {
        } else {
            try {
                // Closing the dialog is wrapped so an exception here cannot stop the result from
                // being shown.
                closeProgressDialog();
            } catch (Exception e) {
            }

            if (resultEntity.getEventType() == BranchAddressPresenter.By_prescriptionDetail_success) {
                RecipeRecordInfo bean = (RecipeRecordInfo) resultEntity.getData();
                // The visit time comes from the Intent's date extra, not from the fetched record.
                med_Time.setText(date);
                med_name.setText(bean.getUser_name());
                med_yb.setText(bean.getMedical_insurannce_type());
                med_sj.setText(bean.getReceipt_id());
                // Each amount string is parsed and divided by 100, e.g. "12345" displays as
                // 123.45.
                med_amount.setText(""+Float.parseFloat(bean.getPay_total_fee())/100);
                fee.setText(""+Float.parseFloat(bean.getPay_behoove_fee())/100);
                paySum.setText(""+Float.parseFloat(bean.getPay_actual_fee())/100);
                prepaySum.setText(""+Float.parseFloat(bean.getPay_mi_fee())/100);
                // The adapter's rows come from the record's pay detail list.
                adapter.setData(bean.getPay_detail_list());

                if(order_stutas.equals("1")|| order_stutas.equals("2")){
                    toPayTv.setVisibility(View.GONE);
                }else{
                    toPayTv.setVisibility(View.VISIBLE);
                }

            } else if (resultEntity.getEventType() == BranchAddressPresenter.By_prescriptionDetail_fail) {
                MAlert.alert(resultEntity.getMsg());
            }else if(resultEntity.getEventType() == BranchAddressPresenter.By_Hospitalization_prescriptionOrder_success){
                // Re-enabled here because onClick disabled the button before sending the order
                // request.
                toPayTv.setEnabled(true);
                RecipeOrderBean orderBean = (RecipeOrderBean) resultEntity.getData();
                Intent intent = new Intent(this, PayActivity.class);
                // PayActivity receives the order code under "order_id" and the order note under
                // "remark".
                intent.putExtra("order_id", orderBean.getOrder_code());
                intent.putExtra("remark", orderBean.getNote());
                startActivity(intent);
            }else if(resultEntity.hasError()){
                // handlerError files a failed order (or detail) under its unknown event type.
                toPayTv.setEnabled(true);
                MAlert.alert(resultEntity.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlLeft:
            case R.id.leftImg:
                finish();
                break;
            case R.id.toPayTv:
                // Disabling the button until a reply arrives keeps repeated taps from sending
                // several order requests for the same record.
                toPayTv.setEnabled(false);
                presenter.recipeOrder(uid, hosp_sequence);
                break;

        }
    }
}
