/*
 * Lists the user's inpatient records in a vertical RecyclerView with pull-down refresh only. Each
 * refresh asks the presenter for records for the uid read at creation. update stops the refresh
 * and replaces the shared list with the returned patient entries, or shows the error message.
 * Tapping a row opens InHosRecordActivity with that record's patient id and admission date.
 */
package com.dalmenix.jinpuyiyuan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.me.InHosRecordActivity;
import com.dalmenix.jinpuyiyuan.adapter.MeHosAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.bean.InHosBean;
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

/*我的住院*/
public class HospitalFragment extends BaseFragment implements Observer {
    private RecyclerView inHos;
    private MeHosAdapter meHosAdapter;
    private BranchAddressPresenter presenter;
    private List<InHosBean.Pat> list;  //在院记录
    private SmartRefreshLayout refresh;
    private String uid;

    @Override
    public int initView() {
        return R.layout.fragment_hospital;
    }

    @Override
    public void onMyActivityCreated() {
        // Concatenating with "" always yields a String, and a missing uid becomes "".
        uid = "" + SPUtils.get(getContext(),null,"uid","");
        presenter = new BranchAddressPresenter(this);
        list = new ArrayList<>();
        // The adapter receives the same list object that update clears and refills and that the
        // click listener indexes.
        meHosAdapter = new MeHosAdapter(getContext(),list,4);
        meHosAdapter.setOnItemClick(new MeHosAdapter.OnItemClick() {
            @Override
            public void setOnItemClic(int position) {
                Intent intent = new Intent(getContext(),InHosRecordActivity.class);
                intent.putExtra("patientId",list.get(position).getPatientid());
                intent.putExtra("inDate",list.get(position).getIndate());
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);   //设置为竖向
        inHos.setLayoutManager(manager);
        inHos.setAdapter(meHosAdapter);

        // Load-more is disabled, so only the pull-down refresh triggers getInHosRecord.
        refresh.setEnableLoadmore(false);
        refresh.autoRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.getInHosRecord(uid);
            }
        });
        ClassicsHeader header = new ClassicsHeader(getContext());
        ClassicsFooter footer = new ClassicsFooter(getContext());
        refresh.setRefreshHeader(header);
        refresh.setRefreshFooter(footer);
    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        // finishRefresh runs before the null check, so the spinner stops on error results as well
        // as on success.
        refresh.finishRefresh();
        if (entity != null){
                if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_inHospital_success){
                    InHosBean inHosBean = (InHosBean) entity.getData();
                    List<InHosBean.Pat> inhosList = inHosBean.getPat_list();
                    // The old records are cleared before the new ones are added, so repeated
                    // refreshes never duplicate rows. A null patient list would make addAll throw.
                    if (list.size() > 0){
                        list.clear();
                    }
                    list.addAll(inhosList);
                    meHosAdapter.addData(list,4);
                }else if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_inHospital_fail){
                    MAlert.alert(entity.getMsg());
                }
        }
    }
}
