/*
 * Settings screen that shows a fixed version label, opens the password change screen, clears the
 * app's cache directory after a full-screen confirmation popup, logs out, and offers a role switch
 * to doctors. initView reads the stored ids and creates the presenter. The logout button only
 * sends uid to the presenter. The reply is handled in update, which on success clears the stored
 * login data and the messaging session before closing. The cache popup is rebuilt on every open,
 * and its confirm button deletes files synchronously inside the click handler.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.login.ChooseRoleActivity;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.IMKit.LoginSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.FilterUtil;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class SetUpActivity extends BaseActivity implements Observer {

 private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView  leftTv;
    private TextView  tvTitle;
    private ImageView rightImg;
    private RelativeLayout clearCacheRl;
    private TextView outLoginTv;
    private RelativeLayout toobar;
    private TextView currentReditionTv;
    /**
     * Recreated on each showCancelCachePop call. It is kept as a field so the popup's inner
     * listeners can dismiss the current instance.
     */
    private PopupWindow cancelCache;
    private TextView aboutUsTv;
    /**
     * Cache size label on the settings row. Its current text is copied into the popup, and it is
     * set to 0.00M after clearing.
     */
    private TextView numCache;
    private TextView updateLoginPassword;
    private TextView tvChangeRole;

    private BranchAddressPresenter presenter;
    private String uid,BCid;
    /**
     * Singleton helper used to end the messaging login once logout succeeds.
     */
    private LoginSampleHelper loginSampleHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        initView();

    }

    private void initView() {
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvTitle.setText("设置");
        loginSampleHelper = LoginSampleHelper.getInstance();
        uid = (String) SPUtils.get(getApplication(), null, "uid", "");
        BCid = (String) SPUtils.get(getApplication(), null, "alibaichuan_id", "");
        presenter = new BranchAddressPresenter(this);
        // The version text is a fixed string and is not read from the installed package.
        currentReditionTv.setText("1.2.2");
        boolean isDoctor = (boolean) SPUtils.get(this, null, "isDoctor", false);
        // The defaults are false and 15, so with neither key stored the role switch keeps its
        // layout visibility. It is shown when the doctor flag is true or the role value is exactly
        // 8.
        int rolesDoctor = (int) SPUtils.get(this, null, "roles_doctor", 15);
        if (isDoctor || rolesDoctor == 8) {
            tvChangeRole.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlLeft:
            case R.id.leftImg:
                finish();
                break;
            case R.id.updateLoginPassword:
                //点击修改密码
                Intent intent = new Intent(SetUpActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            // Tapping either the cache row or the size text opens the same confirmation popup.
            case R.id.clearCacheRl:
            case R.id.numCache:
                //跳出弹窗
                showCancelCachePop();
                break;
            // This only sends the request. Local credentials are cleared later, in update, when
            // the success event arrives.
            case R.id.outLoginTv:
                presenter.outLogin(uid, "");
                break;
            // Opens the role chooser through its static start helper.
            case R.id.tvChangeRole:
                ChooseRoleActivity.start(SetUpActivity.this);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        // A null result is ignored, as is any event type other than the two logout events.
        if (resultEntity != null) {
            if (resultEntity.getEventType() == BranchAddressPresenter.By_UserAccount_logout_success) {
                // On success the steps run in this order: wipe shared preferences via FilterUtil,
                // end the messaging session, blank the saved password, remove uid, then close this
                // screen.
                FilterUtil.putClearSharePre(SetUpActivity.this);
                //退出阿里百川
                loginSampleHelper.loginOut_Sample();
                SPUtils.put(this,null,"login_password","");
                SPUtils.remove(this,null,"uid");
                finish();
            }else if (resultEntity.getEventType() == BranchAddressPresenter.By_UserAccount_logout_fail){
                MAlert.alert(resultEntity.getMsg());
            }

        }
    }

    /**
     * Builds a new full-screen popup on each call. Tapping the background or cancel only dismisses
     * it. Confirm dismisses it, empties getCacheDir recursively and resets the size label. The
     * popup is focusable so it takes input while shown.
     */
    @SuppressLint("SetTextI18n")
    public void showCancelCachePop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_cancelcache, null);
        cancelCache = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        cancelCache.setAnimationStyle(R.style.popupwindow_anim_style);
        cancelCache.setFocusable(true);
        TextView sureTv = (TextView) popupView.findViewById(R.id.sureTv);
        TextView cancelTv = (TextView) popupView.findViewById(R.id.cancelTv);
        TextView cacheNum = (TextView) popupView.findViewById(R.id.cacheNumTv);
        TextView callNumber = (TextView) popupView.findViewById(R.id.callNumberTv);
        // Shows the size exactly as the settings row currently reads it; nothing is measured here.
        cacheNum.setText("缓存大小: " + numCache.getText().toString());
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCache.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCache.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCache.dismiss();
                deleteContents(getCacheDir());
                // The label is set to a fixed value and is not re-measured after deleting.
                numCache.setText("0.00M");
            }
        });
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        // Gravity TOP with zero offsets pins the full-screen popup to the top edge.
        cancelCache.showAtLocation(popupView, Gravity.TOP, 0, 0);

    }

    /**
     * Depth-first delete that recurses into each child before deleting it, so a directory is
     * already empty when its own delete runs. The top-level dir itself is kept. listFiles returns
     * null for plain files and unreadable directories, which ends the recursion. The results of
     * delete are ignored.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteContents(files[i]);
            files[i].delete();
        }
    }
}
