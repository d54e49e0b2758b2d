/*
 * Shows the signed-in user's payment records in a pull-to-refresh list that loads ten records per
 * page, with tab buttons that switch the record type. A refresh listener or a tab click sets page
 * and isLoadMore, then asks the presenter for a page. The presenter answers through update, which
 * this activity receives as an Observer. update merges the reply into the shared list and
 * re-enables the tabs. Both sides read page, isLoadMore, order_type and list, so they have to
 * agree on what the request in flight was for.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.OrderDetailActivity;
import com.dalmenix.jinpuyiyuan.adapter.PaymentRecordAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.OrderBean;
import com.dalmenix.jinpuyiyuan.bean.OrderList;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 缴费记录
 */
public class PaymentRecordActivity extends BaseActivity implements Observer {


    ListView payment_list;
    private ImageView leftImg;
    private TextView tvTitle;
    private TextView leftTv;
    private LinearLayout departmentLl;
    private Button departmentBtn;
    private LinearLayout hospitalLL;
    private Button hospitalBtn;
    private LinearLayout testLl;
    private Button testBtn;
    private ImageView rightImg;
    private RelativeLayout rlLeft;
    private RelativeLayout toobar;

    private BranchAddressPresenter presenter;
    PaymentRecordAdapter adapter;
    /**
     * Record type sent with every request. It is "1" for the department tab and "3" for the test
     * tab, and it also decides whether rows can be clicked and whether load-more is offered.
     */
    private String order_type = "1";

    /**
     * One-based page number of the last page requested. It is reset to 1 on a refresh or a tab
     * switch.
     */
    private int page;

    /**
     * Set before each request so that update knows whether to append the reply or replace the list
     * with it.
     */
    private boolean isLoadMore = false;
    private MaterialRefreshLayout refresh;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<OrderBean> list;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("缴费记录");
        page = 1;
        // Appending "" turns the stored value into a String, and the default is an empty string
        // when no uid is saved.
        uid = SPUtils.get(this, null, "uid", "") + "";
        presenter = new BranchAddressPresenter(this);
        list = new ArrayList<>();
        adapter = new PaymentRecordAdapter(this, order_type, list, R.layout.item_panment_records);
        payment_list.setAdapter(adapter);
        // setRefresh installs the refresh listener, so it must run before autoRefresh. Otherwise
        // the first page would never be requested.
        setRefresh();
        refresh.autoRefresh();

        payment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only type "1" rows open a detail screen, and their order code is passed under
                // the "order_id" key.
                if(order_type.equals("1")){
                    Intent intent = new Intent(PaymentRecordActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id",list.get(position).getOrder_code());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Sets up pull-to-refresh for the current order_type and shows the loading dialog. It also
     * disables all six tab views so that no second tab switch can start while a reply is pending;
     * update re-enables them.
     */
    public void setRefresh() {
        showProgressDialog("加载中",true);

            // Types "1" and "3" page through results and get a load-more handler. Any other type
            // only refreshes page 1.
            if (order_type.equals("1")||order_type.equals("3")) {
                refresh.setLoadMore(true);
                refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
                    @Override
                    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                        page = 1;
                        isLoadMore = false;
                        presenter.getOrderList(uid, order_type, "-1", page + "", "10");
                    }

                    @Override
                    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {//加载更多
                        // page is advanced before the request, so a reply for page 2 is appended
                        // after page 1.
                        page++;
                        isLoadMore = true;
                        presenter.getOrderList(uid, order_type, "-1", page + "", "10");

                    }
                });
            } else {
                refresh.setLoadMore(false);
                refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
                    @Override
                    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                        page = 1;
                        isLoadMore = false;
                            presenter.getOrderList(uid, order_type, "-1", page + "", "10");
                    }
                });
            }

        departmentLl.setEnabled(false);
        departmentBtn.setEnabled(false);
        hospitalLL.setEnabled(false);
        hospitalBtn.setEnabled(false);
        testLl.setEnabled(false);
        testBtn.setEnabled(false);


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The two tab cases reset paging, switch order_type and rebuild the listener through
        // setRefresh. They then fetch page 1 directly instead of through autoRefresh.
        switch (view.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.departmentBtn:
            case R.id.departmentLL:
                // Resets all three tabs to the unselected look before the chosen tab is
                // highlighted.
                cancelTable();
                page = 1;
                order_type = "1";
                isLoadMore = false;
                setRefresh();
                departmentBtn.setBackgroundResource(R.drawable.login_corner_bluesolid_btn);
                departmentBtn.setTextColor(getResources().getColor(R.color.white));
                presenter.getOrderList(uid, order_type, "-1", page + "", "10");
                break;
            case R.id.testBtn:
            case R.id.testLl:
                cancelTable();
                page = 1;
                order_type = "3";
                isLoadMore = false;
                setRefresh();
                testBtn.setBackgroundResource(R.drawable.login_corner_bluesolid_btn);
                testBtn.setTextColor(getResources().getColor(R.color.white));
                presenter.getOrderList(uid, order_type, "-1", page + "", "10");
                break;
        }
    }

    /**
     * Gives each of the three tab buttons the gray-edged background and black text.
     */
    public void cancelTable() {
        departmentBtn.setBackgroundResource(R.drawable.login_corner_grayedge);
        hospitalBtn.setBackgroundResource(R.drawable.login_corner_grayedge);
        testBtn.setBackgroundResource(R.drawable.login_corner_grayedge);
        departmentBtn.setTextColor(getResources().getColor(R.color.black));
        hospitalBtn.setTextColor(getResources().getColor(R.color.black));
        testBtn.setTextColor(getResources().getColor(R.color.black));

    }

    @Override
    public void update(Observable observable, Object data) {
        // A null result returns early, and the loading dialog is already closed by then.
        ResultEntity resultEntity = handlerError(data);
        closeProgressDialog();
        if (resultEntity == null) {
            return;
        } else {
            // Re-enables every tab except the one for the current order_type. The active tab stays
            // disabled so it cannot be requested twice.
            if (order_type.equals("1")) {
                hospitalLL.setEnabled(true);
                hospitalBtn.setEnabled(true);
                testLl.setEnabled(true);
                testBtn.setEnabled(true);
            } else if (order_type.equals("2")) {
                departmentLl.setEnabled(true);
                departmentBtn.setEnabled(true);
                testLl.setEnabled(true);
                testBtn.setEnabled(true);
            } else  {
                departmentLl.setEnabled(true);
                departmentBtn.setEnabled(true);
                hospitalLL.setEnabled(true);
                hospitalBtn.setEnabled(true);
            }

                if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_orderList_success)) {
                    //成功
                    List<OrderBean> orderBeanList = ((OrderList) resultEntity.getData()).getList();
                    // A load-more reply is appended to the pages already shown. page was already
                    // advanced in onRefreshLoadMore; a failed reply moves it back.
                    if (isLoadMore) {
                        list.addAll(orderBeanList);
                        // The adapter always receives the whole list, not just the new page.
                        adapter.addData(list, order_type);
                        refresh.finishRefreshLoadMore();
                    } else {
                        // On a first-page reply, earlier rows are dropped, so switching from type
                        // "1" to "3" shows only type "3" records.
                        if (list.size() > 0) {
                            list.clear();
                        }
                        list.addAll(orderBeanList);
                        adapter.addData(list, order_type);
                        refresh.finishRefresh();
                    }
                } else if (resultEntity.hasError()) {
                    // handlerError has filed the failure under its unknown event type.
                    if (isLoadMore) {
                        page--;
                    }
                    // Both indicators are finished because the failure could come from either a
                    // refresh or a load-more.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    // Shows the message the server sent with the failed result.
                    MAlert.alert(resultEntity.getMsg());
                }
            }
        }
    }
