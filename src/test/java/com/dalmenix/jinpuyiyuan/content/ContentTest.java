/*
 * Exercises the health-article list, article likes, the encyclopedia catalogs and search, the help
 * page, feedback and the call-us popup against the replacement server. Several tests make a page
 * fail by having server.on throw Fail and check its toast. They then restore the seed with
 * server.reset and check that the next pull loads the page, so a failed request must not leave a
 * pull hanging. The tall-screen qualifier lets the lists lay out the rows these checks read
 * through child views and view holders.
 */
package com.dalmenix.jinpuyiyuan.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.healthconsultation.HealthConsultationActivity;
import com.dalmenix.jinpuyiyuan.activity.home.healthconsultation.HealthConsultationDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.login.AgreementActivity;
import com.dalmenix.jinpuyiyuan.activity.me.BaikeActivity;
import com.dalmenix.jinpuyiyuan.activity.me.BaikeArticleActivity;
import com.dalmenix.jinpuyiyuan.activity.me.BaikeArticleDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.me.BaikeCatalogsActivity;
import com.dalmenix.jinpuyiyuan.activity.me.FeedBackActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Db;
import stubserver.Fail;

/** J33-J38: articles and likes, the encyclopedia, the help centre, feedback and calling the hospital. */
@Config(qualifiers = "h2000dp")
public class ContentTest extends AppTest {

	private static View popup(int id) {
		// Returns the latest popup shown anywhere in the application, looking the view id up
		// inside its content.
		return shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private static String title(RecyclerView list, int position) {
		// The row must be laid out, since findViewHolderForAdapterPosition returns null for a row
		// that is not.
		return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.tvTitle);
	}

	@Test
	public void healthArticlesPagedAndSearched() {
		HealthConsultationActivity screen = start(HealthConsultationActivity.class);
		ListView list = screen.findViewById(R.id.healthConsultationList);
		waitFor("page 1", () -> list.getCount() == 10);
		assertEquals("体检中心：体检前的注意事项", text(list.getChildAt(0), R.id.effectTv));
		Gestures.pullUp(screen.findViewById(R.id.refresh));
		// Pulling up loads page 2, which adds two rows and no draft.
		waitFor("page 2, without the draft", () -> list.getCount() == 12);

		EditText search = screen.findViewById(R.id.edt_search);
		search.setText("内科");
		// The keyboard's search action runs the title search.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("the titles with 内科", () -> list.getCount() == 4);
		assertEquals("神经内科：识别脑卒中的早期信号", text(list.getChildAt(0), R.id.effectTv));
		// The fourth result opens the detail screen, with the article id passed as a string extra.
		list.performItemClick(list.getChildAt(3), 3, 0);
		Intent intent = nextStarted(screen);
		assertEquals("1", intent.getStringExtra("articleId"));
		View detail = start(HealthConsultationDetailActivity.class, intent).getWindow().getDecorView();
		waitFor("the article", () -> text(detail, R.id.tvTitle).equals("张建国"));
		assertEquals("1", text(detail, R.id.tableRightTv));
		// a cleared box goes back to the category list
		search.setText("");
		((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoRefresh();
		// After the box is emptied and refreshed, the list reloads by category with ten rows
		// instead of keeping the search.
		waitFor("the category's page 1 again", () -> list.getCount() == 10);
	}

	@Test
	public void aFailedArticlePageEndsItsPull() {
		HealthConsultationActivity screen = start(HealthConsultationActivity.class);
		ListView list = screen.findViewById(R.id.healthConsultationList);
		waitFor("page 1", () -> list.getCount() == 10);
		// Every page request now throws Fail, and the app shows its message as a toast.
		server.on("By_Post_queryByCateOrTag", p -> {
			throw new Fail("网络不给力");
		});
		Gestures.pullUp(screen.findViewById(R.id.refresh));
		waitForToast("网络不给力");
		// Resetting brings back the seed handlers and data, so the second pull succeeds only if
		// the first one was ended.
		server.reset();
		Gestures.pullUp(screen.findViewById(R.id.refresh));
		waitFor("page 2 on the second pull", () -> list.getCount() == 12);
	}

	@Test
	public void likeControlsComeBackAfterAFailedLikeOrAClosedPopup() {
		Intent intent = new Intent(MyApplication.getInstance(), HealthConsultationDetailActivity.class).putExtra("articleId", "1");
		View detail = start(HealthConsultationDetailActivity.class, intent).getWindow().getDecorView();
		waitFor("the article", () -> text(detail, R.id.tableRightTv).equals("1"));
		detail.findViewById(R.id.likeImg).performClick();
		waitForToast("请先登录");
		// Without a login the like is refused with a toast, and the icon is enabled again for
		// another try.
		assertTrue(detail.findViewById(R.id.likeImg).isEnabled());

		loggedIn("10001");
		intent.putExtra("articleId", "2");
		View liked = start(HealthConsultationDetailActivity.class, intent).getWindow().getDecorView();
		waitFor("the liked article", () -> text(liked, R.id.tableRightTv).equals("2"));
		// For this article the tap opens a popup; dismissing it instead of answering must still
		// re-enable the icon.
		liked.findViewById(R.id.likeImg).performClick();
		// the back key closes the popup
		shadowOf(MyApplication.getInstance()).getLatestPopupWindow().dismiss();
		assertTrue(liked.findViewById(R.id.likeImg).isEnabled());
	}

	@Test
	public void likeAndTakeBackTheLike() {
		loggedIn("10001");
		Intent intent = new Intent(MyApplication.getInstance(), HealthConsultationDetailActivity.class).putExtra("articleId", "1");
		View detail = start(HealthConsultationDetailActivity.class, intent).getWindow().getDecorView();
		waitFor("the article", () -> text(detail, R.id.tableRightTv).equals("1"));
		detail.findViewById(R.id.likeImg).performClick();
		waitFor("the like", () -> text(detail, R.id.tableRightTv).equals("2"));
		// The server now holds two like rows for post 1, matching the shown count.
		assertEquals(2, server.db().where("post_likes", "post_id", "1").size());

		detail.findViewById(R.id.likeImg).performClick();
		// A second tap on a liked article asks for confirmation before taking the like back.
		assertEquals("已经点过赞了,确定取消点赞", text(popup(R.id.sureTv).getRootView(), R.id.contentTv));
		popup(R.id.sureTv).performClick();
		waitFor("the like taken back", () -> text(detail, R.id.tableRightTv).equals("1"));
		// Confirming removes this user's like row, and the count drops back to 1.
		assertTrue(server.db().where("post_likes", r -> Db.text(r, "uid").equals("10001") && Db.text(r, "post_id").equals("1")).isEmpty());
		assertTrue(detail.findViewById(R.id.likeImg).isEnabled());
	}

	@Test
	public void encyclopediaCatalogTabsAndPaging() throws Exception {
		loggedIn("10001");
		BaikeActivity baike = start(BaikeActivity.class);
		RecyclerView grid = baike.findViewById(R.id.recyclerView);
		// The grid shows four catalogs; the first one opens the catalog screen with parentId 1.
		waitFor("the catalogs", () -> grid.getChildCount() == 4);
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent intent = nextStarted(baike);
		assertEquals(1, intent.getIntExtra("parentId", -1));

		BaikeCatalogsActivity catalogs = start(BaikeCatalogsActivity.class, intent);
		TabLayout tabs = catalogs.findViewById(R.id.tabLayout);
		RecyclerView list = catalogs.findViewById(R.id.rvArticles);
		// The catalog screen has three tabs, and its first tab lists ten articles.
		waitFor("the first tab's articles", () -> tabs.getTabCount() == 3 && list.getChildCount() == 10 && title(list, 0).equals("高血压患者能运动吗"));
		// a failed page is asked for again by the next pull
		server.on("By_Post_CategoryList", p -> {
			throw new Fail("网络繁忙");
		});
		Gestures.pullUp(catalogs.findViewById(R.id.smartRefresh));
		waitForToast("网络繁忙");
		server.reset();
		Gestures.pullUp(catalogs.findViewById(R.id.smartRefresh));
		// The second pull adds the eleventh article.
		waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
		tabs.getTabAt(1).select();
		// Selecting another tab replaces the list with that tab's single article.
		waitFor("the second tab's articles", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
		assertEquals("慢性阻塞性肺疾病", title(list, 0));

		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		BaikeArticleDetailActivity detail = start(BaikeArticleDetailActivity.class, nextStarted(catalogs));
		// The detail page loads into the WebView the article URL built from its id; fetching that
		// URL from the server confirms the page holds the title.
		String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals("http://api.example:8087/article/info?id=112", url);
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("慢性阻塞性肺疾病"));
		}
		// Opening the article records one reading action for this user, with from set to 1.
		waitFor("the reading log", () -> server.db().where("user_actions", r -> Db.text(r, "article_id").equals("112")
				&& Db.text(r, "uid").equals("10001") && Db.text(r, "from").equals("1")).size() == 1);
	}

	@Test
	public void encyclopediaSearch() {
		BaikeActivity baike = start(BaikeActivity.class);
		baike.findViewById(R.id.llSearchBar).performClick();
		BaikeArticleActivity screen = start(BaikeArticleActivity.class, nextStarted(baike));
		RecyclerView list = screen.findViewById(R.id.rvArticle);
		EditText keyword = screen.findViewById(R.id.etKeyword);
		// A keyword of only spaces counts as empty and is refused before any request.
		keyword.setText("  ");
		screen.findViewById(R.id.tvSearch).performClick();
		assertEquals("请输入关键字", latestToast());

		keyword.setText("高血压");
		screen.findViewById(R.id.tvSearch).performClick();
		waitFor("the results", () -> list.getChildCount() == 3);
		assertEquals("高血压患者能运动吗", title(list, 0));
		list.findViewHolderForAdapterPosition(2).itemView.performClick();
		// The third result's id is handed on as the articleId extra.
		assertEquals("101", nextStarted(screen).getStringExtra("articleId"));

		keyword.setText("没有这个词");
		screen.findViewById(R.id.tvSearch).performClick();
		waitForToast("没有结果");
		// A search with no results clears the previous list and shows a toast.
		assertEquals(0, list.getAdapter().getItemCount());
	}

	/** Copies of the article with the given id, under new ids. */
	private void copies(String id, int count) {
		// Each copy is a deep copy of the stored row, with its id removed before insert.
		for (int i = 0; i < count; i++) {
			JsonObject copy = server.db().find("posts", "id", id).deepCopy();
			copy.remove("id");
			server.db().insert("posts", copy);
		}
	}

	@Test
	public void encyclopediaSearchPullsEndWhenNothingIsSentOrAPageFails() {
		BaikeArticleActivity screen = start(BaikeArticleActivity.class);
		RecyclerView list = screen.findViewById(R.id.rvArticle);
		View refresh = screen.findViewById(R.id.smartRefresh);
		// Pulling with no keyword only shows a toast and sends no request.
		Gestures.pullDown(refresh);
		assertEquals("请输入关键字", latestToast());
		// Eight copies of article 101 bring the matches for the keyword to eleven: ten on page 1
		// and one on page 2.
		copies("101", 8);
		((EditText) screen.findViewById(R.id.etKeyword)).setText("高血压");
		Gestures.pullDown(refresh);
		waitFor("page 1 of 11", () -> list.getAdapter().getItemCount() == 10);
		server.on("By_Post_encyclopediasCategory", p -> {
			throw new Fail("网络繁忙");
		});
		Gestures.pullUp(refresh);
		waitForToast("网络繁忙");
		// Reset restores the seed and drops the copies, so they are added again before the retry.
		server.reset();
		copies("101", 8);
		Gestures.pullUp(refresh);
		waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
	}

	@Test
	public void helpCentre() {
		// The type extra selects the help text, loaded into the same WebView the agreement uses.
		Intent intent = new Intent(MyApplication.getInstance(), AgreementActivity.class).putExtra("type", AgreementActivity.TYPE_HELP);
		AgreementActivity screen = start(AgreementActivity.class, intent);
		WebView web = screen.findViewById(R.id.webview);
		waitFor("the help text", () -> shadowOf(web).getLastLoadData() != null);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("如何预约挂号"));
		assertEquals("帮助中心", text(screen.getWindow().getDecorView(), R.id.tvTitle));
	}

	@Test
	public void feedbackIsStored() {
		loggedIn("10001");
		FeedBackActivity screen = start(FeedBackActivity.class);
		EditText text = screen.findViewById(R.id.fankui_et);
		text.setText("   ");
		// Spaces alone count as no feedback: the app shows a toast and stores no suggestions row.
		screen.findViewById(R.id.real_ok).performClick();
		assertEquals("请输入您的意见", latestToast());
		assertTrue(server.db().table("suggestions").isEmpty());

		text.setText("挂号页面希望增加夜间门诊");
		screen.findViewById(R.id.real_ok).performClick();
		waitForToast("留言成功！");
		assertTrue(screen.isFinishing());
		// The stored row has the text, the logged-in uid and an empty email.
		assertEquals("挂号页面希望增加夜间门诊", Db.text(server.db().table("suggestions").get(0), "suggest_content"));
		assertEquals("10001", Db.text(server.db().table("suggestions").get(0), "uid"));
		assertEquals("", Db.text(server.db().table("suggestions").get(0), "email"));
	}

	@Test
	public void callTheHospitalAsksForThePermissionFirst() {
		FeedBackActivity screen = start(FeedBackActivity.class);
		screen.findViewById(R.id.tvConcatUs).performClick();
		popup(R.id.callTv).performClick();
		// Without the permission, the call option only requests CALL_PHONE.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(screen).getAction());

		shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
		screen.findViewById(R.id.tvConcatUs).performClick();
		// Once the permission is granted, the same option starts ACTION_CALL to the hospital's
		// tel: number.
		popup(R.id.callTv).performClick();
		Intent call = nextStarted(screen);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000-0000000", call.getDataString());
	}
}
