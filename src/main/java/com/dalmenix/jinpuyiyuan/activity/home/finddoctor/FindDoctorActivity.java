/*
 * Lets the user find doctors in two ways: by narrowing a branch, then a department, then a title
 * list loaded for that department, or by typing a name into the search box. It also shows up to
 * four recommended departments. Every request goes out through BranchAddressPresenter, and every
 * result comes back into update(), which dispatches on the event type. The branch response selects
 * the first branch by default and chains the department and doctor queries from there. Three tab
 * headers open three drop-down panels, with an underline animated between them. The ids in
 * branchId, cid and departmentId are the shared state that each later doctor query combines, and
 * the type field must be set before each department query so update() knows which panel the
 * response fills.
 */
package com.dalmenix.jinpuyiyuan.activity.home.finddoctor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.me.WhatActivity;
import com.dalmenix.jinpuyiyuan.adapter.FindDoctorArrayAdapter;
import com.dalmenix.jinpuyiyuan.adapter.RegisterDoctorDetailAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.BranchBean;
import com.dalmenix.jinpuyiyuan.bean.BranchDepartmentBeanNew;
import com.dalmenix.jinpuyiyuan.bean.LookingForaDoctor;
import com.dalmenix.jinpuyiyuan.bean.QueryDoctorListBeanNew;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.LocationUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.AutoResizeTextView;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 项目名称：Jinpu
 * 类描述：  找医生
 */
public class FindDoctorActivity extends BaseActivity implements Observer {

    public static final int REQUEST_CODE = 1;
    // 分院/科室/职称
    private LinearLayout branchLL, departmentLL, typeLL;
    // 滚动条
    private ImageView movableLine;
    /**
     * moveDistance is the measured width of one tab in pixels, which is both the underline's
     * length and its step per tab. currIndex is the tab the underline currently sits under: 0
     * branch, 1 department, 2 title.
     */
    private int moveDistance, num, currIndex;
    // 选择更多 (分院 科室 职称)
    private AutoResizeTextView branchSelect, departmentSelect, typeSelect;
    // 选择更多 (分院 科室 职称 文字 图标)
    private TextView branchSelectTv, departmentSelectTv, typeSelectTv;
    // 点击区域 (分院 科室 职称)
    private LinearLayout branchSelectLL, departmentSelectLL, typeSelectLL;

    // 分院列表
    private ListView branchList;
    // 科室列表
    private ListView departmentList;
    // 职称列表
    private ListView typeList;
    // 左侧点击图标
    private ImageView leftImg;
    // 右侧点击图标
    private ImageView rightImg;
    // 左侧点击文字
    private TextView leftTv;
    // 标题文字
    private TextView tvTitle;
    // 查询医生列表
    private ListView findDoctorList;
    // 分院适配器
    private FindDoctorArrayAdapter branchAdapter;
    // 科室适配器
    private FindDoctorArrayAdapter departmentAdapter;
    // 职称适配器
    private FindDoctorArrayAdapter typeAdapter;
    // 分院列表数据
    private ArrayList<String> branchArray;
    // 科室列表数据
    private ArrayList<String> departmentArray;
    // 职称列表数据
    private ArrayList<String> typeArray;
    //分院
    private ArrayList<BranchBean.ListInfo> branchs;
    //科室
    private ArrayList<BranchDepartmentBeanNew.DepartmentChild> departments;
    // 职称
    private ArrayList<BranchDepartmentBeanNew.DepartmentChild> consultations;
    private int id = 0;

    // 职称ID 用于拼接字符串搜索 点击职称时获取
    private String departmentId = "";
    // 分部ID 拼接字符串后搜索
    private String branchId = "";
    // 科室ID 拼接字符串之后搜索 点击科室时获取
    private String cid = "";
    // 搜索框栏
    private RelativeLayout toobar;
    // 左侧返回区域
    private RelativeLayout rlLeft;
    // 搜索框
    private EditText searchEt;
    // 搜索图标事件
    private TextView searchTv;
    // 推荐科室
    private LinearLayout chooseKeshi;
    // 医生列表接口返回的 url
    private String mWhatUrl;

    // 1 查询结果填入科室列表 其他 填入职称列表
    private int type = 0;

    /**
     * Issues every query; its results are handled in update(), keyed by its event-type constants.
     */
    private BranchAddressPresenter presenter;
    /**
     * Both refresh and load-more are switched off in caozuo(), yet update() still closes any
     * refresh or load-more state on each result.
     */
    private SmartRefreshLayout refresh;
    /**
     * Backs findDoctorList. Each successful doctor query replaces its contents, and item clicks
     * read rows back from it by position.
     */
    private RegisterDoctorDetailAdapter registerDoctorDetailAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView() looks up choose_keshi and touches the other
        // views.
        setContentView(R.layout.activity_finddoctor);

        // Views are prepared and the first requests sent, then the list click handlers are
        // attached, then the refresh gestures are turned off.
        initView();
        initViewData();
        caozuo();
        // The underline starts under the branch tab, which matches the default first-branch
        // selection made when branches arrive.
        currIndex = 0;

    }

    /**
     * Hides the unused header controls and closes all three panels. It creates the display and
     * data lists, starts the branch query from the device location and the recommended-department
     * query, and wires the search box's keyboard action.
     */
    private void initView() {
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("金普医生");
        branchLL.setVisibility(View.GONE);
        departmentLL.setVisibility(View.GONE);
        typeLL.setVisibility(View.GONE);
        chooseKeshi = (LinearLayout) findViewById(R.id.choose_keshi);
        branchArray = new ArrayList<>();
        departmentArray = new ArrayList<>();
        typeArray = new ArrayList<>();

        branchs = new ArrayList<>();
        departments = new ArrayList<>();
        consultations = new ArrayList<>();

        presenter = new BranchAddressPresenter(this);

        // getLngAndLat returns one comma-joined string with longitude first: for "a,b", lng is "a"
        // and lat is "b". The string must contain a comma so that both halves exist.
        LocationUtils lu = new LocationUtils();
        String lnganLat = lu.getLngAndLat(this);
        String lng = lnganLat.split(",")[0];
        String lat = lnganLat.split(",")[1];

        // The branch response drives the rest of start-up: update() selects the first branch and
        // queries its departments and doctors.
        presenter.queryBranch(lng, lat);
        presenter.queryForaDoctor();

        // The adapter starts empty and is filled when the first doctor response arrives.
        registerDoctorDetailAdapter = new RegisterDoctorDetailAdapter(this);
        findDoctorList.setAdapter(registerDoctorDetailAdapter);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's Send or Done action, or on a hardware Enter. Enter
                // counts only on key-down, so the key-up of the same press does not search a
                // second time.
                if (((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)) || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    String textSearch = searchEt.getText().toString();
                    // Empty text returns false, which leaves the action unconsumed and sends no
                    // request. Unlike the search button, no alert is shown.
                    if (textSearch.equals("")) {
                        return false;
                    }
                    showProgressDialog("搜索中", true);
                    // A name search passes empty values for every filter, so it ignores the
                    // current branch, department and title choice. The trimmed text goes in the
                    // sixth position.
                    presenter.queryDoctor("", "", "", "", "", searchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Disables pull-to-refresh, load-more and automatic load-more, so the doctor list changes only
     * through filter or search queries.
     */
    private void caozuo() {

        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);
        refresh.setEnableAutoLoadmore(false);
    }

    /**
     * Wires the three filter panels and the doctor list. Each filter handler follows one pattern:
     * reset every tab header, take the id from the data list at the same position, show the chosen
     * name in its header, close the panel and re-query doctors with the ids chosen so far.
     */
    private void initViewData() {
        // 分院 点击事件
        branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cancleTableState();
                // Position indexes both branchArray and branchs, which update() fills in step, so
                // the label and the id belong to the same branch.
                branchId = branchs.get(position).getId();
                branchSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                branchSelect.setTextColor(getResources().getColor(R.color.title_blue));
                branchSelectTv.setText(branchArray.get(position));
                branchSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
                branchLL.setVisibility(View.GONE);
                departmentSelectTv.setText("");
                typeSelectTv.setText("");
                cid = "";

                // type must be set before queryDepartment so that update() puts the response into
                // the department panel, not the title panel.
                type = 1;
                // Passes "0" as the second argument. The department handler passes the chosen
                // department's id in that place instead.
                presenter.queryDepartment("" + branchs.get(position).getId(), "0");
                // Choosing a branch resets the department (label and id) and the title label, and
                // the doctor list is filtered by branch alone.
                presenter.queryDoctor(branchId, "", "", "", "", "");
            }
        });
        // 职称 点击事件
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets all headers first, then re-highlights only the title header.
                cancleTableState();
                typeSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                typeSelect.setTextColor(getResources().getColor(R.color.title_blue));
                typeSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
                typeSelectTv.setText(typeArray.get(position));
                typeLL.setVisibility(View.GONE);
                // The title panel is filled from consultations, so its dept_id becomes
                // departmentId and is sent as the third filter. For example, with branch "B",
                // department "D" and title "T", the query is ("B", "D", "T", "", "", "").
                departmentId = consultations.get(position).getDept_id();
                presenter.queryDoctor("" + branchId, cid, "" + departmentId, "", "", "");
            }
        });
        // 科室 点击事件
        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cancleTableState();
                // Ids come from departments, which is kept parallel to departmentArray.
                cid = departments.get(position).getDept_id();
                departmentSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                departmentSelect.setTextColor(getResources().getColor(R.color.title_blue));
                departmentSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
                departmentSelectTv.setText(departmentArray.get(position));
                departmentLL.setVisibility(View.GONE);
                // The old title label is cleared because the title panel is about to be reloaded
                // for this department.
                typeSelectTv.setText("");
                // Doctors are filtered by branch and department only; this query sends no title
                // filter.
                presenter.queryDoctor("" + branchId, "" + cid, "", "", "", "");

                // type 2 sends the next department response into the title panel, using the chosen
                // department's id as the query's second argument.
                type = 2;
                presenter.queryDepartment("" + branchId, "" + departments.get(position).getDept_id());
            }
        });
        // 医生列表 点击事件
        findDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FindDoctorActivity.this, DoctorDetailActivity.class);
                // Reads the tapped row back from the adapter. A row without a uid shows an alert
                // and opens nothing.
                QueryDoctorListBeanNew.DoctorItem itemData = registerDoctorDetailAdapter.getItemData(position);
                if (TextUtils.isEmpty(itemData.getUid())) {
                    MAlert.alert("该医生数据异常");
                } else {
                    intent.putExtra("uid", itemData.getUid());
                    intent.putExtra("doctorId", itemData.getDoctor_id());
                    intent.putExtra("doctorName", itemData.getName());
                    intent.putExtra("head", itemData.getHead());
                    // whatUrl is the url from the most recent doctor-list response, so it is the
                    // same for every doctor in that list.
                    intent.putExtra("whatUrl", mWhatUrl);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlLeft:
                finish();
                break;
            case R.id.leftImg:
                finish();
                break;
            case R.id.branchLL:
                // Acts only when the panel is open: it hides the panel and restores the
                // closed-arrow icon, and the header stays blue.
                if (branchLL.getVisibility() == View.VISIBLE) {
                    branchSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                    branchSelect.setTextColor(getResources().getColor(R.color.title_blue));
                    branchSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
                    branchLL.setVisibility(View.GONE);
                }
            case R.id.departmentLL:
                // Same close behaviour for the department panel.
                if (departmentLL.getVisibility() == View.VISIBLE) {
                    departmentSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                    departmentSelect.setTextColor(getResources().getColor(R.color.title_blue));
                    departmentSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
                    departmentLL.setVisibility(View.GONE);
                }
                break;
            case R.id.searchTv:
                // 搜索框搜索事件
                String promptText = searchEt.getText().toString();
                // Unlike the keyboard action, an empty box here shows an alert rather than doing
                // nothing.
                if (promptText.equals("")) {
                    MAlert.alert("搜索医生姓名不能为空");
                } else {
                    showProgressDialog("搜索中", true);
                    presenter.queryDoctor("", "", "", "", "", searchEt.getText().toString().trim());
                }
                break;
            // Opening a panel first resets every header, then slides the underline to this tab,
            // shows only this panel and marks the header blue with the open-arrow icon. currIndex
            // is updated last.
            case R.id.branchSelect:
            case R.id.branchSelectTv:
                // 选择更多的点击事件 分院
                cancleTableState();
                tranSlate(0, 300);
                branchLL.setVisibility(View.VISIBLE);
                departmentLL.setVisibility(View.GONE);
                typeLL.setVisibility(View.GONE);
                branchSelect.setTextColor(getResources().getColor(R.color.title_blue));
                branchSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                branchSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.less), null);
                currIndex = 0;
                break;
            // Same steps for the department tab, at index 1.
            case R.id.departmentSelect:
            case R.id.departmentSelectTv:
                // 选择更多的点击事件 科室
                cancleTableState();
                tranSlate(1, 300);
                departmentLL.setVisibility(View.VISIBLE);
                branchLL.setVisibility(View.GONE);
                typeLL.setVisibility(View.GONE);
                departmentSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.less), null);
                departmentSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                departmentSelect.setTextColor(getResources().getColor(R.color.title_blue));
                currIndex = 1;
                break;
            // Same steps for the title tab, at index 2.
            case R.id.typeSelect:
            case R.id.typeSelectTv:
                // 选择更多的点击事件 职称
                cancleTableState();
                tranSlate(2, 300);
                typeLL.setVisibility(View.VISIBLE);
                branchLL.setVisibility(View.GONE);
                departmentLL.setVisibility(View.GONE);
                typeSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.less), null);
                typeSelect.setTextColor(getResources().getColor(R.color.title_blue));
                typeSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                currIndex = 2;
                break;
            case R.id.typeLL:
                // Closes the title panel only if it is open, restoring the closed-arrow icon.
                if (typeLL.getVisibility() == View.VISIBLE) {
                    typeSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                    typeSelect.setTextColor(getResources().getColor(R.color.title_blue));
                    typeSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
                    typeLL.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    // 按科室ID 查询医生
    private void chaXunKeshi(String cid) {
        // Stores the id as the current department and queries doctors by department alone, with no
        // branch.
        this.cid = cid;
        presenter.queryDoctor("", "" + cid, "", "", "", "");
    }

    /**
     * Slides the underline from the current tab to tab index over duration milliseconds. The start is
     * currIndex * moveDistance and the end is index * moveDistance. For example, with moveDistance
     * 200, going from tab 0 to tab 2 animates x from 0 to 400. Callers must call this before
     * updating currIndex, or the start position would already equal the target. moveDistance stays
     * 0 until onWindowFocusChanged has measured the tabs, so an earlier call would not move the
     * line.
     */
    public void tranSlate(int index, long duration) {
        float offest = moveDistance;
        Log.v("offest", "" + moveDistance);
        float currentItem = index * offest;
        float currentoffest = currIndex * offest;
        Animation animation = new TranslateAnimation(currentoffest, currentItem, 0, 0);
        Log.v("currentoffest", "" + currentoffest);
        Log.v("currentItem", "" + currentItem);
        // A TranslateAnimation moves only the drawing, not the view, so fill-after keeps the line
        // at its end position once the animation finishes.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        movableLine.startAnimation(animation);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Widths are known only after layout, so the branch tab is measured here. The underline
        // lines up under the other tabs only if they have the same width.
        moveDistance = branchSelectLL.getMeasuredWidth();
        // Makes the line one tab wide and 4 px tall, pinned to the bottom of the tab row. This
        // runs on every focus change and replaces the params each time.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(moveDistance, 4);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.selectLL);
        movableLine.setLayoutParams(layoutParams);
        num = 0;
    }

    public void cancleTableState() {
        // Returns all three headers to the unselected look: black text and the closed-arrow icon.
        // Callers re-highlight the relevant header afterwards.
        branchSelect.setTextColor(getResources().getColor(R.color.black));
        branchSelectTv.setTextColor(getResources().getColor(R.color.black));
        branchSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
        typeSelect.setTextColor(getResources().getColor(R.color.black));
        typeSelectTv.setTextColor(getResources().getColor(R.color.black));
        typeSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
        departmentSelect.setTextColor(getResources().getColor(R.color.black));
        departmentSelectTv.setTextColor(getResources().getColor(R.color.black));
        departmentSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jinpumingyi_jiantou), null);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Called with each presenter result. The progress dialog is closed for every result; when
        // handlerError returns null, nothing else runs.
        closeProgressDialog();
        ResultEntity result = handlerError(data);
        if (result != null) {
            refresh.finishRefresh();
            refresh.finishLoadmore();
            /**
             * 医生列表
             */
            if (result.getEventType().equals(BranchAddressPresenter.By_HospDoct_query_success)) {
                QueryDoctorListBeanNew doctorListBean = (QueryDoctorListBeanNew) result.getData();
                // The url kept here is passed to each doctor detail screen, and the new list
                // replaces whatever the adapter showed before.
                mWhatUrl = doctorListBean.getUrl();
                registerDoctorDetailAdapter.setNewData(doctorListBean.getList());
            } else if (result.getEventType().equals(BranchAddressPresenter.By_HospDoct_query_fail)) {
            } else if (result.getEventType().equals(BranchAddressPresenter.queryAddress_success)) {/**
             * 分部列表
             */
                // branch_list
                BranchBean branchBean = (BranchBean) result.getData();
                // Both lists are cleared and refilled in step, so an index in the branch panel
                // maps to the same bean in branchs.
                if (branchArray.size() > 0) {
                    branchArray.clear();
                }
                if (branchs.size() > 0) {
                    branchs.clear();
                }
                for (int i = 0; i < branchBean.getList().size(); i++) {
                    branchs.add(branchBean.getList().get(i));
                    branchArray.add(branchBean.getList().get(i).getName());
                }
                // The first branch becomes the default selection, which requires the response to
                // hold at least one branch.
                branchId = branchs.get(0).getId();
                // A new adapter is built on each branch response rather than updating the old one.
                branchAdapter = new FindDoctorArrayAdapter(this, branchArray);
                branchList.setAdapter(branchAdapter);
                branchSelectTv.setText(branchArray.get(0));
                branchSelectTv.setTextColor(getResources().getColor(R.color.title_blue));
                branchSelect.setTextColor(getResources().getColor(R.color.title_blue));
                // This runs the same chain as a branch click: type 1, then departments and doctors
                // for the default branch. The screen therefore shows doctors with no user input.
                type = 1;
                presenter.queryDepartment("" + branchs.get(0).getId(), "0");
                presenter.queryDoctor("" + branchId, "", "", "", "", "");

            } else if (result.getEventType() == BranchAddressPresenter.queryAddress_fail) {
            } else if (result.getEventType() == BranchAddressPresenter.By_HospSect_query_success) {
                /***
                 * 科室列表
                 */
                if (type == 1) {
                    // Only element 0 of the response list is read, so that list must not be empty.
                    // Its sect_list gives names for the panel and beans for click lookups, kept in
                    // the same order.
                    if (departmentArray.size() > 0) {
                        departmentArray.clear();
                    }
                    if (departments.size() > 0) {
                        departments.clear();
                    }
                    for (int i = 0; i < ((List<BranchDepartmentBeanNew>) result.getData()).get(0).getSect_list().size(); i++) {
                        departmentArray.add(((List<BranchDepartmentBeanNew>) result.getData()).get(0).getSect_list().get(i).getDept_name());
                        departments.add(((List<BranchDepartmentBeanNew>) result.getData()).get(0).getSect_list().get(i));
                    }
                    // The department panel gets a fresh adapter on each response.
                    departmentAdapter = new FindDoctorArrayAdapter(this, departmentArray);
                    departmentList.setAdapter(departmentAdapter);
                } else {
                    // Any type other than 1 fills the title panel instead.
                    if (typeArray.size() > 0) {
                        typeArray.clear();
                    }
                    if (consultations.size() > 0) {
                        consultations.clear();
                    }
                    for (int i = 0; i < ((List<BranchDepartmentBeanNew>) result.getData()).get(0).getSect_list().size(); i++) {
                        typeArray.add(((List<BranchDepartmentBeanNew>) result.getData()).get(0).getSect_list().get(i).getDept_name());
                        consultations.add(((List<BranchDepartmentBeanNew>) result.getData()).get(0).getSect_list().get(i));
                    }
                    // The title adapter is created once. Later responses pass the refilled
                    // typeArray to addData on the existing adapter.
                    if (typeAdapter != null) {
                        typeAdapter.addData(typeArray);
                    } else {
                        typeAdapter = new FindDoctorArrayAdapter(this, typeArray);
                        typeList.setAdapter(typeAdapter);
                    }

                }
            } else if (result.getEventType().equals(BranchAddressPresenter.By_HospSect_query_fail)) {
            } else if (result.getEventType().equals(BranchAddressPresenter.By_ForaDoct_query_success)) {
                /**
                 * 推荐科室
                 */
                final List<LookingForaDoctor.DataBean> list = ((LookingForaDoctor) result.getData()).getList();
                // Caps the tiles at four: 6 entries give 4 tiles and 3 give 3, and a "more" tile
                // is added after them in every case.
                int shownCount;

                if (list.size() > 4) {
                    shownCount = 4;
                } else {
                    shownCount = list.size();
                }
                for (int i = 0; i < shownCount; i++) {
                    // Each tile loads its icon by image id, and its click opens WhatActivity with
                    // the entry's url in the bundle under "url".
                    final LookingForaDoctor.DataBean bean = list.get(i);
                    final TextView textView = createTextView(bean.getSectname(), bean.getImgid());
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FindDoctorActivity.this, WhatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", bean.getUrl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    // Tiles are appended to chooseKeshi, and with weight 1 each they share its
                    // space evenly.
                    chooseKeshi.addView(textView);
                }
                TextView textView = createTextView("更多科室", getResources().getDrawable(R.drawable.icon_qitake));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full list, not just the four tiles shown, is passed through a static
                        // field on MoreKeShiActivity, which must be set before that activity
                        // starts.
                        MoreKeShiActivity.list = list;
                        Intent intent = new Intent(FindDoctorActivity.this, MoreKeShiActivity.class);
                        startActivity(intent);
                    }
                });
                chooseKeshi.addView(textView);

            }
        }
    }


    /**
     * Makes a tile whose icon is fetched over the network by image id.
     */
    private TextView createTextView(String text, String imgid) {
        return createTextView(text, true, imgid, null);
    }

    /**
     * Makes a tile with a local icon.
     */
    private TextView createTextView(String text, Drawable drawable) {
        return createTextView(text, false, null, drawable);
    }


    /**
     * Builds a centred label with an icon above it, weight 1 and 5 px margins. With fromUrl true,
     * Glide loads the image asynchronously and the icon appears only once onResourceReady runs.
     * Otherwise the given drawable is used at once and must not be null.
     */
    private TextView createTextView(String text, boolean fromUrl, String imgid, Drawable drawable) {
        final TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(5, 5, 5, 5);
        if (fromUrl) {
            Glide.with(this).load("http://api.hospital.example:8087/picture/index?id=" + imgid).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Bounds are set because setCompoundDrawables, unlike
                    // setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable
                    // without bounds. Here the icon becomes a square of the DIMEN_70DP size.
                    resource.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.DIMEN_70DP), getResources().getDimensionPixelSize(R.dimen.DIMEN_70DP));
                    textView.setCompoundDrawables(null, resource, null, null);
                }
            });
        } else {
            // The local icon gets the same square bounds so both kinds of tile match.
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.DIMEN_70DP), getResources().getDimensionPixelSize(R.dimen.DIMEN_70DP));
            textView.setCompoundDrawables(null, drawable, null, null);
        }
        // The weight and margins take effect once the tile is added to the LinearLayout container.
        textView.setLayoutParams(params);
        return textView;

    }

}
