/*
 * Shows a paged list of entries loaded from the presenter, plus a bar with booking and checked
 * counts. Pull-to-refresh resets to page 1 and load-more moves to the next page, each requesting
 * pagesize entries with the fixed "-1" argument. update merges each page into fixedList by the
 * current page number and hands it to the adapter. Tapping a row opens
 * TestServerFixedQueryDetailActivity with that entry, and the close icon hides the count bar.
 */
package com.dalmenix.jinpuyiyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.testserver.TestServerFixedQueryDetailActivity;
import com.dalmenix.jinpuyiyuan.adapter.TestServerFixedAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.bean.CheckInfo;
import com.dalmenix.jinpuyiyuan.bean.PhysicalListBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 描述：体检订单页
 */
public class TiJianFragment extends BaseFragment implements Observer{


    private LinearLayout llInfoBar;
    private ImageView ivClose;
    private TextView tvYijiancha;
    private TextView tvYuyue;
    private ListView testServerPayFixedList;
    private SmartRefreshLayout refresh;
    private BranchAddressPresenter presenter;

    private TestServerFixedAdapter fixedAdapter;
    private ArrayList<PhysicalListBean.PhysicalBean> fixedList;
    /**
     * A 1-based page number set before each request; update reads it to decide between replacing
     * and appending.
     */
    private int page = 1;
    private String uid;
    private final int pagesize = 10;




    @Override
    public int initView() {
        return R.layout.fragment_tijian;
    }


    @Override
    public void onMyActivityCreated() {

        presenter = new BranchAddressPresenter(this);
        uid = ""+ SPUtils.get(getContext(),null,"uid","");
        initPayData();

    }

    /**
     * 初始化定额消费数据
     */
    private void initPayData() {
        fixedList = new ArrayList<>();
        refresh.setEnableLoadmore(true);//启用上拉加载
        // The first load comes from this automatic refresh, which runs the refresh listener with
        // page 1.
        refresh.autoRefresh();//第一次进入触发自动刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reset makes update clear the list instead of appending to stale rows.
                page = 1;
                presenter.physicalList(uid,"-1",page,pagesize);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request so update sees the page that was just asked for.
                page++;
                presenter.physicalList(uid,"-1",page,pagesize);
            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());//经典样式头
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());//经典样式脚
        refresh.setRefreshHeader(classicsHeader);
        refresh.setRefreshFooter(classicsFooter);

        fixedAdapter = new TestServerFixedAdapter(getContext(),fixedList);
        testServerPayFixedList.setAdapter(fixedAdapter);
        testServerPayFixedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), TestServerFixedQueryDetailActivity.class);
                // The entry at the tapped row position of fixedList is passed under the key
                // "item".
                intent.putExtra("item", fixedList.get(position));
                startActivity(intent);
            }
        });
        // The counts request runs separately from the list, and its result arrives as a
        // By_Get_CheckList event.
        presenter.getCheckUpCheckedList();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ivClose){
            llInfoBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity mResultEntity = handlerError(arg);
        // Both are finished because either a refresh or a load-more may be pending when a result
        // arrives.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        // A null result from handlerError stops here before any event type is read.
        if(mResultEntity==null){
            return;
        }
        if (mResultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_staticMenu_success)) {//成功
            PhysicalListBean staticMenuBean = (PhysicalListBean) mResultEntity.getData();
            // On page 1 the list is replaced. On a later page a full result is appended, so 20
            // rows plus page 3's 10 give 30.
            if(page == 1){
                fixedList.clear();
                fixedList.addAll(staticMenuBean.getPakage_list());
            }else{
                fixedList.addAll(staticMenuBean.getPakage_list());
            }
            // The adapter is given the whole merged list each time, not only the new page.
            fixedAdapter.addData(fixedList);
        } else if (mResultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_staticMenu_fail)) {
            MAlert.alert(mResultEntity.getMsg());
        }else if(mResultEntity.getEventType().equals(BranchAddressPresenter.By_Get_CheckList_success)){
            CheckInfo checkInfo= (CheckInfo) mResultEntity.getData();
            // Both counts come from the same CheckInfo result.
            tvYuyue.setText("预约人数："+checkInfo.getBookingNum());
            tvYijiancha.setText("已检查人数："+checkInfo.getCheckedNum());
        }else if(mResultEntity.getEventType().equals(BranchAddressPresenter.By_Get_CheckList_fail)){
            MAlert.alert("预约人数信息获取失败");
        }
    }
}
