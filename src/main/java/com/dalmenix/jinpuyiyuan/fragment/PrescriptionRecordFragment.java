/*
 * Lists the signed-in user's prescription payment records in a pull-to-refresh RecyclerView and
 * opens PrescriptionRecordInfo for a tapped row. initView builds the views and wires refresh to
 * presenter.recipeRecord. onLazyLoad starts that refresh, and update fills the shared list from
 * the result and stops the spinner. The same list backs the adapter and the click handler, so
 * tapped positions line up with the rows shown.
 */
package com.dalmenix.jinpuyiyuan.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.me.PrescriptionRecordInfo;
import com.dalmenix.jinpuyiyuan.adapter.MeHosAdapter;
import com.dalmenix.jinpuyiyuan.bean.RecipeRecordBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.BaseLazyLoadFragment;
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

public class PrescriptionRecordFragment extends BaseLazyLoadFragment implements Observer {

    private MeHosAdapter meHosAdapter;
    /**
     * Created in initView and handed to MeHosAdapter; each successful load clears and refills it,
     * and it is never replaced.
     */
    private List<RecipeRecordBean.PayListBean> list;
    private BranchAddressPresenter presenter;
    private String uid;
    private SmartRefreshLayout refresh;

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // Any non-null result, whether success, failure or another event, stops the refresh
            // spinner first.
            refresh.finishRefresh();
            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_prescriptionRecord_success)) {
                RecipeRecordBean bean = (RecipeRecordBean) resultEntity.getData();
                List<RecipeRecordBean.PayListBean> pay_list = bean.getPay_list();
                // Replaces rather than appends, so repeated pulls do not duplicate rows.
                if (list.size() > 0) {
                    list.clear();
                }
                list.addAll(pay_list);
                // Passes the same list instance the adapter was built with, along with the same 2
                // and 0.3f arguments as the constructor.
                meHosAdapter.addData(list, 2, 0.3f);
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_prescriptionRecord_fail)) {
                MAlert.alert(resultEntity.getMsg());
            }

        }
    }

    @Override
    public void onLazyLoad() {
        // Relies on initView having already set refresh. autoRefresh shows the header and fires
        // the OnRefreshListener, which sends the request.
        refresh.autoRefresh();
    }


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_prescription_record, container, false);
        // Appending "" turns the stored value into a String; a missing key yields the empty
        // default.
        uid = SPUtils.get(getContext(), null, "uid", "") + "";
        presenter = new BranchAddressPresenter(this);
        list = new ArrayList<>();
        meHosAdapter = new MeHosAdapter(getActivity(), list, 2, 0.3f);
        meHosAdapter.setOnItemClick(new MeHosAdapter.OnItemClick() {
            @Override
            public void setOnItemClic(int position) {
                // position indexes the list shared with the adapter; the extras copy the row's
                // sequence, status, pay channel and receipt date.
                Intent intent = new Intent(getContext(), PrescriptionRecordInfo.class);
                intent.putExtra("hosp_sequence", list.get(position).getHosp_sequnce());
                intent.putExtra("order_stutas",list.get(position).getOrder_status());
                intent.putExtra("payType",list.get(position).getPay_channel_id());
                intent.putExtra("date",list.get(position).getReceipt_date());
                startActivity(intent);
            }
        });
        RecyclerView inHos = (RecyclerView) v.findViewById(R.id.inHos);
        refresh = (SmartRefreshLayout) v.findViewById(R.id.refresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inHos.setLayoutManager(linearLayoutManager);
        inHos.setAdapter(meHosAdapter);
        // Only pull-down refresh is enabled. Each pull reloads the whole list with a request that
        // passes "0" as its second argument.
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.recipeRecord(uid, "0");
            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        refresh.setRefreshHeader(classicsHeader);
        refresh.setRefreshFooter(classicsFooter);
        return v;
    }

    @Override
    public void initEvent() {

    }

}
