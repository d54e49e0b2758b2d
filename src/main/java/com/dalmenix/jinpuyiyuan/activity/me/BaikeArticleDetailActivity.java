/*
 * Shows one article. The title and date come from intent extras, the body loads into a WebView
 * from the article URL with the id appended, and the view is reported through
 * presenter.actionStatistic using the stored uid. If a post-info success event reaches update, it
 * overwrites the date and title with the values from the returned bean. Both paths format
 * seconds-based timestamps with the same date pattern.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.ArticleDetailBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class BaikeArticleDetailActivity extends BaseActivity implements Observer {

    private ImageView leftImg;
    private TextView tvTitle;
    private WebView webView;
    private TextView tvTime;
    private TextView title;

    private BranchAddressPresenter presenter = new BranchAddressPresenter(this);
    /**
     * Formats dates as year-month-day and is shared by onCreate and update.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike_article_detail);
        tvTitle.setText("文章详情");
        String aid = getIntent().getStringExtra("articleId");
        // Without an article id, nothing below runs: no date, no title, no page load and no
        // statistic.
        if (aid == null || aid.isEmpty()) return;
        // The uid is read from shared preferences and falls back to the empty string when it is
        // not stored.
        String uid = (String) SPUtils.get(this, null, "uid", "");
        // Defaults to 0 when the extra is absent.
        long time = getIntent().getLongExtra("createTime", 0);
        // createTime is in seconds, and SimpleDateFormat needs milliseconds. For example, 1,000 s
        // becomes 1,000,000 ms.
        tvTime.setText("时间: " + dateFormat.format(time * 1000));
        title.setText(getIntent().getStringExtra("title"));
        webView.loadUrl("http://api.example:8087/article/info?id=" + aid);
        presenter.actionStatistic(uid, aid, 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
            default:
                break;
        }
    }

    public static void start(Activity activity, String articleId, long createTime, String title) {
        Intent intent = new Intent(activity, BaikeArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("createTime", createTime);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity == null) return;
        //文章详情
        if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Post_info_success)) {
            ArticleDetailBean articleDetailBean = (ArticleDetailBean) resultEntity.getData();
            // update_time arrives as a string of seconds. It is parsed and scaled to milliseconds
            // like createTime, and a non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            tvTime.setText("时间: " + dateFormat.format(Long.parseLong(articleDetailBean.getUpdate_time()) * 1000));
            title.setText(articleDetailBean.getTitle());
        }
    }
}
