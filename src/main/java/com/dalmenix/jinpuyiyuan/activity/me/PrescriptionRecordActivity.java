/*
 * Shows the user's prescription payment records in a pull-to-refresh list and opens a detail
 * screen for a tapped row. onCreate wires the adapter and starts an automatic refresh whose
 * listener asks the presenter for the records of the stored uid. The presenter's answer comes back
 * through update, which replaces the list contents and hands them to the adapter. Load-more is
 * turned off, so each refresh fetches the whole list again.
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
import com.dalmenix.jinpuyiyuan.bean.RecipeRecordBean;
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

public class PrescriptionRecordActivity extends BaseActivity implements Observer {

    private ImageView rightImg, leftImg;

    private RelativeLayout toobar, rlLeft;

    private TextView leftTv, tvTitle;
    private SmartRefreshLayout refresh;
    private String uid;
    private RecyclerView inHos;
    private MeHosAdapter meHosAdapter;
    private BranchAddressPresenter presenter;
    /**
     * The same list object is shared with the adapter and read by position in the item click
     * handler.
     */
    private List<RecipeRecordBean.PayListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ill);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("处方记录");
        // Appending "" turns the stored value into a String.
        uid = SPUtils.get(this, null, "uid", "") + "";
        presenter = new BranchAddressPresenter(this);
        list = new ArrayList<>();
        meHosAdapter = new MeHosAdapter(this, list, 2, 0.3f);
        // Forwards four fields of the tapped record to PrescriptionRecordInfo, under the keys it
        // reads as they stand.
        meHosAdapter.setOnItemClick(new MeHosAdapter.OnItemClick() {
            @Override
            public void setOnItemClic(int pos) {
                Intent it = new Intent(PrescriptionRecordActivity.this, PrescriptionRecordInfo.class);
                it.putExtra("hosp_sequence", list.get(pos).getHosp_sequnce());
                it.putExtra("order_stutas", list.get(pos).getOrder_status());
                it.putExtra("payType", list.get(pos).getPay_channel_id());
                it.putExtra("date", list.get(pos).getReceipt_date());

                startActivity(it);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        inHos.setLayoutManager(manager);
        inHos.setAdapter(meHosAdapter);
        // With load-more off, only pull-down refreshes call the presenter.
        refresh.setEnableLoadmore(false);
        refresh.autoRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.recipeRecord(uid, "0");

            }
        });
        ClassicsHeader classicHeader = new ClassicsHeader(this);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        refresh.setRefreshHeader(classicHeader);
        refresh.setRefreshFooter(classicsFooter);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (null != resultEntity) {
            // The refresh indicator is stopped on any non-null result, success or failure.
            refresh.finishRefresh();
            if (resultEntity.getEventType() == BranchAddressPresenter.By_prescriptionRecord_success) {
                RecipeRecordBean recordBean = (RecipeRecordBean) resultEntity.getData();
                List<RecipeRecordBean.PayListBean> pay_list = recordBean.getPay_list();
                // The list is cleared first so each refresh replaces the records instead of
                // appending duplicates.
                if (list.size() > 0) {
                    list.clear();
                }
                list.addAll(pay_list);
                meHosAdapter.addData(list, 2, 0.3f);
            } else if (resultEntity.getEventType() == BranchAddressPresenter.By_prescriptionRecord_fail) {
                MAlert.alert(resultEntity.getMsg());
            }
        }
    }
}
