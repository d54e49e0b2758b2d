/*
 * Shows one notification in a WebView with JavaScript and file access turned off. The page is
 * either fetched from the server by its articleId or, when no id is given, taken as HTML from the
 * content extra. Link taps from both WebViewClient callbacks go through dealWithUri, which maps a
 * custom scheme to in-app screens, reloads plain http links in place and leaves other schemes to
 * the WebView. After loading starts, a statistics action is reported through
 * BranchAddressPresenter, and the WebView is destroyed along with the activity.
 */
package com.dalmenix.jinpuyiyuan.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.hospitalserver.HospitalServerActivity;
import com.dalmenix.jinpuyiyuan.activity.home.testserver.ReportActivity;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class NotificationInfoActivity extends BaseActivity implements Observer {

    String title;
    private ImageView notifyImg;
    private WebView webView;
    /**
     * Created with the activity instance; update ignores whatever it reports.
     */
    private BranchAddressPresenter presenter = new BranchAddressPresenter(this);
    private TextView leftTv, tvTitle;
    private RelativeLayout toobar, rlLeft;
    private ImageView leftImg, rightImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifycationinfo);
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        initWebView();
        String articleId = getIntent().getStringExtra("articleId");
        // articleId takes precedence; content is used only when articleId is null or empty, and
        // when both are empty the WebView stays blank.
        if (!TextUtils.isEmpty(articleId)) {
            webView.loadUrl("http://api.hospital.example:8087/Message/getInfo?id=" + articleId);
        } else {
            String content = getIntent().getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                // The page goes into a data URL: '%' and '#' are escaped so they stay text.
                webView.loadData(content.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
            }
        }
        String uid = (String) SPUtils.get(this, null, "uid", "");

        // Sent even when articleId is null or empty, with uid falling back to "" if none is
        // stored.
        presenter.actionStatistic(uid, articleId, 2);

    }

    /**
     * Must run before any load in onCreate so the settings and the client apply to the first page.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDisplayZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            // This overload exists from API 21, and the String one serves older versions; both
            // route into dealWithUri, so links behave the same on all versions.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return dealWithUri(view, request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return dealWithUri(view, Uri.parse(url));
            }
        });
    }

    /**
     * Returning true tells the WebView the link is handled here; false lets the WebView load it
     * itself.
     */
    private boolean dealWithUri(WebView view, Uri uri) {
        String scheme = uri.getScheme();
        if ("jinpu".equals(scheme)) {
            // For the jinpu scheme the host picks the screen; an unknown host still returns true,
            // so the tap is swallowed and nothing opens.
            String authority = uri.getHost();
            if ("tijianbaogao".equals(authority)) {
                Intent intent = new Intent(NotificationInfoActivity.this, ReportActivity.class);
                startActivity(intent);
            } else if ("riqingdan".equals(authority)) {
                Intent intent = new Intent(NotificationInfoActivity.this, HospitalServerActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
            }
            return true;
        } else if ("http".equals(scheme)) {
            // Plain http links are loaded into this same WebView and consumed. Other schemes,
            // including https, return false and the WebView handles them itself.
            view.loadUrl(uri.toString());
            return true;
        }
        return false;

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftImg:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy comes after the other WebView calls because a destroyed WebView must not be used
        // again; the field is then cleared.
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
