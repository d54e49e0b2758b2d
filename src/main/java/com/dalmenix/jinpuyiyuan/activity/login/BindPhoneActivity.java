/*
 * Logs in with a phone number and password, optionally sending WeChat profile fields received from
 * the launching Intent. The login button or the keyboard's go/enter action both call toLogin.
 * toLogin validates the input and asks BranchAddressPresenter to log in. On success, update stores
 * the user, starts the IM kit and its login, then opens MainActivity.
 */
package com.dalmenix.jinpuyiyuan.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.PersonBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.IMKit.LoginSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.IMKit.NotificationInitSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.IMKit.UserProfileSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.FilterUtil;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneActivity extends BaseActivity implements Observer {

    private TextView tvTitle, leftTv;
    private EditText phoneEt, passwordEt;
    private Button tvLogin;
    private ImageView leftImg, rightImg;
    private RelativeLayout toobar, rlLeft;

    private String phoneNumber;
    public LoginSampleHelper loginSampleHelper;
    private BranchAddressPresenter presenter;
    /**
     * These are filled from Intent extras; any of them may be null when the screen was opened
     * without WeChat data.
     */
    private String wx_open_id, wx_head, wx_nickname, wx_union_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("绑定手机");
        phoneNumber = getIntent().getStringExtra("phone");
        loginSampleHelper = LoginSampleHelper.getInstance();
        Intent intent = getIntent();
        wx_open_id = intent.getStringExtra("wxapp_openid");
        wx_head = intent.getStringExtra("wx_head");
        wx_nickname = intent.getStringExtra("wx_nickname");
        wx_union_id = intent.getStringExtra("wx_unionid");
        initViewData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
            case R.id.tvLogin:
                toLogin();
                break;
        }
    }

    private void initViewData() {
        phoneEt.setText(phoneNumber);
        presenter = new BranchAddressPresenter(this);
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event can be null for IME actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    toLogin();
                    return true;
                }
                return false;
            }
        });
    }

    private void toLogin() {
        String phone = phoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        // Both fields must be non-empty before the number format is checked.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            if (!isPhone(phone)) {
                MAlert.alert("请输入正确的手机号码");
            } else {
                // When no WeChat extras were supplied at all, empty strings replace them. If even
                // one is present, all four are passed as-is, including any nulls.
                if (wx_union_id == null && wx_nickname == null && wx_head == null && wx_open_id == null) {
                    presenter.login("", "", "", "", phone, "dalmenix", password, "");
                } else {
                    presenter.login(wx_nickname, wx_head, wx_open_id, wx_union_id, phone, "dalmenix", password, "");
                }
            }
        } else {
            MAlert.alert("手机号码或者密码不能为空");
        }

    }



    /**
     * Accepts exactly 11 digits starting with 1 and then a digit from 3 to 9. For example,
     * "13812345678" passes and "12812345678" fails.
     */
    static boolean isPhone(String phone) {
        if (phone.length() != 11) {
            return false;
        }

        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }


    /**
     * Called from update before login_Sample, so the IM kit is set up for this user id before the
     * IM login starts.
     */
    public static void init(String userid, String appKey) {
        // 初始化云旺（OpenIM）SDK
        LoginSampleHelper.getInstance().initIMKit(userid, appKey);
        // 设置用户资料回调
        UserProfileSampleHelper.initProfileCallback();
        // 设置自定义推送通知
        NotificationInitSampleHelper.init();
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() ==
                    BranchAddressPresenter.By_UserAccount_loginByMobile_success) {
                MAlert.alert("登录成功");
                final PersonBean personBean = (PersonBean) resultEntity.getData();
                Log.d("login==", personBean.getAlibaichuan_id() + "uid=" + personBean.getUid());
                // The account is saved before the IM steps, so it is kept even if the IM login
                // later fails.
                FilterUtil.putSharePre(this, personBean);
                init(personBean.getAlibaichuan_id(), "YOUR_IM_APP_KEY");
                // The IM login runs asynchronously. Its callbacks save the password and IM id to
                // preferences on success and on progress, and show a toast on error.
                loginSampleHelper.login_Sample(personBean.getAlibaichuan_id(), personBean.getPassword(), "YOUR_IM_APP_KEY", new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        Log.d("login====", "success");
                        SPUtils.put(BindPhoneActivity.this, null, "password", personBean.getPassword());
                        SPUtils.put(BindPhoneActivity.this, null, "alibaichuan_id", personBean.getAlibaichuan_id());
                    }

                    @Override
                    public void onProgress(int arg0) {
                        SPUtils.put(BindPhoneActivity.this, null, "password", personBean.getPassword());
                        SPUtils.put(BindPhoneActivity.this, null, "alibaichuan_id", personBean.getAlibaichuan_id());
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        //如果登录失败，errCode为错误码,description是错误的具体描述信息
                        Log.d("login====", "false");
                        Log.d("alert==", errCode + "==" + description);
                        YWLog.w("DoctorDetailActivity", "登录失败，错误码：" + errCode + "  错误信息：" + description);
                        IMNotificationUtils.getInstance().showToast(BindPhoneActivity.this, description);
                    }
                });
                // MainActivity is opened and this screen finished without waiting for the IM
                // callback.
                startActivity(new Intent(this, MainActivity.class));
                Log.d("role", "" + personBean.getRoles().get(0));
                finish();
            } else if (resultEntity.getEventType() ==
                    BranchAddressPresenter.By_UserAccount_loginByMobile_fail) {
                MAlert.alert(resultEntity.getMsg());
            }
        }
    }

    /**
     * 获取性别
     * 0：女，1：男
     */
    public String getSex(int gender) {
        // Any value other than 1 or 0 gives an empty string.
        if (gender == 1) {
            return "男";
        } else if (gender == 0) {
            return "女";
        }
        return "";
    }

}
