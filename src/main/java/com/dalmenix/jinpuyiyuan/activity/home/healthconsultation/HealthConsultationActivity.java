/*
 * Shows a paged list of articles, filled either by a fixed category query or by a keyword search,
 * and opens the detail screen for a tapped row. Pull-to-refresh and load-more set pageNo and then,
 * depending on isSearch, either ask the presenter for the category page or rerun search(). Results
 * come back through the Observer update method, which clears the shared list on page 1, appends
 * the returned rows and ends the matching refresh indicator. The listeners and update share
 * pageNo, isSearch and list, so update reads pageNo as the page that was just requested. Both
 * kinds of request ask for 10 rows per page.
 */
package com.dalmenix.jinpuyiyuan.activity.home.healthconsultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.HealthConsultationAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.ArticleList;
import com.dalmenix.jinpuyiyuan.bean.ArticleListBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HealthConsultationActivity extends BaseActivity implements Observer {

    private RelativeLayout toobar;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private ImageView rightImg;
    private TextView tvTitle;

    private ListView healthConsultationList;
    /**
     * Backing rows for the adapter; the item click indexes into this list by position, so it must
     * match what the adapter shows.
     */
    private ArrayList<ArticleListBean> list;
    private HealthConsultationAdapter healthConsultationAdapter;
    private SmartRefreshLayout refresh;
    /**
     * One-based page last requested: refresh and a new search reset it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int pageNo=1;
    private BranchAddressPresenter presenter;
    private EditText edt_search;
    /**
     * Chooses which request refresh and load-more send: the keyword search when true, the category
     * query when false.
     */
    private boolean isSearch= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthconsultation);
        initViewData();
        list = new ArrayList<>();
        // The presenter is given this activity, whose update method handles every result it
        // reports.
        presenter = new BranchAddressPresenter(this);
        // Sets up the refresh layout before the adapter exists; the requests are posted to the
        // main thread, so they run after onCreate has attached the adapter.
        caozuo();
        healthConsultationAdapter = new HealthConsultationAdapter(this, list);
        healthConsultationList.setAdapter(healthConsultationAdapter);
        healthConsultationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HealthConsultationActivity.this, HealthConsultationDetailActivity.class);
                // Sends the row's id and like flag to the detail screen, which reads them under
                // these same extra keys.
                intent.putExtra("articleId",list.get(position).getId());
                intent.putExtra("islike",list.get(position).getIs_like());
                startActivity(intent);
            }
        });
    }

    private void initViewData() {
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("科室介绍");
        rightImg.setVisibility(View.GONE);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action starts a new search from page 1, so update replaces
                // the list instead of appending to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNo = 1;
                    search();
                    return true;
                }
                // A hardware Enter key arrives with IME_NULL and a key event. The event can be
                // null for IME actions, so it is checked first.
                if ((event != null) && (actionId == EditorInfo.IME_NULL)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNo = 1;
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        String keyword = edt_search.getText().toString().trim();
        // Empty or whitespace-only input returns here without setting isSearch; after a search, a
        // cleared box goes back to the category query for the same page.
        if(keyword.isEmpty()){
            if(isSearch){
                isSearch= false;
                presenter.queryArticle("00P003004","","published",pageNo,10);
            }
            return;
        }
        // Once set, isSearch stays until the box is cleared. Every refresh or load-more until then
        // goes through search().
        isSearch= true;
        // Searches with the current page; a refresh or a new search has set this to 1, and a
        // load-more has raised it.
        presenter.searchArticle(keyword, pageNo, 10);
    }

    private void caozuo() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Load-more fires by itself when the list is scrolled to its end.
        refresh.setEnableAutoLoadmore(true);
        refresh.autoRefresh();//第一次进入触发自动刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The zero delay moves the request out of the listener callback and onto a later
                // main-thread pass.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo=1;
                        if(!isSearch){
                            presenter.queryArticle("00P003004","","published",pageNo,10);
                        }else{
                            search();
                        }
                    }
                }, 0);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request; if the request fails, update
                        // lowers it again so the next load-more asks for the same page.
                        pageNo++;
                        if(!isSearch){
                            presenter.queryArticle("00P003004","","published",pageNo,10);
                        }else{
                            search();
                        }
                    }
                }, 0);
            }
        });
        refresh.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refresh.finishLoadmore();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;

        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // A failed query comes back from handlerError with the unknown event type and an error
        // code; it finishes the indicators and gives back the page it asked for.
        ResultEntity entity = handlerError(arg);
        if(entity!=null){
            // Category success: on page 1 the old rows are dropped and the refresh spinner ends;
            // on later pages only the load-more spinner ends. The new rows are then appended, so
            // with 10 rows a page, page 2 grows the list from 10 to 20.
            if(entity.getEventType()==BranchAddressPresenter.By_Post_queryByCateOrTag_success){
                List<ArticleListBean> data =(List<ArticleListBean>)entity.getData();
                if(pageNo ==1){
                    list.clear();
                    healthConsultationAdapter.notifyDataSetChanged();
                    refresh.finishRefresh();
                }else{
                    healthConsultationAdapter.notifyDataSetChanged();
                    refresh.finishLoadmore();
                }
                list.addAll(data);
                healthConsultationAdapter.addData(list);
            }else if(entity.getEventType()==BranchAddressPresenter.By_Post_queryByCateOrTag_fail || entity.hasError()){
                refresh.finishRefresh();
                refresh.finishLoadmore();
                if(pageNo>1){
                    pageNo--;
                }
            }else if(entity.getEventType()==BranchAddressPresenter.By_Post_searchtitle_success){
                ArticleList data = (ArticleList) entity.getData();
                if(pageNo ==1){
                    list.clear();
                    healthConsultationAdapter.notifyDataSetChanged();
                    refresh.finishRefresh();
                }else{
                    healthConsultationAdapter.notifyDataSetChanged();
                    refresh.finishLoadmore();
                }
                list.addAll(data.getList());
                healthConsultationAdapter.addData(list);
            }
        }

    }
}
