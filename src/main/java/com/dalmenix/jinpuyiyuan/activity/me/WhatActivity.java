/*
 * Hosts an online customer service web page in a WebView and lets that page pick files from the
 * device. The URL comes from the launching intent's url extra; without that extra nothing is
 * loaded. When the page asks for a file, one of the two WebChromeClient hooks stores its callback,
 * and chooseAlbumPic starts a system chooser. onActivityResult then passes the picked Uri, or null
 * on cancel, to whichever callback was stored and clears it.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;

public class WhatActivity extends BaseActivity {
    WebView mWeb;
    /**
     * Callback from the older single-Uri hook; held until the chooser returns.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser, which expects an array of Uris.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that ties onActivityResult to the chooser started in chooseAlbumPic.
     */
    private final static int REQUEST_CODE_ALBUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what);
        ((TextView)findViewById(R.id.tvTitle)).setText("在线客服");
        findViewById(R.id.leftImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWeb = (WebView) findViewById(R.id.webview);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setSupportZoom(false);
        mWeb.getSettings().setDomStorageEnabled(true);

        mWeb.setWebChromeClient(new WebChromeClient() {

            // Legacy file chooser callback, not part of the public API
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                uploadMessage = valueCallback;
                chooseAlbumPic();
            }


            // Returning true tells WebView this activity will answer the callback, which
            // onActivityResult then does once.
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                chooseAlbumPic();
                return true;
            }

        });
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this WebView rather than being handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


        });
        Bundle extras = getIntent().getExtras();
        String url = null;
        if (extras != null)
            url = extras.getString("url");
        if (url != null)
            mWeb.loadUrl(url);

    }
    /**
     * 选择图片
     */
    private void chooseAlbumPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM) {
            // A chooser result with no stored callback is ignored.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            // On cancel each pending callback gets null and is cleared, so the page can open the
            // chooser again.
            if (resultCode != RESULT_OK) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ALBUM) {
                // When the result carries no Intent, the Uri passed on is null.
                Uri selectedMediaUri = data != null ? data.getData() : null;

                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(selectedMediaUri);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{selectedMediaUri});
                    uploadMessageAboveL = null;
                }
            }
        }
    }

}
