/*
 * Lists the inpatient prepayment records of one admission in a pull-to-refresh list. onCreate
 * takes the patient id and admission date from the intent and the uid from stored preferences. It
 * attaches a PaymentRecordAdapter for order type "2" to an empty list, disables load-more and
 * starts a refresh; each refresh shows a progress dialog and asks the presenter for the records.
 * update, the observer callback, closes the dialog and ends the refresh. It then either replaces
 * the list contents with the returned pay list or alerts the failure message.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.PaymentRecordAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.OrderBean;
import com.dalmenix.jinpuyiyuan.bean.OrderList;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class InHosRecordActivity extends BaseActivity implements Observer {


    private RelativeLayout toobar;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private ImageView rightImg;
    private TextView tvTitle;
    ListView payment_list;
    private MaterialRefreshLayout refresh;


    //病例id
    private String patientId;
    //用户id
    private String uid;
    /**
     * Admission date from the intent, sent with every records request together with the patient
     * id.
     */
    private String inDate;

    PaymentRecordAdapter adapter;
    private BranchAddressPresenter presenter;


    /**
     * Order type given both to the adapter constructor and to every addData call, so both always
     * see the same value.
     */
    private String order_type = "2";
    private List<OrderBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhosrecord);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("住院缴费记录");
        patientId = getIntent().getStringExtra("patientId");
        uid = SPUtils.get(InHosRecordActivity.this, null, "uid", "") + "";
        inDate = getIntent().getStringExtra("inDate");
        presenter = new BranchAddressPresenter(this);
        list = new ArrayList<>();
        adapter = new PaymentRecordAdapter(this, order_type, list, R.layout.item_panment_records);
        payment_list.setAdapter(adapter);
        refresh.setLoadMore(false);
        // Each pull, and the automatic refresh started below, reruns the same request with the
        // same three values; nothing is paged because load-more is off.
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //加载
                showProgressDialog("加载中", true);
                presenter.getYjjRecord(uid, patientId, inDate);
            }
        });
        //开启自动加载
        refresh.autoRefresh();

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
        ResultEntity entity = handlerError(arg);

        // The dialog is closed before the null check, so it is dismissed even when handlerError
        // yields no entity.
        closeProgressDialog();
        if (entity != null) {
            try {
                // Exceptions while ending the refresh are printed and otherwise ignored so the
                // result still gets handled.
                refresh.finishRefresh();
            }catch (Exception e){
                e.printStackTrace();
            }
            if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_prepayList_success) {
                // Emptying the list first makes each refresh replace the records instead of
                // appending; the adapter is then handed the same list object it was built with.
                if (list.size() > 0) {
                    list.clear();
                }
                OrderList data = (OrderList) entity.getData();
                List<OrderBean> paylist = data.getPaylist();
                list.addAll(paylist);
                adapter.addData(list, order_type);
            } else if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_prepayList_fail) {
                MAlert.alert(entity.getMsg());
            }
        }
    }
}
