/*
 * Shows the visit records for the stored uid in a vertical RecyclerView wrapped in a
 * SmartRefreshLayout. onCreate builds the adapter over an empty list, turns off load-more and
 * starts a refresh. It also registers a listener that requests the records, and installs classic
 * header and footer views. update receives the presenter's result and ends the refresh. On success
 * it replaces the list with the returned orders and alerts when there are none; on failure it
 * alerts the server message.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.MeHosAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.HospRecord;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MedicaRecordsActivity extends BaseActivity implements Observer {


    private RelativeLayout toobar;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private RecyclerView inHos;
    private ImageView rightImg;
    private TextView tvTitle;

    private String uid;

    private  MeHosAdapter meHosAdapter;
    private BranchAddressPresenter presenter;
    /**
     * Backing list passed to the adapter at construction and again on each addData; update refills
     * this same object in place.
     */
    private List<HospRecord.Orders>  list;
    private SmartRefreshLayout refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medica_records);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("就诊记录");
        list=new ArrayList<>();
        uid = SPUtils.get(MedicaRecordsActivity.this, null, "uid", "") + "";
        presenter=new BranchAddressPresenter(this);
         meHosAdapter=new MeHosAdapter(this,list,1,"");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inHos.setLayoutManager(mLayoutManager);
        inHos.setAdapter(meHosAdapter);
        // Only pull-down refresh is used, so each refresh reloads the records from scratch rather
        // than paging more in.
        refresh.setEnableLoadmore(false);
        // The listener set next is the only place the records request is issued, so this automatic
        // refresh loads data through it.
        refresh.autoRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.getHospRecord(uid);
            }
        });
        ClassicsHeader classicsHeader=new ClassicsHeader(this);
        ClassicsFooter footer=new ClassicsFooter(this);
        refresh.setRefreshHeader(classicsHeader);
        refresh.setRefreshFooter(footer);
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
        if (entity != null) {
            // finishRefresh is reached only when handlerError returns an entity; it runs for both
            // success and failure before they are told apart.
            refresh.finishRefresh();
            if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_visitingRecord_success) {
                // Clearing first makes each refresh replace the records; an empty order list
                // leaves the list empty and triggers the alert below.
                if(list.size()>0){
                    list.clear();
                }
                HospRecord data = (HospRecord)entity.getData();
                List<HospRecord.Orders> order_list = data.getOrder_list();
                list.addAll(order_list);
                meHosAdapter.addData(list,1,"");
                // Checked after addData, so the adapter already shows the empty list when the
                // message appears.
                if(list.isEmpty()){
                    MAlert.alert("无就诊记录");
                }
            } else if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_visitingRecord_fail) {
                MAlert.alert(entity.getMsg());
            }
        }
    }
}
