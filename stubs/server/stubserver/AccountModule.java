package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Accounts: verification codes (kept in the table sms_outbox instead of an SMS gateway), registration,
 * login, passwords, profile, real-name verification, and the picture upload and picture service.
 * Tables: users, security_codes, sms_outbox, pictures (seed pictures have a colour and are served
 * as a generated PNG; other numeric ids without an upload get a grey one), texts.
 */
final class AccountModule implements ReplacementServer.Module {
	private static final SecureRandom random = new SecureRandom();
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private Db db;

	@Override
	public void register(ReplacementServer s) {
		db = s.db();
		s.on("By_SecurityCode_send", p -> sendCode(p.str("mobile"), p.str("code_type"), p.num("expire_time", 120), 6));
		s.on("By_SecurityCode_create", p -> sendCode(p.str("accepter"), p.str("code_type"), p.num("expire_time", 120), p.num("code_length", 6)));
		s.on("By_SecurityCode_verify", p -> {
			checkCode(p.str("mobile"), p.str("code"), p.str("code_type")).addProperty("verified_at", now());
			return "验证成功";
		});
		s.on("By_SecurityCode_check", p -> {
			checkCode(p.str("accepter"), p.str("code"), p.str("code_type"));
			return "验证成功";
		});
		s.on("By_UserAccount_register", this::registerUser);
		s.on("By_UserAccount_loginByMobile", this::login);
		s.on("By_UserAccount_updatePwdByMobileCode", p -> {
			JsonObject user = db.find("users", "mobile", p.str("mobile"));
			if (user == null) {
				throw new Fail("该手机号未注册");
			}
			requirePassword(p.str("new_password"));
			useVerifiedCode(p.str("mobile"), p.str("code"));
			user.addProperty("password", p.str("new_password"));
			return "密码修改成功";
		});
		s.on("By_UserAccount_updatePwdByOldPwd", p -> {
			JsonObject user = user(p.str("uid"));
			if (!text(user, "password").equals(p.str("password"))) {
				throw new Fail("原密码错误");
			}
			requirePassword(p.str("new_password"));
			user.addProperty("password", p.str("new_password"));
			return "密码修改成功";
		});
		s.on("By_UserAccount_logout", p -> {
			user(p.str("uid")).addProperty("s_id", "");
			return "退出登录成功";
		});
		s.on("By_Weixin_loginApp", p -> {
			// No WeChat service here: the authorisation code stands for the WeChat open id it grants.
			if (p.str("auth_code").isEmpty()) {
				throw new Fail("微信授权失败");
			}
			JsonObject user = db.find("users", "wx_open_id", p.str("auth_code"));
			return user == null ? weixinIdentity(p.str("auth_code")) : startSession(user, p.str("device_token"));
		});
		s.on("By_Post_serviceAgreement", p -> text(db.find("texts", "key", "service_agreement"), "content"));
		s.on("By_UserIdCard_info", p -> userInfo(user(p.str("uid"))));
		s.on("By_UserProfile_update", p -> {
			JsonObject user = user(p.str("uid"));
			user.addProperty("nickname", p.str("nickname"));
			user.addProperty("sign", p.str("sign"));
			user.addProperty("sex", p.num("sex", 0));
			user.addProperty("online_status", p.num("online_status", 1));
			return "个人资料更新成功";
		});
		s.on("By_UserIdCard_verify", p -> {
			JsonObject user = user(p.str("uid"));
			if ("1".equals(text(user, "identity_validate"))) {
				throw new Fail("您已通过实名认证");
			}
			return review(user, p);
		});
		s.on("By_UserIdCard_updateIdCard", p -> {
			JsonObject user = user(p.str("uid"));
			if ("1".equals(text(user, "identity_validate"))) {
				throw new Fail("您已通过实名认证，不能修改");
			}
			int limit = Integer.parseInt(text(db.find("config", "app_type", "android"), "id_card_modify_limit"));
			int count = user.has("id_card_modify_count") ? user.get("id_card_modify_count").getAsInt() : 0;
			if (count >= limit) {
				throw new Fail("身份证信息修改次数已达上限");
			}
			String reply = review(user, p);
			user.addProperty("id_card_modify_count", count + 1);
			return reply;
		});
		s.page("/picture/curl_upload.html", (exchange, query) -> upload(exchange));
		s.page("/picture/index", (exchange, query) -> picture(exchange, query.get("id")));
		s.page("/upload/", (exchange, query) -> {
			String name = exchange.getRequestURI().getPath().substring("/upload/".length());
			picture(exchange, name.replaceFirst("\\.[a-z]+$", ""));
		});
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private JsonObject user(String uid) throws Fail {
		JsonObject user = db.find("users", "uid", uid);
		if (user == null) {
			throw new Fail("用户不存在，请重新登录");
		}
		return user;
	}

	private static void requirePassword(String password) throws Fail {
		if (password.length() < 6) {
			throw new Fail("密码不能少于6位");
		}
	}

	private String sendCode(String mobile, String codeType, int expireSeconds, int length) throws Fail {
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号码");
		}
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < Math.max(4, Math.min(length, 8)); i++) {
			code.append(random.nextInt(10));
		}
		JsonObject row = new JsonObject();
		row.addProperty("mobile", mobile);
		row.addProperty("code_type", codeType);
		row.addProperty("code", code.toString());
		row.addProperty("expire_at", now() + expireSeconds * 1000L);
		db.insert("security_codes", row);
		JsonObject sms = new JsonObject();
		sms.addProperty("mobile", mobile);
		sms.addProperty("code", code.toString());
		sms.addProperty("content", "【金普医院】您的验证码是" + code + "，" + expireSeconds + "秒内有效，请勿泄露。");
		sms.addProperty("send_time", now());
		db.insert("sms_outbox", sms);
		return "验证码已发送";
	}

	/** The newest code sent to the mobile (of the type, when one is given), if it matches and is unexpired. */
	private JsonObject checkCode(String mobile, String code, String codeType) throws Fail {
		List<JsonObject> codes = db.where("security_codes", row -> text(row, "mobile").equals(mobile)
				&& (codeType.isEmpty() || text(row, "code_type").equals(codeType)));
		if (codes.isEmpty()) {
			throw new Fail("请先获取验证码");
		}
		JsonObject last = codes.get(codes.size() - 1);
		if (!text(last, "code").equals(code) || last.has("used")) {
			throw new Fail("验证码错误");
		}
		if (now() > last.get("expire_at").getAsLong()) {
			throw new Fail("验证码已过期，请重新获取");
		}
		return last;
	}

	/** The code sent must be one that passed By_SecurityCode_verify for the mobile, still unexpired. */
	private void useVerifiedCode(String mobile, String code) throws Fail {
		List<JsonObject> codes = db.where("security_codes", row -> text(row, "mobile").equals(mobile)
				&& text(row, "code").equals(code) && row.has("verified_at") && !row.has("used") && now() <= row.get("expire_at").getAsLong());
		if (codes.isEmpty()) {
			throw new Fail("验证码未验证或已过期，请重新获取");
		}
		codes.get(codes.size() - 1).addProperty("used", now());
	}

	private Object registerUser(Params p) throws Fail {
		String mobile = p.str("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号码");
		}
		if (db.find("users", "mobile", mobile) != null) {
			throw new Fail("该手机号已注册，请直接登录");
		}
		requirePassword(p.str("password"));
		useVerifiedCode(mobile, p.str("code"));
		JsonObject user = new JsonObject();
		user.addProperty("id", String.valueOf(db.nextNumber("users")));
		user.addProperty("uid", text(user, "id"));
		user.addProperty("mobile", mobile);
		user.addProperty("password", p.str("password"));
		user.addProperty("nickname", p.str("username").isEmpty() || p.str("username").equals(mobile)
				? "用户" + mobile.substring(7) : p.str("username"));
		user.addProperty("head", "");
		user.addProperty("sign", "");
		user.addProperty("sex", 0);
		JsonArray roles = new JsonArray();
		roles.add(15);
		user.add("roles", roles);
		user.addProperty("alibaichuan_id", "jp" + text(user, "uid"));
		user.addProperty("im_password", Long.toHexString(random.nextLong()));
		user.addProperty("online_status", 1);
		user.addProperty("identity_validate", "0");
		db.insert("users", user);
		return "注册成功";
	}

	private Object login(Params p) throws Fail {
		JsonObject user = db.find("users", "mobile", p.str("mobile"));
		if (user == null) {
			throw new Fail("该手机号未注册");
		}
		if (!text(user, "password").equals(p.str("password"))) {
			throw new Fail("手机号或密码错误");
		}
		if (!p.str("wx_open_id").isEmpty()) {
			user.addProperty("wx_open_id", p.str("wx_open_id"));
			user.addProperty("wx_union_id", p.str("wx_union_id"));
			if (text(user, "head").isEmpty() && !p.str("head").isEmpty()) {
				user.addProperty("head", p.str("head"));
			}
		}
		return startSession(user, p.str("device_token"));
	}

	private Map<String, Object> startSession(JsonObject user, String deviceToken) {
		user.addProperty("s_id", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
		user.addProperty("device_token", deviceToken);
		Map<String, Object> bean = new HashMap<>();
		for (String field : new String[]{"uid", "alibaichuan_id", "mobile", "head", "nickname", "s_id", "sign"}) {
			bean.put(field, text(user, field));
		}
		bean.put("password", text(user, "im_password"));
		bean.put("roles", user.get("roles"));
		bean.put("online_status", user.get("online_status").getAsInt());
		bean.put("identity_validate", Integer.parseInt(text(user, "identity_validate")));
		bean.put("sex", user.get("sex").getAsInt());
		return bean;
	}

	/**
	 * A WeChat identity bound to no account yet: no uid, and what the bind screen hands to its login. The
	 * identity's WeChat account (union id, nickname) is made on its first login and kept in wx_accounts.
	 */
	private Map<String, Object> weixinIdentity(String openId) {
		JsonObject account = db.find("wx_accounts", "open_id", openId);
		if (account == null) {
			account = new JsonObject();
			account.addProperty("open_id", openId);
			account.addProperty("union_id", Long.toHexString(random.nextLong()));
			account.addProperty("nickname", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
			db.insert("wx_accounts", account);
		}
		Map<String, Object> bean = new HashMap<>();
		bean.put("uid", "");
		bean.put("wx_open_id", openId);
		bean.put("wx_union_id", text(account, "union_id"));
		bean.put("nickname", text(account, "nickname"));
		bean.put("head", "");
		return bean;
	}

	private JsonObject userInfo(JsonObject user) {
		JsonObject info = new JsonObject();
		for (String field : new String[]{"uid", "nickname", "head", "sign", "identity_validate"}) {
			info.addProperty(field, text(user, field));
		}
		JsonObject id = user.has("id_info") ? user.getAsJsonObject("id_info").deepCopy() : new JsonObject();
		if (!id.has("front_img")) {
			id.addProperty("front_img", "0");
			id.addProperty("back_img", 0);
			id.addProperty("mobile", text(user, "mobile"));
		}
		info.add("id_info", id);
		return info;
	}

	/**
	 * Stores the submitted identity and reviews it at once: the card number's check digit, and its
	 * birthday and sex digits against the form, decide 已认证 (1) or 已驳回 (2).
	 */
	private String review(JsonObject user, Params p) throws Fail {
		String card = p.str("card_no").trim().toUpperCase();
		String birthday = p.str("birthday"), sex = p.str("sex"), name = p.str("real_name").trim();
		if (name.isEmpty() || card.isEmpty() || birthday.isEmpty() || sex.isEmpty() || p.str("mobile").isEmpty()) {
			throw new Fail("请填写完整的实名信息");
		}
		String front = p.str("front_img"), back = p.str("back_img");
		if (!isIdentityPicture(front, user)) {
			// the two uploads run side by side, so the front picture's id may not have arrived yet
			List<JsonObject> mine = db.where("pictures", row -> text(row, "uid").equals(text(user, "uid"))
					&& "identity".equals(text(row, "type")) && !text(row, "id").equals(back));
			front = mine.isEmpty() ? front : text(mine.get(mine.size() - 1), "id");
		}
		if (!isIdentityPicture(front, user) || !isIdentityPicture(back, user)) {
			throw new Fail("请上传身份证正反面照片");
		}
		JsonObject id = new JsonObject();
		id.addProperty("real_name", name);
		id.addProperty("card_no", card);
		id.addProperty("birthday", birthday);
		id.addProperty("sex", sex);
		id.addProperty("mobile", p.str("mobile"));
		id.addProperty("front_img", front);
		id.addProperty("back_img", Integer.parseInt(back));
		user.add("id_info", id);
		String reason = cardProblem(card, birthday, sex);
		user.addProperty("identity_validate", reason == null ? "1" : "2");
		user.addProperty("reject_reason", reason == null ? "" : reason);
		if (reason == null) {
			user.addProperty("sex", Integer.parseInt(sex));
		}
		return reason == null ? "实名认证成功" : "实名认证已驳回：" + reason;
	}

	private boolean isIdentityPicture(String id, JsonObject user) {
		JsonObject picture = db.find("pictures", "id", id);
		return picture != null && (!picture.has("uid")
				|| text(picture, "uid").equals(text(user, "uid")) && "identity".equals(text(picture, "type")));
	}

	private static String cardProblem(String card, String birthday, String sex) {
		if (!card.matches("\\d{17}[\\dX]")) {
			return "身份证号码格式不正确";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		if ("10X98765432".charAt(sum % 11) != card.charAt(17)) {
			return "身份证号码校验不通过";
		}
		try {
			if (!LocalDate.parse(birthday).toString().replace("-", "").equals(card.substring(6, 14))) {
				return "出生日期与身份证号码不符";
			}
		} catch (DateTimeParseException e) {
			return "出生日期格式不正确";
		}
		return String.valueOf(2 - (card.charAt(16) - '0') % 2).equals(sex) ? null : "性别与身份证号码不符";
	}

	private void upload(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		byte[] image = null;
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int b = type.indexOf("boundary=");
		if (b >= 0) {
			String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
			// ISO-8859-1 maps bytes to chars one to one, so indexes in the text are byte offsets
			byte[] body = ReplacementServer.readAll(exchange.getRequestBody());
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (int at = text.indexOf(boundary); at >= 0; ) {
				int next = text.indexOf(boundary, at + boundary.length());
				int head = text.indexOf("\r\n\r\n", at);
				if (next < 0 || head < 0 || head > next) {
					break;
				}
				String headers = text.substring(at, head);
				int n = headers.indexOf("name=\"");
				String name = n < 0 ? "" : headers.substring(n + 6, headers.indexOf('"', n + 6));
				byte[] value = java.util.Arrays.copyOfRange(body, head + 4, next - 2);
				if (headers.contains("filename=")) {
					image = "by_image".equals(name) ? value : image;
				} else {
					fields.put(name, new String(value, StandardCharsets.UTF_8));
				}
				at = next;
			}
		}
		JsonObject reply = new JsonObject();
		JsonObject data = new JsonObject();
		JsonObject user = db.find("users", "uid", fields.get("uid"));
		String kind = fields.getOrDefault("type", "");
		if (image == null || image.length == 0 || user == null || !(kind.equals("avatar") || kind.equals("identity"))) {
			reply.addProperty("code", 1);
			reply.addProperty("msg", image == null || image.length == 0 ? "未收到图片" : user == null ? "用户不存在" : "图片类型不正确");
		} else {
			JsonObject picture = new JsonObject();
			picture.addProperty("uid", text(user, "uid"));
			picture.addProperty("type", kind);
			picture.addProperty("ori_name", fields.getOrDefault("ori_name", ""));
			String id = text(db.insert("pictures", picture), "id");
			db.files.put(id, image);
			if (kind.equals("avatar")) {
				user.addProperty("head", id);
			}
			reply.addProperty("code", 0);
			reply.addProperty("msg", "上传成功");
			data.addProperty("id", id);
			data.addProperty("primary_file_uri", "./upload/" + id + ".jpg");
		}
		reply.add("data", data);
		ReplacementServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void picture(HttpExchange exchange, String id) throws IOException {
		byte[] bytes = id == null ? null : db.files.get(id);
		JsonObject seed = id == null ? null : db.find("pictures", "id", id);
		if (bytes == null && seed != null && seed.has("color")) {
			bytes = png(Integer.parseInt(text(seed, "color").substring(1), 16));
		} else if (bytes == null && seed == null && id != null && id.matches("\\d+")) {
			// a picture id from another table's seed data that has no row here: plain grey
			bytes = png(0xB0BEC5);
		}
		if (bytes == null) {
			ReplacementServer.send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
		} else {
			boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
			ReplacementServer.send(exchange, 200, png ? "image/png" : "image/jpeg", bytes);
		}
	}

	/** A 64x64 PNG of one colour. */
	private static byte[] png(int rgb) {
		int size = 64;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + size * 3);
			raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] buffer = new byte[raw.length + 64];
		byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", idat);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] typed = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typed);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(typed);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** The field as text, "" when the row or the field is missing. */
	private static String text(JsonObject row, String field) {
		return row == null ? "" : Db.text(row, field);
	}
}
