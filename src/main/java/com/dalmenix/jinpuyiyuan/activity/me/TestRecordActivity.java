/*
 * Shows the current user's lab test records in a pull-to-refresh list and opens a detail screen
 * for a tapped record. onCreate connects the RecyclerView to MeHosAdapter over a shared list,
 * turns off load-more and starts an automatic refresh. The refresh listener then asks the
 * presenter for the records of uid. update stops the spinner and replaces the list contents with
 * the first report group's entries, or it shows the server message on failure.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.content.Intent;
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
import com.dalmenix.jinpuyiyuan.bean.LaborRecordBean;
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

public class TestRecordActivity extends BaseActivity implements Observer {
    private ImageView leftImg;
    private TextView leftTv;
    private TextView tvTitle;
    private ImageView rightImg;
    private RelativeLayout rlLeft;
    private RelativeLayout toobar;
    private SmartRefreshLayout refresh;
    private RecyclerView inHos;
    private BranchAddressPresenter presenter;
    private String uid;
    /**
     * Backing list shared by the adapter and the item click handler. Click positions index into
     * it, so it must hold what the adapter shows.
     */
    private List<LaborRecordBean.Reports.ReportInfo> list;
    private MeHosAdapter meHosAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ill);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("化验记录");
        // Concatenating with an empty string turns the stored value into a String; a missing key
        // gives an empty uid.
        uid = SPUtils.get(this,null,"uid","")+"";
        presenter = new BranchAddressPresenter(this);
        list = new ArrayList<>();
        // The same two 3 arguments are passed again to addData in update.
        meHosAdapter = new MeHosAdapter(TestRecordActivity.this, list, 3,3);
        meHosAdapter.setOnItemClick(new MeHosAdapter.OnItemClick() {
            @Override
            public void setOnItemClic(int position) {
                Intent intent = new Intent(TestRecordActivity.this,HospitalDetailActivity.class);
                // The detail screen gets the report type and id of the entry at the tapped
                // position in list.
                intent.putExtra("report_type",list.get(position).getReport_type());
                intent.putExtra("report_id",list.get(position).getReport_id());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(TestRecordActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inHos.setLayoutManager(layoutManager);
        inHos.setAdapter(meHosAdapter);
        // Only pull-down refresh is used, since getLaborRecord takes just the uid and returns the
        // whole set with no paging.
        refresh.setEnableLoadmore(false);

        refresh.autoRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every pull sends the same uid; the results arrive in update.
                presenter.getLaborRecord(uid);
            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(TestRecordActivity.this);
        ClassicsFooter classicsFooter = new ClassicsFooter(TestRecordActivity.this);
        refresh.setRefreshHeader(classicsHeader);
        refresh.setRefreshFooter(classicsFooter);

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
        ResultEntity resultEntity = handlerError(arg);

        // Stops the refresh animation before any checks, so success, failure and null results all
        // end the spinner.
        refresh.finishRefresh();
        if (resultEntity != null) {
            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_laboratoryRecord_success)) {
                // Only the first entry of report_list is shown; an empty report_list shows no
                // reports. A null report_info would throw here.
                List<LaborRecordBean.Reports> reports = ((LaborRecordBean) resultEntity.getData()).getReport_list();
                // With an empty report_list, reportInfos is a fresh empty list, so the clear below
                // still empties the screen.
                List<LaborRecordBean.Reports.ReportInfo> reportInfos = reports.isEmpty() ? new ArrayList<LaborRecordBean.Reports.ReportInfo>() : reports.get(0).getReport_info();
                // Clearing and refilling keeps the same list instance that the adapter and the
                // click handler hold.
                if (list.size() > 0) {
                    list.clear();
                }

                list.addAll(reportInfos);
                meHosAdapter.addData(list, 3,3);
            } else if(resultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_laboratoryRecord_fail)) {
                // On failure the old entries stay in the list and only the server message is
                // shown.
                String msg = resultEntity.getMsg();
                MAlert.alert(msg);
            }
        }
    }
}
