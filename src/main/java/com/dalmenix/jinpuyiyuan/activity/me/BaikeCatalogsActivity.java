/*
 * Lists the articles under one catalog, whose id arrives as the parentId extra, with one tab per
 * category. Tabs and articles come from a single presenter call, queryBaikeCatalogs, built from
 * the shared fields parentId, code and page. The first successful response creates the tabs, and
 * every response fills the article list. Selecting a tab stores its category code and restarts at
 * page 1. Refresh and load-more move page the same way, and a failed request steps a raised page
 * back. Tapping an article opens BaikeArticleDetailActivity.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.BaikeArticleAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.BaikeArticle;
import com.dalmenix.jinpuyiyuan.bean.BaikeCatalogs;
import com.dalmenix.jinpuyiyuan.interfaces.OnItemClickListener;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BaikeCatalogsActivity extends BaseActivity implements Observer {

    private ImageView leftImg;
    private TextView tvTitle;
    private TabLayout tabLayout;
    private RecyclerView rvArticles;
    private SmartRefreshLayout smartRefresh;

    private BranchAddressPresenter presenter = new BranchAddressPresenter(this);
    /**
     * A 1-based page number. update reads it to choose between replacing the list (page 1) and
     * appending to it.
     */
    private int page = 1;
    private BaikeArticleAdapter adapter;
    private List<BaikeArticle> list;
    /**
     * Holds -1 when the extra is missing. In that case no initial query runs, but refresh,
     * load-more and tab selection still send -1.
     */
    private int parentId;
    /**
     * Stays empty until a tab is selected, so the first request sends an empty category code.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike_catalogs);
        tvTitle.setText("百科");
        parentId = getIntent().getIntExtra("parentId", -1);
        // Only a non-negative id triggers the first load, which also supplies the tabs.
        if (parentId >= 0) {
            queryCatalogs();
        }
        list = new ArrayList<>();
        adapter = new BaikeArticleAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener<BaikeArticle>() {
            @Override
            public void onItemClickListener(int position, BaikeArticle article) {
                BaikeArticleDetailActivity.start(BaikeCatalogsActivity.this, String.valueOf(article.getId()), article.getCreate_time(), article.getTitle());
            }
        });
        rvArticles.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                queryCatalogs();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                queryCatalogs();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag was set in addTab to the category code. Storing it here makes every
                // later query ask for that category.
                code = (String) tab.getTag();
                // Resetting to page 1 makes update clear the old category's articles instead of
                // appending to them.
                page = 1;
                queryCatalogs();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void queryCatalogs() {
        // Every path loads data through this one call: the initial load, refresh, load-more and
        // tab selection. The page size is 10.
        presenter.queryBaikeCatalogs(parentId, code, page, 10);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
            default:
                break;
        }
    }

    private void addTab(String title, String categoryCode) {
        // The tag carries the category code that onTabSelected reads back.
        tabLayout.addTab(tabLayout.newTab().setText(title).setTag(categoryCode));
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity == null) return;
        //文章列表和目录
        if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Query_Baike_Catalogs_success)) {
            BaikeCatalogs baikeCatalogs = (BaikeCatalogs) resultEntity.getData();
            // Tabs are built only while none exist, so categories in later responses are ignored.
            if (tabLayout.getTabCount() == 0) {
                for (BaikeCatalogs.CategoryBean datum : baikeCatalogs.getCategory()) {
                    addTab(datum.getName(), datum.getCode());
                }
            }
            // Page 1 answers the first load, a refresh or a tab change, so the list is cleared and
            // the refresh indicator ends. Any higher page ends load-more instead.
            if (page == 1) {
                list.clear();
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadmore(true);
            }
            // The articles of this page are appended after the optional clear above, so page 1
            // shows only fresh results.
            list.addAll(baikeCatalogs.getArticle());
            adapter.notifyDataSetChanged();
        } else if (resultEntity.hasError()) {
            MAlert.alert(resultEntity.getMsg());
            // A failed load-more gives its page back. Both indicators are marked failed because
            // this branch does not know which one started the request.
            if (page > 1) {
                page--;
            }
            smartRefresh.finishRefresh(false);
            smartRefresh.finishLoadmore(false);
        }
    }

    /**
     * id becomes the parentId extra that onCreate reads; a negative id leaves the screen unloaded.
     */
    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, BaikeCatalogsActivity.class);
        intent.putExtra("parentId", id);
        activity.startActivity(intent);
    }
}
