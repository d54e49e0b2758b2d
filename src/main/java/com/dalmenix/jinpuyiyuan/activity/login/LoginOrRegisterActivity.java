/*
 * Switches one screen between login, register and password reset by mode. Login hands the typed
 * phone number to BindPhoneActivity and closes. Register and reset ask the presenter for an SMS
 * code; on submit they verify the code. The results come back through update, which on a verified
 * code registers or resets the password with the phone, code and password stored at submit, and on
 * success hands over to BindPhoneActivity. The submit button stays disabled for the whole request
 * chain and is enabled again when a request fails.
 */
package com.dalmenix.jinpuyiyuan.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Observable;
import java.util.Observer;

/**
 * 登录 / 注册 / 找回密码。手机号密码登录交给 BindPhoneActivity；注册和找回密码先发短信验证码，
 * 校验通过后再注册或设置新密码。
 */
public class LoginOrRegisterActivity extends BaseActivity implements Observer {

    /**
     * The modes index the titles array in setMode, so they must stay 0, 1 and 2 in this order.
     */
    private static final int MODE_LOGIN = 0;
    private static final int MODE_REGISTER = 1;
    private static final int MODE_FORGET = 2;

    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView tvTitle;
    private TextView loginTabTv, registerTabTv;
    private EditText phoneEt, codeEt, passwordEt;
    private LinearLayout codeLl;
    private TextView sendCodeTv, sureTv, forgetTv, wxLoginTv, agreementTv;

    /**
     * Current mode; it decides the visible fields, the code type sent with requests and which
     * request follows a verified code.
     */
    private int mode;
    /**
     * 提交时的手机号、验证码和密码，校验结果到达后使用
     */
    private String phone, code, password;
    /**
     * Constructed with this activity as its observer; its request results arrive in update.
     */
    private BranchAddressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        presenter = new BranchAddressPresenter(this);
        setMode(MODE_LOGIN);
    }

    private void setMode(int mode) {
        this.mode = mode;
        String[] titles = {"登录", "注册", "找回密码"};
        tvTitle.setText(titles[mode]);
        // Reset mode gets its own button text; login and register reuse their title, e.g. mode 1
        // gives 注册 for both.
        sureTv.setText(mode == MODE_FORGET ? "重置密码" : titles[mode]);
        // Login hides the code row and the password together, since login itself is completed in
        // BindPhoneActivity.
        int codeVisibility = mode == MODE_LOGIN ? View.GONE : View.VISIBLE;
        codeLl.setVisibility(codeVisibility);
        passwordEt.setVisibility(codeVisibility);
        passwordEt.setHint(mode == MODE_FORGET ? "请输入新密码" : "请设置密码");
        forgetTv.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        wxLoginTv.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        loginTabTv.setTextColor(getResources().getColor(mode == MODE_LOGIN ? R.color.title_blue : R.color.black));
        registerTabTv.setTextColor(getResources().getColor(mode == MODE_REGISTER ? R.color.title_blue : R.color.black));
    }

    /**
     * 验证码类型：1 注册，2 找回密码
     */
    private String codeType() {
        // Any mode other than register, login included, yields "2".
        return mode == MODE_REGISTER ? "1" : "2";
    }

    private boolean checkPhone(String phone) {
        // The login screen's rule, so that a registered number can log in.
        if (!BindPhoneActivity.isPhone(phone)) {
            MAlert.alert("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.loginTabTv:
                setMode(MODE_LOGIN);
                break;
            case R.id.registerTabTv:
                setMode(MODE_REGISTER);
                break;
            case R.id.forgetTv:
                setMode(MODE_FORGET);
                break;
            case R.id.sendCodeTv:
                // The number is trimmed, so surrounding spaces do not fail the phone check.
                String mobile = phoneEt.getText().toString().trim();
                if (checkPhone(mobile)) {
                    // Sent by SMS (send type 1).
                    presenter.sendVerifyCode(mobile, codeType(), "1");
                }
                break;
            case R.id.sureTv:
                submit();
                break;
            case R.id.wxLoginTv:
                IWXAPI api = MyApplication.getInstance().api;
                if (!api.isWXAppInstalled()) {
                    MAlert.alert("您还未安装微信客户端");
                    break;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for access to the user's basic profile; the state
                // string comes back with the authorization answer so it can be matched to this
                // request.
                req.scope = "snsapi_userinfo";
                req.state = "wx_login";
                api.sendReq(req);
                break;
            case R.id.agreementTv:
                AgreementActivity.start(this, AgreementActivity.TYPE_AGREEMENT);
                break;
        }
    }

    private void submit() {
        phone = phoneEt.getText().toString().trim();
        // Login skips every check here; the trimmed number, even an empty one, is passed on as
        // typed.
        if (mode == MODE_LOGIN) {
            toBindPhone();
            return;
        }
        code = codeEt.getText().toString().trim();
        // The password is not trimmed, unlike the phone number and code, so spaces count as
        // characters.
        password = passwordEt.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        if (code.isEmpty() || password.isEmpty()) {
            MAlert.alert("验证码或者密码不能为空");
            return;
        }
        // Stays disabled until update ends the chain, so a second press cannot start a parallel
        // verify.
        sureTv.setEnabled(false);
        // Only the code is checked here; the account request is sent from update once the verify
        // succeeds, using the fields stored above.
        presenter.verifyCode(phone, code, codeType());
    }

    /**
     * 手机号密码登录在 BindPhoneActivity 完成
     */
    private void toBindPhone() {
        // finish() after starting removes this screen from the back stack, so going back from
        // BindPhoneActivity does not return here.
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
        finish();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Never null; failed requests get the unknown event type, which none of the branches below
        // matches, so they end in the last else.
        ResultEntity resultEntity = handlerError(arg);
        String eventType = resultEntity.getEventType();
        // A sent code changes nothing else; the submit button state is left as it is.
        if (eventType.equals(BranchAddressPresenter.By_SecurityCode_send_success)) {
            MAlert.alert("验证码已发送");
        } else if (eventType.equals(BranchAddressPresenter.By_SecurityCode_verify_success)) {
            // The mode at the time the answer arrives picks the request: register in
            // MODE_REGISTER, password reset in any other mode.
            if (mode == MODE_REGISTER) {
                // The phone number is the user name too.
                presenter.register(phone, phone, code, password);
            } else {
                presenter.forgetPassword(phone, code, password);
            }
        } else if (eventType.equals(BranchAddressPresenter.By_UserAccount_register_success)) {
            MAlert.alert("注册成功，请登录");
            // toBindPhone passes the newly registered number and closes this screen.
            toBindPhone();
        } else if (eventType.equals(BranchAddressPresenter.By_UserAccount_updatePwdByMobile_success)) {
            MAlert.alert("密码已重置，请登录");
            toBindPhone();
        } else {
            // A failed request (handlerError has shown why): the form can be sent again.
            sureTv.setEnabled(true);
        }
    }
}
