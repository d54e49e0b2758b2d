/*
 * Lets a signed-in user change their password by typing the old password once and the new one
 * twice. onCreate creates the presenter and reads the stored uid. The confirm button in onClick
 * checks the three fields, then asks the presenter to reset the password. The presenter's answer
 * is handled later in update, where success closes the screen and failure shows the server's
 * message.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.graphics.Color;
import android.os.Build;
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

import java.util.Observable;
import java.util.Observer;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements Observer {

    /**
     * Created in onCreate; it sends the reset request, and update handles the result event it
     * produces.
     */
    private BranchAddressPresenter presenter;
    private RelativeLayout include_layout, toobar, rlLeft;
    private TextView leftTv;
    private TextView tvTitle;
    private ImageView leftImg;
    private ImageView rightImg;

    private EditText oldPasswordEt;
    //输入新密码
    private EditText etResetPassword;
    //再次输入新密码
    private EditText etVertifyPassword;
    //确定；
    private TextView tvSure;

    /**
     * User id read from shared preferences in onCreate. It is empty when no uid is stored, and it
     * is passed unchanged to the presenter.
     */
    private String uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        // The status bar colour call exists only from Lollipop on, so older devices keep their
        // default bar and header background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            include_layout.setBackgroundColor(Color.TRANSPARENT);
        }
        tvTitle.setText("忘记密码");

        presenter = new BranchAddressPresenter(ResetPasswordActivity.this);
        uid = (String) SPUtils.get(getApplication(), null, "uid", "");

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the back arrow and the area around it close the screen.
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.tvSure://密码修改
                // Any empty field stops here with one alert, so the comparison and the request
                // only run when all three inputs hold text.
                if (oldPasswordEt.getText().toString() == null || oldPasswordEt.getText().toString().equals("")
                        || etResetPassword.getText().toString().equals("")
                        || etResetPassword.getText().toString().equals("")
                        || etVertifyPassword.getText().toString() == null
                        || etVertifyPassword.getText().toString().equals("")
                        ) {
                    MAlert.alert("请填写完整信息");
                    return;
                }
                // The two new entries must match exactly, so a difference in whitespace or case
                // counts as a mismatch. Only a match reaches the presenter.
                if (!etResetPassword.getText().toString().equals(etVertifyPassword.getText().toString())) {
                    MAlert.alert("两次密码不一致");
                    return;
                } else {
                    //重置密码
                    presenter.resetPassword(uid, oldPasswordEt.getText().toString(),
                            etResetPassword.getText().toString());
                }
                break;

        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // handlerError turns the raw notification into a ResultEntity. Only the two
        // password-change events are acted on; any other event is ignored.
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity.getEventType() == BranchAddressPresenter.By_UserAccount_updatePwdByOldPwd_success) {
            MAlert.alert("密码修改成功");
            // Finishing on success returns the user to whichever screen opened this one, such as
            // the settings screen.
            finish();
        }else if(resultEntity.getEventType() == BranchAddressPresenter.By_UserAccount_updatePwdByOldPwd_fail) {
            MAlert.alert(resultEntity.getMsg());
        }
    }
}
