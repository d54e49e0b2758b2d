/*
 * Shows a pull-to-refresh list of daily hospitalization bills for the saved user, and opens a
 * day's detail screen when a row is tapped. onMyActivityCreated wires the adapter and refresh
 * layout and then calls autoRefresh, whose onRefresh asks BranchAddressPresenter.dailyList for the
 * saved uid. The presenter is built with this fragment, and update handles each result: it always
 * stops the refresh and adds the day list to the adapter only on the dailyList success event.
 * Load-more is switched off, so pulling down is the only way to fetch.
 */
package com.dalmenix.jinpuyiyuan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.hospitalserver.DailyListDetailActivity;
import com.dalmenix.jinpuyiyuan.adapter.InHospitalAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.bean.DayOrderBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/*历史日清单：每天一行，点击查看当天明细*/
public class HospitalHistoryFragment extends BaseFragment implements Observer, InHospitalAdapter.OnItemClickListenner {
    private SmartRefreshLayout refresh;
    private RecyclerView dayRv;
    private InHospitalAdapter adapter;
    private BranchAddressPresenter presenter;
    private String uid;

    @Override
    public int initView() {
        return R.layout.fragment_hospital_history;
    }

    @Override
    public void onMyActivityCreated() {
        // Prefixing "" turns whatever SPUtils returns into a String; with the "" default, a uid
        // that was never saved becomes an empty string.
        uid = "" + SPUtils.get(getContext(), null, "uid", "");
        // This fragment is passed as the Observer whose update method below receives the
        // presenter's events.
        presenter = new BranchAddressPresenter(this);
        // The adapter starts empty and gets this fragment as its item-click listener, so taps
        // arrive in onRvItemClick.
        adapter = new InHospitalAdapter(getContext(), new ArrayList<DayOrderBean.InList>(), this);
        dayRv.setLayoutManager(new LinearLayoutManager(getContext()));
        dayRv.setAdapter(adapter);
        // Only pull-down refresh is used; there is no paging of the day list.
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.dailyList(uid);
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Runs after the refresh listener is set, so the first load goes through onRefresh and the
        // same dailyList request.
        refresh.autoRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRvItemClick(String fee, String fee_date) {
        Intent intent = new Intent(getContext(), DailyListDetailActivity.class);
        // The detail screen receives the fee under "money" and the date under "date".
        intent.putExtra("money", fee);
        intent.putExtra("date", fee_date);
        startActivity(intent);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        // Runs before the event check, so the refresh indicator stops on failures as well as on
        // success.
        refresh.finishRefresh();
        // Any other event type only ends the refresh and leaves the list unchanged.
        if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_dailyList_success) {
            DayOrderBean bean = (DayOrderBean) entity.getData();
            adapter.addData(bean.getIn_list());
        }
    }
}
