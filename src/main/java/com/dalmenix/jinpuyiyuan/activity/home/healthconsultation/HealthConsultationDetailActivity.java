/*
 * Shows one article. The article id comes from the intent and the user id from preferences; the
 * screen requests the article detail and records an action statistic. In the update callback it
 * fills in the title, cover image, like count and HTML body, and it sets cancelStye and the like
 * icon from the article's is_like value. Tapping a like control disables the like controls. If the
 * article is already liked (cancelStye 1), a confirmation popup opens and its confirm button posts
 * the like; otherwise the like is posted at once. A successful like fetches the detail again,
 * which refreshes the count and the liked state. The WebView runs without JavaScript, keeps
 * followed links inside itself, and is destroyed together with the activity.
 */
package com.dalmenix.jinpuyiyuan.activity.home.healthconsultation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.ArticleDetailBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.FlowLayout;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HealthConsultationDetailActivity extends BaseActivity implements Observer {
    private RelativeLayout toobar;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private ImageView rightImg;
    private TextView tvTitle;
    private WebView contentDetail;
    private String articleId;
    private FlowLayout tagLl;
    private int num =5;
    private BranchAddressPresenter presenter;
    private String uid;
    private String islike;
    private PopupWindow likePop;
    private TextView sureTv;
    private TextView cancelTv;
    private TextView contentTv;
    private ImageView healthImg;

    private ImageView likeImg;
    private TextView tableLeftTv;
    private TextView tableRightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthconsultationdetail);
        initWebView();
        initViewData();
    }

    /**
     * Sets up the body WebView: no JavaScript, no file access, zoom allowed, and pages fitted to
     * the screen width through overview mode.
     */
    private void initWebView() {
        WebSettings settings = contentDetail.getSettings();
        settings.setDisplayZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        // Both overrides load the URL in this same WebView and return true so it is not passed on
        // to another app. The request-based one is used from Lollipop on, and the String one
        // covers older API levels.
        contentDetail.setWebViewClient(new WebViewClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initViewData() {
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        // The stored uid goes with the article id in the detail request, the statistic call and
        // every like request.
        uid= (String) SPUtils.get(getApplication(),null,"uid","");
        islike = getIntent().getStringExtra("islike");
        articleId = getIntent().getStringExtra("articleId");
        presenter = new BranchAddressPresenter(this);
        presenter.articleDetail(articleId,uid);
        // Records an action for this user and article. The detail result arrives later in update.
        presenter.actionStatistic(uid,articleId, 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            // Cancel closes the popup and enables the like controls again, which the dismiss
            // listener also does.
            case R.id.cancelTv:
                likePop.dismiss();

                likeImg .setEnabled(true);
                tableRightTv.setEnabled(true);
                break;
            // Confirm sends the same like request as a first like. The popup stays open until
            // update handles a success and closes it.
            case R.id.sureTv:
                presenter.postLike(articleId,uid,0);
                break;
            case R.id.likeImg:
            case R.id.tableRightTv:
                // The like controls stay disabled until a like succeeds or fails or the popup is
                // closed, which blocks repeated taps.
                likeImg .setEnabled(false);
                tableRightTv.setEnabled(false);
                // An article that is already liked asks for confirmation first. Any other state
                // posts the like directly.
                if(cancelStye ==1){
                    startLikePop();
                }else{
                    cancelStye=0;
                    presenter.postLike(articleId,uid,0);
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView in order: history, child views, then destroy. The field is then set to
        // null so the destroyed view is not referenced again.
        contentDetail.clearHistory();
        contentDetail.removeAllViews();
        contentDetail.destroy();
        contentDetail = null;
    }

    // 1：已点赞，再点时弹出取消点赞确认
    private int cancelStye;
    /**
     * Builds a new full-screen popup on every call and stores its views in the shared fields, so
     * likePop always points to the latest popup.
     */
    private void startLikePop() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwind_likearticle, null);
        likePop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        likePop.setAnimationStyle(R.style.popupwindow_anim_style);
        sureTv = (TextView) view.findViewById(R.id.sureTv);
        cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        contentTv = (TextView) view.findViewById(R.id.contentTv);
        contentTv.setText("已经点过赞了,确定取消点赞");
        sureTv.setText("确定");
        cancelTv.setText("取消");
        // The popup takes focus, so it receives key input, the back key included.
        likePop.setFocusable(true);
        // However the popup closes (cancel, back), the like controls are enabled again.
        likePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                likeImg .setEnabled(true);
                tableRightTv.setEnabled(true);
            }
        });
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        sureTv.setOnClickListener(this);
        cancelTv .setOnClickListener(this);
        likePop.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if(entity!=null){
            // After a like succeeds, the detail is fetched again so the like count and the liked
            // state come from the server; the controls are enabled and any open popup is closed.
            if(entity.getEventType().equals(BranchAddressPresenter.By_Post_like_success)){
                presenter.articleDetail(articleId,uid);
                likeImg .setEnabled(true);
                tableRightTv.setEnabled(true);
                if(likePop !=null){
                        likePop.dismiss();
                }
            }else if(entity.getEventType()== BranchAddressPresenter.By_Post_like_fail){
                // Shows the message sent back with the failed like.
                MAlert.alert(entity.getMsg());
            }else if(entity.getEventType()==BranchAddressPresenter.By_Post_info_success){
                // The author name fills the toolbar title and the like count fills the right-hand
                // tab.
                ArticleDetailBean data = (ArticleDetailBean) entity.getData();
                tvTitle.setText(data.getAuthor_name());
                contentTv.setText(data.getTitle());
                tableRightTv.setText(data.getLikes());
                // Glide loads the cover by appending the article's cover id to the picture
                // request.
                Glide.with(this).load("http://api.hospital.example:8087/picture/index?id="+data.getCover()).into(healthImg);
                // Removes the tag views from any earlier load before this result is shown.
                if(tagLl.getChildCount() > 0){
                    tagLl.removeAllViews();
                }
                // The charset is given in the MIME type so that non-ASCII text in the HTML decodes
                // as UTF-8; '%' and '#' are escaped so they stay text in the data URL.
                contentDetail.loadData(data.getContent().replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                // An is_like of "0" means not liked: a tap then likes directly and the plain icon
                // is shown. Any other value sets cancelStye to 1 and shows the selected icon, so
                // the next tap asks for confirmation.
                if(data.getIs_like().equals("0")){
                    cancelStye=0;
                    updatLike(false);
                }else{
                    cancelStye=1;
                    updatLike(true);
                }
            }else if(entity.getEventType()==BranchAddressPresenter.By_Post_info_fail){

            }else if(entity.hasError()){
                // handlerError has shown the failure; the like controls are enabled again to retry.
                likeImg .setEnabled(true);
                tableRightTv.setEnabled(true);
            }
        }
    }
    private void initTags(List<String> taglist) {

    }

    /**
     * Shows the selected like drawable when liked is true and the plain one when it is false.
     */
    public void updatLike(boolean liked) {
        if(liked){
            likeImg.setImageDrawable(getResources().getDrawable(R.drawable.zanwenzhangxuanze));
        }else{
            likeImg.setImageDrawable(getResources().getDrawable(R.drawable.zanwenzhang));
        }
    }
}
