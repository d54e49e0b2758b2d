/*
 * Shows a registration screen where the user picks a hospital branch, then a department, then a
 * sub-department, and then opens RegisterDetailActivity for that choice. Location is read once in
 * onCreate and used to request branches. Every server reply arrives in update. The shared field
 * type tells update whether a department reply is the top-level list for the left column (1) or
 * the children of one department for the right column (2). The clicks and the automatic first-item
 * selections in update all feed the same fields: branchId, departmentId and titleName.
 */
package com.dalmenix.jinpuyiyuan.activity.home.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;
import com.dalmenix.jinpuyiyuan.adapter.FindDoctorArrayAdapter;
import com.dalmenix.jinpuyiyuan.adapter.LeftAdapter;
import com.dalmenix.jinpuyiyuan.adapter.RightAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.BranchBean;
import com.dalmenix.jinpuyiyuan.bean.BranchDepartmentBeanNew;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.LocationUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.FilterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class RegisterActivity extends BaseActivity implements Observer {
    private TextView branchName, sortTv, leftTv,tvTitle;
    private LinearLayout sortLl;
    private ListView switchBranchList, sortList, leftList;
    private ImageView leftImg,rightImg;
    private LinearLayout branchList_Ll,top_line;
    private FindDoctorArrayAdapter branchSwitchAdapter, sortAdapter;
    private ArrayList<String> brancharray, leftarray;
    private ArrayList<String> rightarray;
    private BroadcastReceiver receiver;
    private LinearLayout branchswitch;
    private BranchAddressPresenter presenter;
    private ArrayList<BranchBean.ListInfo> branchs ;
    private ArrayList<BranchDepartmentBeanNew.DepartmentChild> departments, consultations;
    private HashMap<String, Integer> map = new HashMap<>();
    private PopupWindow switchBranchPop;
    /**
     * Starts at 0. It is set to 1 just before a top-level department query (parent "0") and to 2
     * just before a sub-department query, so update can route the next department reply.
     */
    private int type = 0;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private RelativeLayout rlLeft;
    private ListView rightList;
    /**
     * The current selection. toActivity reads these three fields, so each click or auto-selection
     * must set them before it opens the detail screen.
     */
    private String departmentId, branchId, titleName;
    private LinearLayout sortlist_Ll;
    private List<BranchDepartmentBeanNew> departmentList;
    private List<BranchDepartmentBeanNew.DepartmentChild> childList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_hospital);
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvTitle.setText("挂号");
        branchList_Ll.setVisibility(View.GONE);
        // One receiver handles both actions. Only EXITLOGIN does anything: it opens the login
        // screen on top of this one, and this screen stays open.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(FilterUtil.LOGIN)) {

                } else if (intent.getAction().equals(FilterUtil.EXITLOGIN)) {
                    startActivity(new Intent(RegisterActivity.this, LoginOrRegisterActivity.class));
                }
            }
        };
        // Registering the same receiver for both filters works with the single unregisterReceiver
        // call in onDestroy, which removes every registration of that receiver.
        this.registerReceiver(receiver, new IntentFilter(FilterUtil.LOGIN));
        this.registerReceiver(receiver, new IntentFilter(FilterUtil.EXITLOGIN));
        presenter = new BranchAddressPresenter(this);
        // The location comes back as one comma-separated string. The part before the comma and the
        // part after it become the two query arguments.
        String lng_lat = new LocationUtils().getLngAndLat(this);
        presenter.queryBranch(lng_lat.split(",")[0], lng_lat.split(",")[1]);

        leftarray = new ArrayList<>();
        rightarray = new ArrayList<>();
        brancharray = new ArrayList<String>();
        branchs = new ArrayList<>();
        departments = new ArrayList<BranchDepartmentBeanNew.DepartmentChild>();
        consultations = new ArrayList<BranchDepartmentBeanNew.DepartmentChild>();
        // Choosing a branch closes the overlay and stores the branch. It then asks for that
        // branch's top-level departments, using parent id "0" with type 1.
        switchBranchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                branchName.setText(brancharray.get(position));
                branchList_Ll.setVisibility(View.GONE);
                branchId = branchs.get(position).getId();
                type = 1;
                titleName = branchs.get(position).getName();
                presenter.queryDepartment(branchId + "", "0");
            }
        });
        // Choosing a department on the left stores it and sets type to 2. The reply then fills the
        // right column with that department's children.
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftAdapter.cancleAllItemState(position);
                titleName = departments.get(position).getDept_name();
                type = 2;
                departmentId = departments.get(position).getDept_id();
                presenter.queryDepartment(branchId + "", departmentId + "");
            }
        });
        // A right-column tap is the final choice, so the sub-department's id and name go straight
        // to the detail screen.
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                titleName = consultations.get(position).getDept_name();
                departmentId = consultations.get(position).getDept_id();
                toActivity();
            }
        });


    }

    /**
     * The receiver is unregistered in onDestroy, which pairs with the registration in onCreate
     * however the activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // rlLeft and leftImg close the screen. The three branchswitch ids open the branch overlay,
        // and tapping the overlay itself hides it again.
        switch (v.getId()) {
            case R.id.rlLeft:
            case R.id.leftImg:
                finish();
                break;
            case R.id.branchswitch:
            case R.id.branchswitchImg:
            case R.id.branchswitchTv:
                branchList_Ll.setVisibility(View.VISIBLE);
                break;
            case R.id.branchList_Ll:
                branchList_Ll.setVisibility(View.GONE);
                leftList.setFocusable(true);
                leftList.setFocusableInTouchMode(true);
                break;
        }
    }

    /**
     * Passes the current branch as "hid", along with the department id and title. All three may
     * come from auto-selection in update rather than from a tap.
     */
    private void toActivity() {
        Intent mIntent = new Intent(this, RegisterDetailActivity.class);
        mIntent.putExtra("title", titleName);
        mIntent.putExtra("hid", branchId);
        mIntent.putExtra("dept_id", departmentId);
        Log.d("CYTAG", "depID ===>>> " + departmentId);
        startActivity(mIntent);

    }

    @Override
    public void update(Observable o, Object arg) {
        // The reply is first passed through the base class's handlerError. Its event type then
        // decides whether it is a branch list or a department list.
        ResultEntity entity = handlerError(arg);
        if (entity.getEventType() == BranchAddressPresenter.queryAddress_success) {
            BranchBean branchBean = (BranchBean) entity.getData();
            {
                // The lists are cleared before refilling, so a repeated reply replaces the old
                // entries instead of appending to them. branchs and brancharray stay
                // index-aligned, so a click position maps to the same branch in both.
                if (brancharray.size() > 0)
                    brancharray.clear();
                if (branchs.size() > 0)
                    branchs.clear();
                for (int i = 0; i < branchBean.getList().size(); i++) {
                    branchs.add(branchBean.getList().get(i));
                    brancharray.add(branchBean.getList().get(i).getName());
                }
                // The first branch is selected by default and its departments are requested at
                // once. The user sees a filled left column without tapping.
                branchName.setText(brancharray.get(0));
                branchId = branchs.get(0).getId();
                branchSwitchAdapter = new FindDoctorArrayAdapter(this, brancharray);
                switchBranchList.setAdapter(branchSwitchAdapter);
                //获取科室
                type = 1;
                presenter.queryDepartment(branchBean.getList().get(0).getId() + "", "0");
            }
        } else if (entity.getEventType() == BranchAddressPresenter.By_HospSect_query_success) {
            // type is 1 after a branch query, so this reply is the left column. Any other value is
            // treated as a sub-department reply.
            if (type == 1) {
                if (leftarray.size() > 0)
                    leftarray.clear();
                if (departments.size() > 0)
                    departments.clear();
                // Only the first element of the reply list is read. Its sect_list supplies both
                // the names and the department objects.
                for (int i = 0; i < ((List<BranchDepartmentBeanNew>) entity.getData()).get(0).getSect_list().size(); i++) {
                    leftarray.add(((List<BranchDepartmentBeanNew>) entity.getData())
                            .get(0).getSect_list().get(i).getDept_name());
                    departments.add(((List<BranchDepartmentBeanNew>) entity.getData()).get(0).getSect_list().get(i));

                }
                leftAdapter = new LeftAdapter(this, departments);
                leftList.setAdapter(leftAdapter);
                // The first department is selected automatically and its children are requested.
                // Example: departments [D1, D2] leads to departmentId D1, type 2 and a query
                // (branchId, D1). titleName is not changed here, so it still holds whatever was
                // last set.
                if(leftarray.size()>0){
                    departmentId = departments.get(0).getDept_id();
                    type = 2;
                    presenter.queryDepartment(branchId+"",departments.get(0).getDept_id());

                }else{
                    toActivity();
                    if (rightAdapter != null) {
                        rightAdapter.addData(departments);
                    }
                }
            } else {
                // This is the reply to a sub-department query. consultations and rightarray are
                // rebuilt in the same order, so a right-list position indexes consultations.
                if (rightarray.size() > 0)
                    rightarray.clear();
                if (consultations.size() > 0)
                    consultations.clear();
                for (int i = 0; i < ((List<BranchDepartmentBeanNew>) entity.getData()).get(0).getSect_list().size(); i++) {
                    rightarray.add(((List<BranchDepartmentBeanNew>) entity.getData()).get(0).getSect_list().get(i).getDept_name());
                    consultations.add(((List<BranchDepartmentBeanNew>) entity.getData()).get(0).getSect_list().get(i));
                }

                // Children exist, so the first one becomes the default departmentId and the right
                // column shows all of them. The detail screen only opens on a tap.
                if(rightarray.size()>0) {
                    departmentId = consultations.get(0).getDept_id();
                    rightAdapter = new RightAdapter(this, consultations);
                    rightList.setAdapter(rightAdapter);
                }else{
                    toActivity();
                }
            }
        }


    }

}
