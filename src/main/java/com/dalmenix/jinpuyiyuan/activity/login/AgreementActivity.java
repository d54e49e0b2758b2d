/*
 * Loads either the service agreement or the help-center HTML through BranchAddressPresenter and
 * shows it in a WebView. The "type" extra picks which request onCreate sends. The reply arrives in
 * update, which either loads the returned string or shows the error message.
 */
package com.dalmenix.jinpuyiyuan.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.Observable;
import java.util.Observer;

public class AgreementActivity extends BaseActivity implements Observer {

    /**
     * Values for the "type" extra. A missing extra reads as TYPE_AGREEMENT, and any value other
     * than 0 is treated as help.
     */
    public static final int TYPE_AGREEMENT = 0;     // 服务协议
    public static final int TYPE_HELP = 1;          // 帮助中心

    private WebView webview;
    private ImageView leftImg;
    private TextView tvTitle;

    private BranchAddressPresenter presenter;

    public AgreementActivity() {
        // The presenter is built in the constructor with this activity as its observer, so it
        // exists before onCreate sends the request.
        presenter = new BranchAddressPresenter(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        if (getIntent().getIntExtra("type", 0) == TYPE_AGREEMENT) {
            presenter.queryAgreement();
            tvTitle.setText("服务协议");
        } else {
            presenter.helpCenter();
            tvTitle.setText("帮助中心");
        }

        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient makes links open inside this WebView instead of handing them to
        // another app.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.leftImg) {
            finish();
        }
    }

    /**
     * Use this to open the screen with one of the TYPE_ constants.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // A success event for either request carries the HTML as a String in getData.
            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Help_Center_success) ||
                    resultEntity.getEventType().equals(BranchAddressPresenter.By_Query_Agreement_success)) {
                String data = (String) resultEntity.getData();
                // The page goes into a data URL: '%' and '#' are escaped so they stay text.
                webview.loadData(data.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Help_Center_fail) ||
                    resultEntity.getEventType().equals(BranchAddressPresenter.By_Query_Agreement_fail)) {
                MAlert.alert(resultEntity.getMsg());
            }
        }
    }
}
