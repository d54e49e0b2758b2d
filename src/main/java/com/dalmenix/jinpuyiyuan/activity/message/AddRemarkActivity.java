/*
 * Lets the user type one new remark tag and submit it through BranchAddressPresenter.addRemark.
 * The request uses the illId and list extras from the starting Intent and the uid kept in SPUtils.
 * When existing tags were passed in, the typed text is checked against them first, and a duplicate
 * is refused with an alert. When update sees the add-success event, the activity returns ADDSUCCES
 * to its caller and finishes; any other outcome leaves it open.
 */
package com.dalmenix.jinpuyiyuan.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class AddRemarkActivity extends BaseActivity implements Observer {
    /**
     * Result code that IllessInfoActivity.onActivityResult compares against before reloading its
     * tags.
     */
    public static int ADDSUCCES = 25;
    private TextView real_ok;
    private RelativeLayout rlLeft, toobar;
    private TextView leftTv, tvTitle;
    private ImageView leftImg, rightImg;
    private EditText fankui_et;
    private BranchAddressPresenter presenter;
    private String uid;
    private int illUid;
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvTitle.setText("添加备注");
        presenter=new BranchAddressPresenter(this);
        uid = (String) SPUtils.get(getApplication(), null, "uid", "");
        // Defaults to 0 when the extra is missing; it is sent to the server as a decimal string.
        illUid = getIntent().getIntExtra("illId", 0);
        // May be null, which the null check in onClick covers.
        list=getIntent().getStringArrayListExtra("list");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.real_ok:
                // 确认，发送网络请求添加备注
                if (list!=null&&list.size()>0) {
                    // A match must be exact and case-sensitive; on a match no request is sent.
                    if(isSame(fankui_et.getText().toString())){
                        MAlert.alert("该患者已经拥有了该标签");
                    }else{
                        presenter.addRemark(""+illUid,fankui_et.getText().toString(),uid);
                    }
                } else {
                    presenter.addRemark(""+illUid,fankui_et.getText().toString(),uid);
                }
                break;
        }
    }

    /**
     * Reads the edit field's current text and compares it with each entry of list, stopping at the
     * first match; list must be non-null, which onClick ensures before calling.
     */
    public boolean isSame(String content){
        for (int i=0;i<list.size();i++){
            if(fankui_et.getText().toString().equals(list.get(i))){
                return true;
            }
        }
        return false;
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity=handlerError(arg);
        // Only a non-null entity from handlerError is examined.
        if(entity!=null){
            if (entity.getEventType()==BranchAddressPresenter.By_UserTags_add_success){
                // Setting the result before finish is what lets the caller see ADDSUCCES; a fail
                // event keeps the screen open for another try.
                setResult(ADDSUCCES);
                finish();
            }else if(entity.getEventType()==BranchAddressPresenter.By_UserTags_add_fail){

            }
        }
    }
}
