/*
 * Lists the famous doctors in a pull-to-refresh list and opens the detail screen for a tapped
 * doctor. onCreate creates the presenter, wires the views and listeners in initView, then calls
 * autoRefresh. Its listener calls queryFamousDoctor. The presenter replies through update, which
 * stops the refresh spinner and hands the list to the adapter on success or shows an alert on
 * failure.
 */
package com.dalmenix.jinpuyiyuan.activity.home.finddoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.RegisterDoctorDetailAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.QueryDoctorListBeanNew;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Observable;
import java.util.Observer;

public class FamousDoctorActivity extends BaseActivity implements Observer, View.OnClickListener {
    TextView tvTitle;
    ListView findDoctorList;
    SmartRefreshLayout refresh;

    private BranchAddressPresenter presenter;
    private RegisterDoctorDetailAdapter registerDoctorDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_doctor);
        presenter = new BranchAddressPresenter(this);
        initView();
        // autoRefresh fires the refresh listener installed in initView, so it has to run after
        // initView.
        refresh.autoRefresh();
    }
    private void initView() {
        tvTitle.setText("金普名医");
        findViewById(R.id.leftImg).setOnClickListener(this);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.queryFamousDoctor();
            }
        });
        // Only pull-to-refresh is used; each query returns the whole list, so load-more is turned
        // off.
        refresh.setEnableLoadmore(false);
        findDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FamousDoctorActivity.this, DoctorDetailActivity.class);
                // The adapter is attached at the end of initView, before any click can happen, and
                // the clicked position indexes its data directly.
                QueryDoctorListBeanNew.DoctorItem data = registerDoctorDetailAdapter.getItemData(i);

                // An entry without a uid is refused with an alert, because the detail screen needs
                // the uid for both of its queries.
                if (TextUtils.isEmpty(data.getUid())) {
                    MAlert.alert("该医生数据异常");
                    return;
                }
                intent.putExtra("uid", data.getUid());
                intent.putExtra("doctorId", data.getDoctor_id());
                intent.putExtra("id", data.getId());
                // With isFamous set to true, DoctorDetailActivity uses the famous-doctor query,
                // which also reads the "id" extra put above.
                intent.putExtra("isFamous", true);
                intent.putExtra("doctorName", data.getName());
                intent.putExtra("head", data.getHead());
                startActivity(intent);
            }
        });

        registerDoctorDetailAdapter = new RegisterDoctorDetailAdapter(this);
        findDoctorList.setAdapter(registerDoctorDetailAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftImg:
            finish();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // The spinner stops for every non-null result, success or failure, before the event
            // type is checked.
            refresh.finishRefresh();
            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_HospFamousDoct_query_success)) {
                QueryDoctorListBeanNew doctorListBean = (QueryDoctorListBeanNew) resultEntity.getData();
                // On success the adapter receives the response's list. Event types other than this
                // success and the failure below change nothing except stopping the spinner.
                registerDoctorDetailAdapter.setNewData(doctorListBean.getList());
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_HospFamousDoct_query_fail)) {
                MAlert.alert("查询医师失败");
            }
        }

    }
}
