/*
 * Collects complaint and suggestion text and submits it through the presenter with the uid from
 * shared preferences. update shows a success message and closes the screen, or shows the server's
 * message on failure. The contact link opens a full-screen popup offering a phone call. On API 23
 * and up, that call first checks the CALL_PHONE permission.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.Observable;
import java.util.Observer;

public class FeedBackActivity extends BaseActivity implements Observer {

    private TextView tvTitle;
    /**
     * 内容
     */
    private EditText fankui_et;
    /**
     * 真实姓名
     */
    private String realname;
    /**
     * tel
     */
    private String tel;
    /**
     * email
     */
    private String email;
    private String extra;
    /**
     * uid
     */
    private String uid;
    /**
     * 发布
     */
    private TextView real_ok;
    private RelativeLayout toobar;
    private ImageView leftImg;
    private RelativeLayout rlLeft;
    private TextView leftTv;
    private ImageView rightImg;
    private String img_id;
    /**
     * Created in onCreate with this activity as observer, so submission results reach update.
     */
    private BranchAddressPresenter presenter;
    private TextView tvConcatUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Hides the toolbar's right image and left text on this screen.
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("投诉建议");
        presenter = new BranchAddressPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            // Both the back image and its container close the screen.
            case R.id.rlLeft:
                finish();
                break;
            case R.id.real_ok:
                // Whitespace-only text counts as empty. It shows a prompt and sends nothing.
                if (fankui_et.getText().toString().trim().isEmpty()) {
                    MAlert.alert("请输入您的意见");
                    break;
                }
                String uid = (String) SPUtils.get(this, null, "uid", "");
                // Sends the untrimmed text, with empty strings for every other argument.
                presenter.suggestContent(uid, "", fankui_et.getText().toString(), "", "", "", "");
                break;
            case R.id.tvConcatUs:
                showCallPhonePop();
                break;
        }
    }

    private void showCallPhonePop() {
        View popView = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.popwindow_callphone, null);
        // Both dimensions fill the parent, so the popup covers the screen. Taps outside the two
        // buttons then reach popView's own listener and dismiss it.
        int width = ViewGroup.LayoutParams.FILL_PARENT;
        int height = ViewGroup.LayoutParams.FILL_PARENT;
        final PopupWindow callPop = new PopupWindow(popView, width, height);
        callPop.setAnimationStyle(R.style.popupwindow_anim_style);// 设置动画
        // A focusable PopupWindow takes key events, which lets the back key dismiss it.
        callPop.setFocusable(true);
        TextView tvCancel = (TextView) popView.findViewById(R.id.cancelTv);
        TextView tvCall = (TextView) popView.findViewById(R.id.callTv);
        // 点击背景关闭PopupWindow
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPop.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPop.dismiss();
            }
        });

        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed whether the call is placed or only the permission is
                // requested.
                checkPermisionAndCall();
                callPop.dismiss();
            }
        });

        //必须设置popWindow的焦点，才能监听到popWindow的返回键
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // 设置PopupWindow显示在顶部
        callPop.showAtLocation(popView, Gravity.TOP, 0, 0);
    }

    private void checkPermisionAndCall() {
        // Below API 23, permissions are granted at install time, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // When the permission is not granted, only the request is made here, with request
                // code 1.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        1);
            } else {
                call();

            }
        } else {
            call();
        }
    }

    /**
     * ACTION_CALL needs CALL_PHONE. This method is reached only through checkPermisionAndCall,
     * which lint cannot see, so the warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    private void call() {
        // ACTION_CALL places the call without going through the dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-0000000"));
        startActivity(intent);
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity == null) {
            return;
        }
        // On success, the screen closes after the message. A failure keeps the form open and shows
        // the server message. Any other event type is ignored.
        if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Suggest_add_success)) {
            MAlert.alert("留言成功！");
            finish();
        } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Suggest_add_fail)) {
            MAlert.alert("留言提交出错：" + resultEntity.getMsg());
        }
    }
}
