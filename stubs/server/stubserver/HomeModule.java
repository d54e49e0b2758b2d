package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Home, doctors, booking and orders: config, branches, departments, doctors, schedules (号源),
 * registration orders, payment and refunds, banners. Tables: config, branches, departments,
 * recommend_sects, doctors, schedules, banners, texts, orders.
 * A schedule row repeats on the days given by offsets from today ("0-6,8"); a slot's REG_ID is
 * "<schedule id>-<yyyyMMdd>", and its remaining count is its total minus the unrefunded
 * registration orders that hold it.
 */
final class HomeModule implements ReplacementServer.Module {
	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
	private static final String[] TIMES = {"", "上午 08:00-11:30", "下午 13:00-17:00", "夜间 17:00-次日08:00"};
	private Db db;

	@Override
	public void register(ReplacementServer s) {
		db = s.db();
		s.on("By_Config_app", p -> {
			JsonObject config = db.find("config", "app_type", p.str("app_type"));
			if (config == null) {
				throw new Fail("不支持的客户端类型");
			}
			return pick(config, "android_version", "android_update_log", "id_card_modify_limit");
		});
		s.on("By_Hosp_query", p -> {
			List<JsonObject> branches = new ArrayList<>(db.table("branches"));
			try {
				double lng = Double.parseDouble(p.str("long")), lat = Double.parseDouble(p.str("lati"));
				branches.sort(Comparator.comparingDouble(b -> distance(lng, lat, b)));
			} catch (NumberFormatException e) {
				// no position: the branches in their stored order
			}
			return listOf(branches.stream().map(b -> pick(b, "id", "name", "link_phone", "address")).collect(Collectors.toList()));
		});
		s.on("By_UserProfile_updateGeoHash", p -> {
			JsonObject user = db.find("users", "uid", p.str("uid"));
			if (user == null) {
				throw new Fail("用户不存在，请重新登录");
			}
			user.addProperty("lat", p.str("lat"));
			user.addProperty("lng", p.str("lng"));
			user.addProperty("coordinate_type", p.str("coordinate_type"));
			return "位置已更新";
		});
		s.on("By_HospSect_query", p -> {
			String parent = p.str("parent_id").isEmpty() ? "0" : p.str("parent_id");
			List<JsonObject> sects = db.where("departments", d -> text(d, "parent_id").equals(parent)
					&& (p.str("hid").isEmpty() || text(d, "hid").equals(p.str("hid"))))
					.stream().map(d -> pick(d, "dept_id", "dept_name")).collect(Collectors.toList());
			JsonObject element = new JsonObject();
			element.add("sect_list", gsonList(sects));
			JsonArray reply = new JsonArray();
			reply.add(element);
			return reply;
		});
		s.on("By_HospDoct_query", p -> {
			String kword = p.str("kword").trim();
			List<JsonObject> found = db.where("doctors", d -> (p.str("hid").isEmpty() || text(d, "hid").equals(p.str("hid")))
					&& (p.str("cid").isEmpty() || inDept(d, p.str("cid")))
					&& (p.str("dept_id").isEmpty() || text(d, "dept_id").equals(p.str("dept_id")))
					&& (kword.isEmpty() || text(d, "name").contains(kword) || text(d, "nickname").contains(kword)));
			return doctorList(page(found, p.num("page_index", 1), p.num("page_size", 0)));
		});
		s.on("By_HospDoct_famous_doctor", p -> doctorList(db.where("doctors", "famous", "1")));
		s.on("By_Lookingforadoctor_index", p -> listOf(db.table("recommend_sects").stream()
				.map(r -> pick(r, "sectname", "imgid", "url")).collect(Collectors.toList())));
		s.on("By_HospDoct_detail", p -> doctorDetail(p.str("doctor_id").isEmpty()
				? db.find("doctors", "uid", p.str("uid")) : db.find("doctors", "doctor_id", p.str("doctor_id"))));
		s.on("By_HospDoct_famous_doctor_info", p -> doctorDetail(p.str("doctor_id").isEmpty()
				? db.find("doctors", "id", p.str("id")) : db.find("doctors", "doctor_id", p.str("doctor_id"))));
		s.on("By_HospDoct_regInfo", this::regInfo);
		s.on("By_Lookingforadoctor_head", p -> {
			List<JsonObject> heads = new ArrayList<>();
			for (String id : p.str("doctorid").split(",")) {
				JsonObject doctor = id.trim().isEmpty() ? null : db.find("doctors", "doctor_id", id.trim());
				if (doctor != null) {
					JsonObject item = new JsonObject();
					item.add("head", pick(doctor, "doctor_id", "head"));
					heads.add(item);
				}
			}
			return listOf(heads);
		});
		s.on("By_Post_registerNotice", p -> pick(db.find("texts", "key", "register_notice"), "title", "content"));
		s.on("By_Order_orderReg", this::orderReg);
		s.on("By_Order_prePay", p -> {
			JsonObject order = order(p.str("order_id"), p.str("uid"));
			if (!"0".equals(text(order, "pay_status"))) {
				throw new Fail("该订单已支付或已退款");
			}
			if (!p.str("channel").equals("1") && !p.str("channel").equals("2")) {
				throw new Fail("不支持的支付方式");
			}
			order.addProperty("pay_type", p.str("channel"));
			JsonObject payInfo = pick(order, "order_code", "pay_money", "pay_type", "detail");
			payInfo.addProperty("subject", p.str("note").isEmpty() ? text(order, "note") : p.str("note"));
			return payInfo;
		});
		s.on("By_Lookingforadoctor_alipay_notify", p -> {
			JsonObject order = order(p.str("out_trade_no"), null);
			String status = text(order, "pay_status");
			if (status.equals("1")) {
				return "success";
			}
			if (!status.equals("0")) {
				throw new Fail("该订单已退款，不能支付");
			}
			if (!p.str("buyer_pay_amount").isEmpty()
					&& Math.round(Double.parseDouble(p.str("buyer_pay_amount")) * 100) != Long.parseLong(text(order, "pay_money"))) {
				throw new Fail("支付金额与订单金额不符");
			}
			order.addProperty("pay_status", "1");
			order.addProperty("trade_no", p.str("trade_no"));
			order.addProperty("trade_time", LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			if (text(order, "pay_type").isEmpty()) {
				order.addProperty("pay_type", "2");
			}
			db.paid(order);
			return "success";
		});
		s.on("By_Order_orderList", p -> {
			List<JsonObject> orders = db.where("orders", o -> text(o, "uid").equals(p.str("uid"))
					&& (p.str("order_type").isEmpty() || text(o, "order_type").equals(p.str("order_type")))
					&& (p.str("pay_status").isEmpty() || p.str("pay_status").equals("-1") || text(o, "pay_status").equals(p.str("pay_status"))));
			orders.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(text(o, "create_time")))
					.thenComparingInt(o -> Integer.parseInt(text(o, "id"))).reversed());
			return listOf(page(orders, p.num("page", 1), p.num("size", 0)).stream().map(o -> pick(o, "order_code", "is_am",
					"reg_date", "create_time", "dept_name", "price", "pay_status", "is_menu", "trade_time", "pay_type")).collect(Collectors.toList()));
		});
		s.on("By_Order_orderDetail", p -> pick(order(p.str("order_id"), p.str("uid")),
				"order_code", "create_time", "detail", "pay_status", "pay_money", "pay_type"));
		s.on("By_Order_OrderRefund", p -> {
			JsonObject order = order(p.str("order_id"), p.str("uid"));
			String status = text(order, "pay_status");
			if (!status.equals("1")) {
				throw new Fail(status.equals("0") ? "订单未支付，无需退款" : "该订单已申请退款");
			}
			// a refunding registration no longer holds its slot
			order.addProperty("pay_status", "3");
			order.addProperty("refund_time", String.valueOf(System.currentTimeMillis() / 1000));
			return "退款申请已提交";
		});
		s.on("By_Banners_query", p -> db.where("banners", "position", p.str("position")).stream()
				.map(b -> pick(b, "img", "url")).collect(Collectors.toList()));
	}

	/** A copy of the row's fields, "" for the missing ones. */
	private static JsonObject pick(JsonObject row, String... fields) {
		JsonObject copy = new JsonObject();
		for (String field : fields) {
			copy.addProperty(field, text(row, field));
		}
		return copy;
	}

	private static JsonArray gsonList(List<JsonObject> rows) {
		JsonArray array = new JsonArray();
		rows.forEach(array::add);
		return array;
	}

	private static JsonObject listOf(List<JsonObject> rows) {
		JsonObject reply = new JsonObject();
		reply.add("list", gsonList(rows));
		return reply;
	}

	/** Page of 1-based number and size; size 0 (not sent) gives everything. */
	private static <T> List<T> page(List<T> rows, int page, int size) {
		if (size <= 0) {
			return rows;
		}
		int from = Math.max(0, (page - 1) * size);
		return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	private static double distance(double lng, double lat, JsonObject branch) {
		double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(Double.parseDouble(text(branch, "lat")));
		double dLng = Math.toRadians(Double.parseDouble(text(branch, "lng")) - lng);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	private JsonObject dept(String deptId) {
		return db.find("departments", "dept_id", deptId);
	}

	/** The doctor works in the department or in one of its sub-departments. */
	private boolean inDept(JsonObject doctor, String deptId) {
		JsonObject own = dept(text(doctor, "dept_id"));
		return text(doctor, "dept_id").equals(deptId) || own != null && text(own, "parent_id").equals(deptId);
	}

	private JsonObject doctorList(List<JsonObject> doctors) {
		JsonObject reply = listOf(doctors.stream().map(d -> {
			JsonObject item = pick(d, "id", "uid", "doctor_id", "name", "nickname", "head", "job_title");
			item.addProperty("dept_name", text(dept(text(d, "dept_id")), "dept_name"));
			return item;
		}).collect(Collectors.toList()));
		reply.addProperty("url", "");
		return reply;
	}

	private Object doctorDetail(JsonObject doctor) throws Fail {
		if (doctor == null) {
			throw new Fail("未找到该医生");
		}
		JsonObject detail = pick(doctor, "nickname", "job_title", "desc", "special");
		// a doctor with an app account chats through its IM id while its account is online
		JsonObject account = db.find("users", "uid", text(doctor, "uid"));
		detail.addProperty("online_status", account == null ? "0" : text(account, "online_status"));
		detail.addProperty("alibaichuan_id", text(account, "alibaichuan_id"));
		JsonArray sects = new JsonArray();
		sects.add(pick(dept(text(doctor, "dept_id")), "dept_name"));
		detail.add("sect_list", sects);
		return detail;
	}

	private static LocalDate today() {
		return LocalDate.now(ZONE);
	}

	/** Whether the schedule row runs on the date: its day offsets from today ("0-6,9"). */
	private static boolean runsOn(JsonObject schedule, LocalDate date) {
		long offset = ChronoUnit.DAYS.between(today(), date);
		for (String part : text(schedule, "days").split(",")) {
			String[] range = part.trim().split("-");
			if (offset >= Long.parseLong(range[0]) && offset <= Long.parseLong(range[range.length - 1])) {
				return true;
			}
		}
		return false;
	}

	private static LocalDate parseDate(String text) throws Fail {
		try {
			String[] ymd = text.trim().split("-");
			return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
		} catch (RuntimeException e) {
			throw new Fail("日期格式不正确");
		}
	}

	/** Registration orders that still hold a slot (unpaid or paid, not refunding or refunded). */
	private List<JsonObject> bookings(Predicate<JsonObject> test) {
		return db.where("orders", o -> "1".equals(text(o, "order_type"))
				&& ("0".equals(text(o, "pay_status")) || "1".equals(text(o, "pay_status"))) && test.test(o));
	}

	private int remaining(JsonObject schedule, String regId) {
		return Integer.parseInt(text(schedule, "total")) - bookings(o -> text(o, "reg_id").equals(regId)).size();
	}

	private static String regId(JsonObject schedule, LocalDate date) {
		return text(schedule, "id") + "-" + date.format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	private Object regInfo(Params p) throws Fail {
		LocalDate start = parseDate(p.str("start"));
		LocalDate end = p.str("end").isEmpty() ? start : parseDate(p.str("end"));
		String deptId = p.str("dept_id"), doctorId = p.str("doctor_id");
		List<Map<String, Object>> doctors = new ArrayList<>();
		List<Map<String, Object>> registers = new ArrayList<>();
		LocalDateTime now = LocalDateTime.now(ZONE);
		for (JsonObject doctor : db.where("doctors", d -> (deptId.isEmpty() || inDept(d, deptId))
				&& (doctorId.isEmpty() || doctorId.equals("-1") || text(d, "doctor_id").equals(doctorId)))) {
			List<Map<String, Object>> regList = new ArrayList<>();
			for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
				LocalDate date = d;
				List<JsonObject> schedules = db.where("schedules", sc -> text(sc, "doctor_id").equals(text(doctor, "doctor_id")) && runsOn(sc, date));
				if (schedules.isEmpty()) {
					continue;
				}
				schedules.sort(Comparator.comparing(sc -> text(sc, "time_flag")));
				List<Map<String, Object>> times = new ArrayList<>();
				for (JsonObject schedule : schedules) {
					String regId = regId(schedule, date);
					int over = remaining(schedule, regId);
					if (over <= 0) {
						// a full slot is not offered; a doctor with none left shows 挂号结束
						continue;
					}
					int flag = Integer.parseInt(text(schedule, "time_flag"));
					Map<String, Object> time = new HashMap<>();
					time.put("REG_ID", regId);
					time.put("REG_LEVEL", text(schedule, "reg_level"));
					time.put("REG_FEE", text(schedule, "reg_fee"));
					time.put("TREAT_FEE", text(schedule, "treat_fee"));
					time.put("TIME_FLAG", String.valueOf(flag));
					time.put("OVER_COUNT", String.valueOf(over));
					time.put("TOTAL", text(schedule, "total"));
					time.put("REG_STATUS", "1");
					LocalDateTime ends = flag == 1 ? date.atTime(11, 30) : flag == 2 ? date.atTime(17, 0) : date.plusDays(1).atTime(8, 0);
					time.put("ISTIME", ends.isAfter(now) ? "1" : "0");
					times.add(time);
				}
				Map<String, Object> day = new HashMap<>();
				day.put("REG_DATE", date.toString());
				day.put("REG_WEEKDAY", WEEKDAYS[date.getDayOfWeek().getValue() - 1]);
				day.put("REG_TIME_LIST", times);
				regList.add(day);
			}
			if (regList.isEmpty()) {
				continue;
			}
			Map<String, Object> item = new HashMap<>();
			item.put("DOCTOR_ID", text(doctor, "doctor_id"));
			item.put("NAME", text(doctor, "name"));
			item.put("JOB_TITLE", text(doctor, "job_title"));
			item.put("desc", text(doctor, "desc"));
			item.put("uid", text(doctor, "uid"));
			item.put("REG_LIST", regList);
			doctors.add(item);
			String firstDate = (String) regList.get(0).get("REG_DATE");
			Map<String, Object> register = new HashMap<>();
			register.put("doctor_id", Integer.parseInt(text(doctor, "doctor_id")));
			register.put("dept_id", Integer.parseInt(text(doctor, "dept_id")));
			register.put("register", bookings(o -> text(o, "uid").equals(p.str("uid"))
					&& text(o, "doctor_id").equals(text(doctor, "doctor_id")) && text(o, "reg_date").equals(firstDate)).isEmpty() ? 0 : 1);
			registers.add(register);
		}
		Map<String, Object> reply = new HashMap<>();
		reply.put("doctor", doctors);
		reply.put("register", registers);
		reply.put("registerInfo", "");
		return reply;
	}

	private Object orderReg(Params p) throws Fail {
		JsonObject user = db.find("users", "uid", p.str("uid"));
		if (user == null) {
			throw new Fail("请先登录");
		}
		String regId = p.str("reg_id");
		int dash = regId.lastIndexOf('-');
		JsonObject schedule = dash < 0 ? null : db.find("schedules", "id", regId.substring(0, dash));
		LocalDate date = parseDate(p.str("reg_date"));
		if (schedule == null || !regId.equals(regId(schedule, date)) || !runsOn(schedule, date)) {
			throw new Fail("该号源不存在");
		}
		if (!text(schedule, "doctor_id").equals(p.str("doctor_id")) || !text(schedule, "time_flag").equals(p.str("time_flag"))) {
			throw new Fail("号源与所选医生或时段不符");
		}
		if (remaining(schedule, regId) <= 0) {
			throw new Fail("该时段号源已满，请选择其他时段");
		}
		JsonObject doctor = db.find("doctors", "doctor_id", p.str("doctor_id"));
		if (!bookings(o -> text(o, "uid").equals(p.str("uid")) && text(o, "doctor_id").equals(p.str("doctor_id"))
				&& text(o, "reg_date").equals(date.toString())).isEmpty()) {
			throw new Fail("您当天已挂过该医生的号");
		}
		String deptName = text(dept(text(doctor, "dept_id")), "dept_name");
		long fee = Long.parseLong(text(schedule, "reg_fee")) + Long.parseLong(text(schedule, "treat_fee"));
		JsonObject order = new JsonObject();
		order.addProperty("id", String.valueOf(db.nextNumber("orders")));
		order.addProperty("order_code", "GH" + today().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", Integer.parseInt(text(order, "id"))));
		order.addProperty("uid", p.str("uid"));
		order.addProperty("order_type", "1");
		order.addProperty("detail", "挂号：" + deptName + " " + text(doctor, "name") + " " + text(schedule, "reg_level")
				+ " " + date + " " + TIMES[Integer.parseInt(text(schedule, "time_flag"))]);
		order.addProperty("price", String.valueOf(fee));
		order.addProperty("pay_money", String.valueOf(fee));
		order.addProperty("pay_status", "0");
		order.addProperty("pay_type", "");
		order.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
		order.addProperty("reg_date", date.toString());
		order.addProperty("is_am", text(schedule, "time_flag"));
		order.addProperty("dept_name", deptName);
		order.addProperty("doctor_id", p.str("doctor_id"));
		order.addProperty("reg_id", regId);
		order.addProperty("is_menu", "0");
		order.addProperty("note", "金普医院挂号费-" + deptName + "-" + text(doctor, "name"));
		db.insert("orders", order);
		JsonObject reply = new JsonObject();
		reply.addProperty("hospOrderId", text(order, "order_code"));
		reply.addProperty("hospRemark", text(order, "note"));
		return reply;
	}

	/** The order with the code (of the user, when one is given). */
	private JsonObject order(String code, String uid) throws Fail {
		JsonObject order = db.find("orders", "order_code", code);
		if (order == null || uid != null && !text(order, "uid").equals(uid)) {
			throw new Fail("订单不存在");
		}
		return order;
	}

	/** The field as text, "" when the row or the field is missing. */
	private static String text(JsonObject row, String field) {
		return row == null ? "" : Db.text(row, field);
	}
}
