/*
 * Shows a paged list of notices for the logged-in user inside a pull-to-refresh layout. Pull-down
 * and refresh() reset page to 1, pull-up advances it, and both call query, which asks the
 * presenter for pagesize items of that page. update receives the answer, stops both refresh
 * animations, and replaces the list on page 1 or appends to it otherwise. It steps page back when
 * a later page comes back empty or fails, so the next pull-up asks for that page again.
 */
package com.dalmenix.jinpuyiyuan.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.MainAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.bean.NoticeBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 通知列表（消息标签页内），分页加载通知，点击进入通知详情
 */
public class ServerFragment extends BaseFragment implements Observer {

    private SmartRefreshLayout noticeRefresh;
    private RecyclerView noticeRv;
    private MainAdapter adapter;
    private List<NoticeBean> notices;
    private BranchAddressPresenter presenter;
    /**
     * Page of the latest request, starting at 1; shared by query, both listeners and update.
     */
    private int page = 1;
    /**
     * Number of notices asked for per page.
     */
    private final int pagesize = 10;

    @Override
    public int initView() {
        return R.layout.fragment_server;
    }

    @Override
    public void onMyActivityCreated() {
        presenter = new BranchAddressPresenter(this);
        notices = new ArrayList<>();
        adapter = new MainAdapter(getContext());
        // The adapter gets the same list object that update later clears and fills.
        adapter.notifyDataSetChanged(notices);
        noticeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        noticeRv.setAdapter(adapter);
        noticeRefresh.setEnableLoadmore(true);
        noticeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                query();
            }
        });
        noticeRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                query();
            }
        });
        noticeRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        noticeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // autoRefresh runs the refresh listener, so the first page loads as soon as the view is
        // set up.
        noticeRefresh.autoRefresh();
    }

    private void query() {
        // Concatenating with "" turns the stored value into a String; the default "" stands for no
        // login.
        String uid = "" + SPUtils.get(getContext(), null, "uid", "");
        // Notices belong to a user: without a login there is nothing to ask for.
        if (uid.isEmpty()) {
            noticeRefresh.finishRefresh();
            noticeRefresh.finishLoadmore();
            return;
        }
        // The answer arrives in update, not here; the animations keep running until then.
        presenter.queryMessage(uid, "00P006001", page, pagesize);
    }

    /**
     * 重新加载第一页；视图建立之前调用时什么也不做
     */
    public void refresh() {
        // noticeRefresh is bound in onCreateView, so null means the view does not exist yet.
        if (noticeRefresh != null) {
            page = 1;
            query();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        // Both animations are stopped on every answer, whether refresh or load-more, success or
        // failure.
        noticeRefresh.finishRefresh();
        noticeRefresh.finishLoadmore();
        if (entity.getEventType().equals(BranchAddressPresenter.By_Message_query_success)) {
            // Unchecked cast: the success event is expected to carry a list of NoticeBean.
            List<NoticeBean> list = (List<NoticeBean>) entity.getData();
            if (page == 1) {
                notices.clear();
            } else if (list.isEmpty()) {
                page--;
            }
            notices.addAll(list);
            adapter.notifyDataSetChanged(notices);
        } else if (page > 1) {
            // The page was not loaded (handlerError has shown why): the next load-more asks again.
            page--;
        }
    }
}
