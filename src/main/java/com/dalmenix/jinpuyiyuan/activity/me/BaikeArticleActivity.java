/*
 * Searches articles by keyword, with pull-to-refresh and load-more paging of 10 results per page.
 * The page field is shared by every path. Refresh and the search button reset it to 1, and
 * load-more raises it before calling queryArticle. It goes back down when queryArticle sends
 * nothing or when update reports an error. In update, page == 1 means the list is replaced, and
 * any higher page means it is appended to. Tapping a result opens BaikeArticleDetailActivity with
 * the article's id, creation time and title. Nothing loads until the user searches or pulls.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.BaikeArticleAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.BaikeArticle;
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

public class BaikeArticleActivity extends BaseActivity implements Observer {

    private ImageView leftImg;
    private TextView tvTitle;
    private EditText etKeyword;
    private TextView tvSearch;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView rvArticle;

    private BranchAddressPresenter presenter = new BranchAddressPresenter(this);
    /**
     * A 1-based page number. For example, a load-more from 2 sends 3, and if that request fails it
     * returns to 2.
     */
    private int page = 1;
    private List<BaikeArticle> list;
    private BaikeArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike_article);
        tvTitle.setText("百科");
        list = new ArrayList<>();
        // The adapter and update share this list instance, so clearing or appending followed by
        // notifyDataSetChanged is what redraws the results.
        adapter = new BaikeArticleAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener<BaikeArticle>() {
            @Override
            public void onItemClickListener(int position, BaikeArticle article) {
                BaikeArticleDetailActivity.start(BaikeArticleActivity.this, String.valueOf(article.getId()), article.getCreate_time(), article.getTitle());
            }
        });
        rvArticle.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads the first page for the current keyword, and update then clears
                // the old results.
                page = 1;
                queryArticle();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the keyword check; an empty keyword moves it back.
                page++;
                queryArticle();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
            case R.id.tvSearch:
                // The search button restarts at page 1, so the new keyword's results replace the
                // old ones instead of being appended.
                page = 1;
                queryArticle();
                break;
        }
    }

    private void queryArticle() {
        String keyword = etKeyword.getText().toString().trim();
        // Whitespace-only input counts as empty and sends no request, so the pull that asked for
        // it ends here and a raised page goes back.
        if (keyword.isEmpty()) {
            MAlert.alert("请输入关键字");
            if (page > 1) {
                page--;
            }
            // Both indicators are ended because this method is reached from refresh, load-more and
            // the search button alike.
            smartRefresh.finishRefresh(false);
            smartRefresh.finishLoadmore(false);
            return;
        }
        // The trimmed keyword is sent with the current page and a page size of 10.
        presenter.queryBaikeArticle(keyword, page, 10);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity == null) return;
        //文章列表
        if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Query_Baike_Article_success)) {
            ArrayList<BaikeArticle> baikeArticles = (ArrayList<BaikeArticle>) resultEntity.getData();
            // page == 1 means the response answers a refresh or a search, so old results are
            // dropped and the refresh indicator ends. For example, on page 3 the results are
            // appended and the load-more indicator ends instead.
            if (page == 1) {
                list.clear();
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadmore();
            }
            list.addAll(baikeArticles);
            adapter.notifyDataSetChanged();
            // An empty page is not stepped back, so a later load-more asks for the next page
            // number after it.
            if (baikeArticles.isEmpty()) {
                MAlert.alert("没有结果");
            }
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
     * Opens the search screen empty; it takes no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BaikeArticleActivity.class);
        activity.startActivity(intent);
    }
}
