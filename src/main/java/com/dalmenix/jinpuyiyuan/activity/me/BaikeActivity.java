/*
 * Shows a four-column grid of encyclopedia catalog entries. The presenter, built with this
 * activity as its observer, loads the entries and reports back through update, which appends them
 * to the list the adapter draws from. Tapping an entry opens BaikeCatalogsActivity with that
 * entry's id. The back image closes the screen, and the search bar opens BaikeArticleActivity.
 * Only one request is made, for page 1 with 20 entries.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.BaikeAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.BaikeCatalog;
import com.dalmenix.jinpuyiyuan.interfaces.OnItemClickListener;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BaikeActivity extends BaseActivity implements Observer {

    private ImageView leftImg;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private LinearLayout llSearchBar;

    /**
     * The presenter is handed this activity, so every result it produces arrives in update below.
     */
    private BranchAddressPresenter presenter = new BranchAddressPresenter(this);
    private List<BaikeCatalog> list;
    private BaikeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike);
        tvTitle.setText("百科");
        // Results come back asynchronously through update, which appends them to list and redraws
        // the adapter.
        presenter.queryBaike(1, 20);
        list = new ArrayList<>();
        // A span count of 4 lays the catalogs out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter holds the same list instance that update fills, so notifyDataSetChanged is
        // enough to show appended entries.
        adapter = new BaikeAdapter(list, this);
        adapter.setOnItemClickListener(new OnItemClickListener<BaikeCatalog>() {
            @Override
            public void onItemClickListener(int position, BaikeCatalog catalog) {
                BaikeCatalogsActivity.start(BaikeActivity.this, catalog.getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
            case R.id.llSearchBar:
                BaikeArticleActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // A null result from handlerError ends processing. Any event type other than the catalog
        // success event is ignored.
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Query_Baike_success)) {
                ArrayList<BaikeCatalog> baikeCatalogs = (ArrayList<BaikeCatalog>) resultEntity.getData();
                // Entries are appended, not replaced, so every success event adds to what is
                // already shown.
                list.addAll(baikeCatalogs);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The caller's activity is used to launch this screen; no extras are passed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BaikeActivity.class);
        activity.startActivity(intent);
    }
}
