/*
 * Receives WeChat's reply to a login authorization request and turns it into an app login.
 * onCreate hands the launching intent to the shared WeChat API, which calls onResp. The auth code
 * from a successful reply goes to the presenter, and its result comes back to this activity as an
 * Observer in update. There an identity without a uid goes to the bind-phone screen, while one
 * with a uid is stored, logged into IM and sent to the main screen. Failed replies and every
 * update end by finishing this activity.
 */
package com.dalmenix.jinpuyiyuan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.activity.login.BindPhoneActivity;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.PersonBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.IMKit.LoginSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.FilterUtil;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Observable;
import java.util.Observer;

/**
 * 微信回调页：微信授权登录的结果由此进入。授权成功后用授权码登录：已绑定手机号的微信直接登录进入首页，
 * 尚未绑定的转到绑定手机页。
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, Observer {

    private BranchAddressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BranchAddressPresenter(this);
        // handleIntent returns false when the intent is not a message it can dispatch; the
        // activity then closes at once instead of staying open and empty.
        if (!MyApplication.getInstance().api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // A user cancel gets its own message; every other error code is reported as a failed
            // authorization.
            MAlert.alert(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信授权失败");
            finish();
            return;
        }
        // The push token kept in preferences, or an empty string when none has been stored, goes
        // to the server along with the auth code.
        String deviceToken = (String) SPUtils.get(this, null, "device_token", "");
        // The cast assumes every successful reply arriving here is an auth response.
        presenter.loginByWX("", deviceToken, ((SendAuth.Resp) resp).code);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity.getEventType() == BranchAddressPresenter.By_Weixin_loginApp_success) {
            final PersonBean personBean = (PersonBean) resultEntity.getData();
            // An empty uid means the WeChat identity is not yet tied to an account; its open id,
            // union id, head and nickname are carried to the bind screen so the binding can use
            // them.
            if (TextUtils.isEmpty(personBean.getUid())) {
                // 该微信尚未绑定手机号：绑定后以后可直接微信登录
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("wxapp_openid", personBean.getWx_open_id());
                intent.putExtra("wx_head", personBean.getHead());
                intent.putExtra("wx_nickname", personBean.getNickname());
                intent.putExtra("wx_unionid", personBean.getWx_union_id());
                startActivity(intent);
            } else {
                MAlert.alert("登录成功");
                FilterUtil.putSharePre(this, personBean);
                BindPhoneActivity.init(personBean.getAlibaichuan_id(), "YOUR_IM_APP_KEY");
                // The IM login is asynchronous. The main screen is started below without waiting
                // for it, and the IM password and id are saved to preferences only once it
                // succeeds; a failure only shows its description.
                LoginSampleHelper.getInstance().login_Sample(personBean.getAlibaichuan_id(), personBean.getPassword(), "YOUR_IM_APP_KEY", new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        SPUtils.put(WXEntryActivity.this, null, "password", personBean.getPassword());
                        SPUtils.put(WXEntryActivity.this, null, "alibaichuan_id", personBean.getAlibaichuan_id());
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        MAlert.alert(description);
                    }
                });
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        // This is reached for every event type, so results other than the WeChat login also close
        // the screen.
        finish();
    }
}
