/*
 * Lists branch hospitals near the device and hands the chosen one back to the caller. onCreate
 * reads the device position, asks the presenter for branches and separately reports the user's
 * location; replies come to update, which fills the list on a successful query. A row tap puts the
 * branch name and id on the launching intent and finishes with result code 121.
 */
package com.dalmenix.jinpuyiyuan.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.BranchListAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.BranchBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.LocationInfoUtil;
import com.dalmenix.jinpuyiyuan.utils.LocationUtils;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import butterknife.BindView;

/*
分院选择列表界面
 */
public class BranchSelectActivity extends BaseActivity implements Observer {

    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.rlLeft)
    RelativeLayout rlLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rightImg)
    ImageView rightImg;
    @BindView(R.id.leftImg)
    ImageView leftImg;
    @BindView(R.id.toobar)
    RelativeLayout toobar;
    @BindView(R.id.branch_address_list)
    ListView branchAddressList;
    private BranchListAdapter branchListAdapter;
    private String uid;
    private Intent intent;

    /**
     * Replaced by a new list on each successful query; the row click reads it by position, which
     * matches the rows because the adapter is built from this same list.
     */
    private ArrayList<BranchBean.ListInfo> list;
    private BranchAddressPresenter branchPresenter,presenter;
    private BranchBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_select);

        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvTitle.setText("分院选择");

        list = new ArrayList<>();

        uid = (String) SPUtils.get(getApplication(), null, "uid", "");
        branchPresenter = new BranchAddressPresenter(this);
        presenter = new BranchAddressPresenter(this);
        LocationUtils utils = new LocationUtils();
        // The result is split at its comma: the part before goes as the first argument of
        // queryBranch and the part after as the second, e.g. "116.4,39.9" gives "116.4" and
        // "39.9"; text with no comma makes index 1 throw.
        String result = utils.getLngAndLat(this);
        presenter.queryBranch(result.split(",")[0], result.split(",")[1]);

        // Position is read again through LocationInfoUtil for the profile update, and
        // updateLocation takes latitude before longitude, the reverse of the order used above.
        String longitude = LocationInfoUtil.getLongitude(this);
        String latitude = LocationInfoUtil.getlatitude(this);
        Log.d("==log==lat",longitude+"==="+latitude);
        presenter.updateLocation( uid, latitude, longitude, "");

        // The caller's own intent is reused as result data, so any extras it arrived with go back
        // alongside the selection.
        intent = getIntent();

        branchAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.putExtra("hospitalName", list.get(position).getName());
                // The id is turned into text by concatenation, e.g. id 7 becomes "7".
                intent.putExtra("hosid", list.get(position).getId()+"");
                setResult(121, intent);
                finish();
            }
        });
    }


    /**
     * Both the arrow and the left area just close; no setResult is called on that path, so the
     * caller gets RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
            case R.id.rlLeft:
                finish();
                break;
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        // A null from handlerError ends handling with no UI change.
        ResultEntity resultEntity = handlerError(arg);
        Log.d("======entity", "" + resultEntity);
        if (resultEntity == null) {
            return;
        }
        if (resultEntity.getEventType() == BranchAddressPresenter.queryAddress_success) {
            bean = (BranchBean) resultEntity.getData();
            Log.d("======up",bean.toString());
            list = new ArrayList<>();
            list.addAll(bean.getList());
            // Every branch gets the same launcher icon before the adapter renders it.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIcon(R.mipmap.ic_launcher);
            }
            branchListAdapter = new BranchListAdapter(this, list);
            branchAddressList.setAdapter(this.branchListAdapter);
        } else if (resultEntity.getEventType() == BranchAddressPresenter.queryAddress_fail) {
            MAlert.alert(resultEntity.getMsg(), Gravity.TOP);

        }else if (resultEntity.getEventType() == BranchAddressPresenter.By_UserProfile_updateGeoHash_success) {
        }else if (resultEntity.getEventType() == BranchAddressPresenter.By_UserProfile_updateGeoHash_fail) {
        }
    }
}
