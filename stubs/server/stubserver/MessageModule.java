package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;

import static stubserver.Db.text;
import static stubserver.HospitalModule.obj;
import static stubserver.HospitalModule.page;
import static stubserver.HospitalModule.pick;

/**
 * Messages: the users' notices (msg_type 00P006001) and the copies of chat messages (00P006003),
 * the notice page /Message/getInfo?id=, the IM side of the accounts (the users' alibaichuan_id and
 * online_status) and the doctors' remark tags on patients.
 */
final class MessageModule implements ReplacementServer.Module {
	private Db db;

	@Override
	public void register(ReplacementServer s) {
		db = s.db();
		s.on("By_Message_query", p -> {
			String type = p.str("msg_type");
			List<JsonObject> messages = db.where("messages", r -> text(r, "uid").equals(p.str("uid")) && (type.isEmpty() || type.equals(text(r, "msg_type"))));
			messages.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(text(r, "create_time")))
					.thenComparing(r -> Integer.parseInt(text(r, "id"))).reversed());
			JsonArray list = new JsonArray();
			for (JsonObject message : page(messages, p.num("page_index", 1), p.num("page_size", 10))) {
				list.add(pick(message, "id", "title", "content", "msg_type_name", "create_time"));
			}
			return list;
		});
		s.on("By_Message_add", p -> {
			String content = p.str("content");
			if (content.trim().isEmpty()) {
				throw new Fail("消息内容不能为空");
			}
			db.insert("messages", obj("uid", p.str("to_uid"), "from_uid", p.str("from_uid"), "msg_type", p.str("dtree_type"), "msg_type_name", "问答消息",
					"title", escape(content.length() > 20 ? content.substring(0, 20) : content), "content", escape(content),
					"create_time", String.valueOf(System.currentTimeMillis() / 1000)));
			return "";
		});
		s.page("/Message/getInfo", (exchange, query) -> {
			JsonObject message = db.find("messages", "id", query.getOrDefault("id", ""));
			String body = message == null ? "<p>消息不存在或已删除</p>"
					: "<h3>" + text(message, "title") + "</h3><p style=\"color:#888\">" + text(message, "msg_type_name") + " "
					+ HospitalModule.time(Long.parseLong(text(message, "create_time")), "yyyy-MM-dd HH:mm") + "</p>" + text(message, "content");
			ReplacementServer.send(exchange, message == null ? 404 : 200, "text/html; charset=utf-8", ContentModule.html(message == null ? "" : text(message, "title"), body));
		});
		// the avatar host's page ?uid=: the user's head picture (any other path stays unknown)
		s.page("/", (exchange, query) -> {
			JsonObject user = db.find("users", "uid", query.getOrDefault("uid", ""));
			if (!exchange.getRequestURI().getPath().equals("/") || user == null || text(user, "head").isEmpty()) {
				ReplacementServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String head = text(user, "head");
			exchange.getResponseHeaders().set("Location", head.startsWith("http") ? head : "http://api.hospital.example:8087/picture/index?id=" + head);
			ReplacementServer.send(exchange, 302, "text/plain", new byte[0]);
		});

		s.on("By_Alibaichuan_sync", p -> {
			if (p.str("uid").isEmpty()) {
				return "";
			}
			JsonObject user = db.find("users", "uid", p.str("uid"));
			if (user == null) {
				throw new Fail("用户不存在");
			}
			if (text(user, "alibaichuan_id").isEmpty()) {
				user.addProperty("alibaichuan_id", "jp" + p.str("uid"));
			}
			return text(user, "alibaichuan_id");
		});
		s.on("By_Alibaichuan_info", p -> {
			JsonObject user = imUser(p.str("open_id"));
			return obj("nick", text(user, "nickname"), "icon_url", "http://api.hospital.example:8087/picture/index?id=" + text(user, "head"));
		});
		s.on("By_UserProfile_getOnlineStatus", p -> {
			JsonObject user = imUser(p.str("bc_open_id"));
			return obj("uid", text(user, "uid"), "online_status", text(user, "online_status").isEmpty() ? "0" : text(user, "online_status"));
		});

		s.on("By_UserTags_query", p -> {
			JsonArray list = new JsonArray();
			for (JsonObject tag : db.where("user_tags", "uid", p.str("uid"))) {
				list.add(obj("id", Integer.parseInt(text(tag, "id")), "tag_name", text(tag, "tag_name")));
			}
			return list;
		});
		s.on("By_UserTags_add", p -> {
			String name = tagName(p);
			if (!db.where("user_tags", r -> text(r, "uid").equals(p.str("uid")) && text(r, "tag_name").equals(name)).isEmpty()) {
				throw new Fail("该患者已经拥有了该标签");
			}
			db.insert("user_tags", obj("uid", p.str("uid"), "who_tag_uid", p.str("who_tag_uid"), "tag_name", name));
			return "";
		});
		s.on("By_UserTags_edit", p -> {
			JsonObject tag = tag(p);
			String name = tagName(p);
			if (!db.where("user_tags", r -> r != tag && text(r, "uid").equals(text(tag, "uid")) && text(r, "tag_name").equals(name)).isEmpty()) {
				throw new Fail("该患者已经拥有了该标签");
			}
			tag.addProperty("tag_name", name);
			return "";
		});
		s.on("By_UserTags_delete", p -> {
			db.table("user_tags").remove(tag(p));
			return "";
		});
	}

	/** The account that uses this IM id. */
	private JsonObject imUser(String openId) throws Fail {
		JsonObject user = openId.isEmpty() ? null : db.find("users", "alibaichuan_id", openId);
		if (user == null) {
			throw new Fail("未找到该用户");
		}
		return user;
	}

	private JsonObject tag(Params p) throws Fail {
		JsonObject tag = db.find("user_tags", "id", p.str("id"));
		if (tag == null) {
			throw new Fail("该标签不存在");
		}
		return tag;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String tagName(Params p) throws Fail {
		String name = p.str("tag_name").trim();
		if (name.isEmpty()) {
			throw new Fail("标签内容不能为空");
		}
		return name;
	}
}
