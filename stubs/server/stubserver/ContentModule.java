package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Db.text;
import static stubserver.HospitalModule.obj;
import static stubserver.HospitalModule.page;
import static stubserver.HospitalModule.pick;

/**
 * Content and help: the articles (posts of a category such as 00P003004, with their likes), the
 * medical encyclopedia (categories with codes, and the posts filed under those codes), the help
 * centre's text, feedback and the reading log, and the article page /article/info?id=.
 */
final class ContentModule implements ReplacementServer.Module {
	private Db db;

	@Override
	public void register(ReplacementServer s) {
		db = s.db();
		s.on("By_Post_queryByCateOrTag", p -> {
			String category = p.str("category"), tags = p.str("tags"), status = p.str("post_status");
			List<JsonObject> posts = newest(db.where("posts", r -> (category.isEmpty() || category.equals(text(r, "category")))
					&& (tags.isEmpty() || text(r, "tags").contains(tags)) && (status.isEmpty() || status.equals(text(r, "post_status")))));
			return items(page(posts, p.num("page_index", 1), p.num("page_size", 10)));
		});
		s.on("By_Post_searchtitle", p -> {
			String title = p.str("title").trim();
			List<JsonObject> posts = newest(db.where("posts", r -> "published".equals(text(r, "post_status"))
					&& text(r, "category").startsWith("00P003") && text(r, "title").contains(title)));
			return obj("list", items(page(posts, p.num("page", 1), p.num("page_size", 10))));
		});
		s.on("By_Post_info", p -> {
			JsonObject post = post(p.str("id"));
			JsonObject detail = pick(post, "author_name", "title", "cover", "content", "update_time");
			detail.addProperty("likes", String.valueOf(db.where("post_likes", "post_id", text(post, "id")).size()));
			detail.addProperty("is_like", like(text(post, "id"), p.str("uid")) == null ? "0" : "1");
			return detail;
		});
		s.on("By_Post_like", p -> {
			JsonObject post = post(p.str("id"));
			if (p.str("uid").isEmpty()) {
				throw new Fail("请先登录");
			}
			JsonObject like = like(text(post, "id"), p.str("uid"));
			if (like != null) {
				db.table("post_likes").remove(like);
				return "已取消点赞";
			}
			db.insert("post_likes", obj("post_id", text(post, "id"), "uid", p.str("uid")));
			return "点赞成功";
		});
		s.on("By_ActionStatistic_user_action", p -> {
			db.insert("user_actions", obj("uid", p.str("uid"), "article_id", p.str("article_id"), "from", p.str("from"),
					"time", String.valueOf(System.currentTimeMillis() / 1000)));
			return "";
		});
		s.on("By_Post_encyclopediasCategory", p -> {
			String keyword = p.str("key_word").trim();
			JsonArray list = new JsonArray();
			if (keyword.isEmpty()) {
				for (JsonObject category : page(db.where("baike_categories", "parent_id", "0"), p.num("page", 1), p.num("size", 20))) {
					list.add(obj("id", Integer.parseInt(text(category, "id")), "name", text(category, "name"), "iconurl", text(category, "iconurl")));
				}
				return list;
			}
			Set<String> codes = new HashSet<>();
			for (JsonObject category : db.table("baike_categories")) {
				codes.add(text(category, "code"));
			}
			return articles(db.where("posts", r -> codes.contains(text(r, "category")) && "published".equals(text(r, "post_status"))
					&& (text(r, "title").contains(keyword) || text(r, "excerpt").contains(keyword))), p.num("page", 1), p.num("size", 10));
		});
		s.on("By_Post_CategoryList", p -> {
			JsonObject parent = db.find("baike_categories", "id", p.str("parent_id"));
			if (parent == null) {
				throw new Fail("该分类不存在");
			}
			JsonArray children = new JsonArray();
			Set<String> codes = new HashSet<>();
			codes.add(text(parent, "code"));
			for (JsonObject child : db.where("baike_categories", "parent_id", text(parent, "id"))) {
				children.add(pick(child, "name", "code"));
				codes.add(text(child, "code"));
			}
			String code = p.str("code");
			return obj("category", children, "article", articles(db.where("posts", r -> "published".equals(text(r, "post_status"))
					&& (code.isEmpty() ? codes.contains(text(r, "category")) : code.equals(text(r, "category")))), p.num("page", 1), p.num("size", 10)));
		});
		s.on("By_Post_helpCenter", p -> {
			JsonObject help = db.find("texts", "key", "help_center");
			if (help == null) {
				throw new Fail("帮助中心暂无内容");
			}
			return text(help, "content");
		});
		s.on("By_Suggest_add", p -> {
			if (p.str("suggest_content").trim().isEmpty()) {
				throw new Fail("请输入您的意见");
			}
			JsonObject suggestion = pick(p.json, "uid", "name", "suggest_content", "tel", "email", "img_ids", "extra");
			suggestion.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
			db.insert("suggestions", suggestion);
			return "";
		});
		s.page("/article/info", (exchange, query) -> {
			JsonObject post = db.find("posts", "id", query.getOrDefault("id", ""));
			String body = post == null ? "<p>文章不存在或已删除</p>"
					: "<h3>" + text(post, "title") + "</h3><p style=\"color:#888\">" + HospitalModule.time(Long.parseLong(text(post, "update_time")), "yyyy-MM-dd")
					+ " " + text(post, "author_name") + "</p>" + text(post, "content");
			ReplacementServer.send(exchange, post == null ? 404 : 200, "text/html; charset=utf-8", html(post == null ? "" : text(post, "title"), body));
		});
	}

	/** A small HTML page in UTF-8. */
	static byte[] html(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	private JsonObject post(String id) throws Fail {
		JsonObject post = db.find("posts", "id", id);
		if (post == null) {
			throw new Fail("文章不存在或已删除");
		}
		return post;
	}

	private JsonObject like(String postId, String uid) {
		List<JsonObject> likes = db.where("post_likes", r -> text(r, "post_id").equals(postId) && text(r, "uid").equals(uid));
		return likes.isEmpty() ? null : likes.get(0);
	}

	private static List<JsonObject> newest(List<JsonObject> posts) {
		posts.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(text(r, "create_time"))).reversed());
		return posts;
	}

	/** Article list rows; the list is not per user, so is_like is "0". */
	private JsonArray items(List<JsonObject> posts) {
		JsonArray list = new JsonArray();
		for (JsonObject post : posts) {
			JsonObject item = pick(post, "id", "title", "category", "create_time", "cover");
			item.addProperty("likes", String.valueOf(db.where("post_likes", "post_id", text(post, "id")).size()));
			item.addProperty("is_like", "0");
			list.add(item);
		}
		return list;
	}

	/** One page of encyclopedia articles, newest first, with numeric id and times. */
	private static JsonArray articles(List<JsonObject> posts, int page, int size) {
		JsonArray list = new JsonArray();
		for (JsonObject post : page(newest(posts), page, size)) {
			list.add(obj("id", Integer.parseInt(text(post, "id")), "title", text(post, "title"), "excerpt", text(post, "excerpt"), "cover", text(post, "cover"),
					"create_time", Long.parseLong(text(post, "create_time")), "update_time", Long.parseLong(text(post, "update_time"))));
		}
		return list;
	}
}
