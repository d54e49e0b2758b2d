/*
 * Serves hospital endpoints from in-memory Db tables: inpatient stays with daily fees and
 * deposits, check-up packages and reports, prescriptions, visits and lab results. Rows are
 * reshaped into reply objects with obj and pick. Amounts are held in fen and shown as yuan through
 * fen and yuan. Deposits, check-ups and prescriptions create unpaid orders of type 2, 3 and 4; the
 * paid callback registered with Db then adds a deposit row, adds a checkup row, or marks the
 * prescription paid. register sets db and loads report PDFs into db.files before any handler can
 * run.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Db.text;

/**
 * Hospital and test services and the patient's records: inpatient stays with their daily bills and
 * deposits, check-up packages, appointments and reports (PDF), outpatient prescriptions, visits and
 * lab results. Deposits, check-ups and prescriptions are paid through orders of the "orders" table
 * (order_type 2, 3 and 4); a paid order gets its effect here. Also holds the small helpers the other
 * modules share.
 */
final class HospitalModule implements ReplacementServer.Module {
	private Db db;

	@Override
	public void register(ReplacementServer s) {
		db = s.db();
		for (JsonObject checkup : db.table("checkups")) {
			if (!text(checkup, "report").isEmpty()) {
				db.files.put(text(checkup, "report"), pdf(text(checkup, "checkupid"), text(checkup, "checkdate")));
			}
		}
		db.onPaid(this::paid);

		s.on("By_Hospitalization_advanceGold", p -> {
			JsonObject stay = stay(p.str("uid"));
			JsonObject patient = patient(p.str("uid"));
			return obj("name", text(patient, "name"), "id_no", text(patient, "id_no"), "patient_no", text(stay, "patientno"));
		});
		s.on("By_Hospitalization_dailyList", p -> {
			JsonObject stay = stay(p.str("uid"));
			JsonArray days = new JsonArray();
			long fee = 0;
			for (JsonObject day : db.where("daily_fees", "patientid", text(stay, "patientid"))) {
				long dayFee = 0;
				for (JsonElement item : day.getAsJsonArray("items")) {
					dayFee += itemFen(item.getAsJsonArray());
				}
				fee += dayFee;
				days.add(obj("FEE", yuan(dayFee), "FEEDATE", text(day, "feedate")));
			}
			long prepay = 0;
			for (JsonObject deposit : db.where("deposits", "patientid", text(stay, "patientid"))) {
				prepay += fen(text(deposit, "pay_fee"));
			}
			return obj("in_date", text(stay, "indate"), "name", text(patient(p.str("uid")), "name"),
					"patientnature", text(stay, "patientnature"), "deptname", text(stay, "deptname"), "bednumber", text(stay, "bednumber"),
					"patientno", text(stay, "patientno"), "fee", yuan(fee), "prepay", yuan(prepay), "in_day", String.valueOf(days.size()), "in_list", days);
		});
		s.on("By_Hospitalization_dailyDetail", p -> {
			for (JsonObject stay : stays(p.str("uid"))) {
				for (JsonObject day : db.where("daily_fees", "patientid", text(stay, "patientid"))) {
					if (text(day, "feedate").equals(p.str("date"))) {
						return obj("name", text(patient(p.str("uid")), "name"), "date", p.str("date"), "fee", obj("fee_detail", feeDetail(day)));
					}
				}
			}
			throw new Fail("未找到该日的费用清单");
		});
		s.on("By_Hospitalization_inHospital", p -> {
			List<JsonObject> stays = stays(p.str("uid"));
			if (stays.isEmpty()) {
				throw new Fail("暂无住院记录");
			}
			String name = text(patient(p.str("uid")), "name");
			JsonArray list = new JsonArray();
			for (JsonObject stay : stays) {
				JsonObject pat = pick(stay, "patientid", "indate", "deptname", "patientno", "patientnature", "status");
				pat.addProperty("patientname", name);
				list.add(pat);
			}
			return obj("pat_list", list);
		});
		s.on("By_Hospitalization_inHosPrePay", p -> {
			JsonObject stay = stay(p.str("uid"));
			if ("1".equals(text(stay, "status"))) {
				throw new Fail("您已经出院，无法预支付住院费用");
			}
			long fee = p.num("fee", 0);
			if (fee <= 0) {
				throw new Fail("请输入正确的预交金额");
			}
			JsonObject order = order(p.str("uid"), "2", fee, text(stay, "deptname"), "住院预交金，住院号" + text(stay, "patientno"), "住院预交金");
			order.addProperty("patientid", text(stay, "patientid"));
			return pick(order, "order_code", "note");
		});
		s.on("By_Hospitalization_prepayList", p -> {
			JsonObject stay = null;
			for (JsonObject row : stays(p.str("uid"))) {
				if (text(row, "patientid").equals(p.str("patientId")) && text(row, "indate").equals(p.str("inDate"))) {
					stay = row;
				}
			}
			if (stay == null) {
				throw new Fail("未找到该住院记录");
			}
			List<JsonObject> deposits = db.where("deposits", "patientid", text(stay, "patientid"));
			deposits.sort(Comparator.comparing((JsonObject r) -> text(r, "trade_time")).reversed());
			JsonArray list = new JsonArray();
			for (JsonObject deposit : deposits) {
				list.add(pick(deposit, "order_code", "trade_time", "pay_type", "pay_fee"));
			}
			return obj("list", new JsonArray(), "paylist", list);
		});
		s.on("By_Hospitalization_staticMenu", p -> {
			String id = p.str("packageID");
			List<JsonObject> packages = db.where("packages", r -> id.isEmpty() || "-1".equals(id) || id.equals(text(r, "PACKAGEID")));
			JsonArray list = new JsonArray();
			for (JsonObject pkg : page(packages, p.num("page", 1), p.num("pageSize", 10))) {
				JsonObject item = pick(pkg, "PACKAGEID", "name", "sex", "price", "discountPrice", "discountBeginDate", "discountEndDate");
				JsonArray items = new JsonArray();
				for (JsonElement name : pkg.getAsJsonArray("items")) {
					items.add(obj("itemname", name.getAsString()));
				}
				item.add("item_list", items);
				list.add(item);
			}
			return obj("pakage_list", list);
		});
		s.on("By_Hospitalization_getCheckUpCheckedList", p -> obj(
				"BOOKINGNUM", String.valueOf(db.table("checkups").size()),
				"CHECKEDNUM", String.valueOf(db.where("checkups", r -> !text(r, "report").isEmpty()).size())));
		s.on("By_Hospitalization_appointment", p -> {
			JsonObject pkg = db.find("packages", "PACKAGEID", p.str("menuId"));
			if (pkg == null) {
				throw new Fail("该体检套餐不存在");
			}
			long fee;
			long checkDate;
			try {
				fee = Math.round(Double.parseDouble(p.str("fee")));
				checkDate = Long.parseLong(p.str("checkDate"));
			} catch (NumberFormatException e) {
				throw new Fail("预约信息有误，请重新选择");
			}
			String discount = text(pkg, "discountPrice");
			if (fee != fen(text(pkg, "price")) && (discount.isEmpty() || fee != fen(discount))) {
				throw new Fail("体检费用有误，请刷新后重试");
			}
			String date = time(checkDate, "yyyy-MM-dd");
			JsonObject order = order(p.str("uid"), "3", fee, text(pkg, "name"), "体检套餐：" + text(pkg, "name") + "，体检日期：" + date, "体检预约 " + date);
			// a fixed package has no chosen items: it is listed as 固定 whatever isMenu says
			order.addProperty("is_menu", p.str("itemData").isEmpty() ? "0" : "1");
			order.addProperty("menu_id", text(pkg, "PACKAGEID"));
			order.addProperty("check_date", String.valueOf(checkDate));
			return pick(order, "order_code", "note");
		});
		s.on("By_Hospitalization_getCheckList", p -> {
			List<JsonObject> checkups = db.where("checkups", "uid", p.str("uid"));
			checkups.sort(Comparator.comparing((JsonObject r) -> text(r, "checkdate")).reversed());
			JsonArray list = new JsonArray();
			for (JsonObject checkup : checkups) {
				list.add(pick(checkup, "name", "sex", "checkupid", "checkdate"));
			}
			return obj("checkup_list", list);
		});
		s.on("By_Hospitalization_getReport", p -> {
			JsonObject checkup = one(db.where("checkups", r -> text(r, "uid").equals(p.str("uid")) && text(r, "checkupid").equals(p.str("checkUpId"))), "未找到该体检记录");
			if (text(checkup, "report").isEmpty()) {
				throw new Fail("体检报告尚未出具，请耐心等待");
			}
			return text(checkup, "report");
		});
		s.page("/report/", (exchange, query) -> {
			byte[] file = db.files.get(exchange.getRequestURI().getPath().substring(1));
			if (file == null) {
				ReplacementServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				ReplacementServer.send(exchange, 200, "application/pdf", file);
			}
		});
		s.on("By_Hospitalization_prescriptionRecord", p -> {
			List<JsonObject> recipes = db.where("prescriptions", "uid", p.str("uid"));
			recipes.sort(Comparator.comparing((JsonObject r) -> text(r, "receipt_date")).reversed());
			JsonArray list = new JsonArray();
			for (JsonObject recipe : recipes) {
				JsonObject item = pick(recipe, "doctor_name", "dept_name", "receipt_id", "receipt_date", "order_status", "pay_channel_id");
				item.addProperty("pay_amout", String.valueOf(recipeFen(recipe, 5)));
				item.addProperty("hosp_sequnce", text(recipe, "hosp_sequence"));
				list.add(item);
			}
			return obj("pay_list", list);
		});
		s.on("By_Hospitalization_prescriptionDetail", p -> {
			JsonObject recipe = recipe(p);
			long total = recipeFen(recipe, 5), insured = recipeFen(recipe, 7);
			JsonArray lines = new JsonArray();
			for (JsonElement element : recipe.getAsJsonArray("details")) {
				JsonArray line = element.getAsJsonArray();
				long price = line.get(5).getAsLong(), count = line.get(6).getAsLong();
				lines.add(obj("DETAIL_TYPE", line.get(0).getAsString(), "DETAIL_NAME", line.get(1).getAsString(), "DETAIL_ID", line.get(2).getAsString(),
						"DETAIL_SPEC", line.get(3).getAsString(), "DETAIL_UNIT", line.get(4).getAsString(), "DETAIL_PRICE", String.valueOf(price),
						"DETAIL_COUNT", String.valueOf(count), "DETAIL_AMOUT", String.valueOf(price * count), "DETAIL_MI", line.get(7).getAsString()));
			}
			JsonObject patient = patient(p.str("uid"));
			return obj("USER_NAME", text(patient, "name"), "HOSP_PATIENT_ID", text(patient, "hosp_patient_id"),
					"MEDICAL_INSURANNCE_TYPE", text(patient, "insurance"), "RECEIPT_ID", text(recipe, "receipt_id"),
					"PAY_TOTAL_FEE", String.valueOf(total), "PAY_BEHOOVE_FEE", String.valueOf(total - insured),
					"PAY_ACTUAL_FEE", String.valueOf("1".equals(text(recipe, "order_status")) ? total - insured : 0),
					"PAY_MI_FEE", String.valueOf(insured), "PAY_DETAIL_LIST", lines);
		});
		s.on("By_Hospitalization_prescriptionOrder", p -> {
			JsonObject recipe = recipe(p);
			if ("1".equals(text(recipe, "order_status"))) {
				throw new Fail("该处方已缴费");
			} else if ("2".equals(text(recipe, "order_status"))) {
				throw new Fail("该处方已退费");
			}
			for (JsonObject order : db.where("orders", "hosp_sequence", text(recipe, "hosp_sequence"))) {
				if ("0".equals(text(order, "pay_status"))) {
					return pick(order, "order_code", "note");
				}
			}
			JsonObject order = order(p.str("uid"), "4", recipeFen(recipe, 5) - recipeFen(recipe, 7), text(recipe, "dept_name"),
					"门诊处方缴费：" + text(recipe, "dept_name") + " " + text(recipe, "doctor_name") + "，收据号" + text(recipe, "receipt_id"), "门诊处方缴费");
			order.addProperty("hosp_sequence", text(recipe, "hosp_sequence"));
			return pick(order, "order_code", "note");
		});
		s.on("By_Hospitalization_visitingRecord", p -> {
			List<JsonObject> visits = db.where("visits", "uid", p.str("uid"));
			visits.sort(Comparator.comparing((JsonObject r) -> text(r, "date")).reversed());
			JsonArray list = new JsonArray();
			for (JsonObject visit : visits) {
				list.add(obj("pat_name", text(patient(p.str("uid")), "name"), "clinicid", text(visit, "clinicid"),
						"dept_id", text(visit, "dept"), "doctor_id", text(visit, "doctor"), "date", text(visit, "date")));
			}
			return obj("order_list", list);
		});
		s.on("By_Hospitalization_laboratoryRecord", p -> {
			List<JsonObject> reports = db.where("lab_reports", "uid", p.str("uid"));
			reports.sort(Comparator.comparing((JsonObject r) -> text(r, "report_time")).reversed());
			JsonArray infos = new JsonArray();
			for (JsonObject report : reports) {
				infos.add(reportInfo(report));
			}
			JsonObject reply = patientHeader(p.str("uid"));
			reply.addProperty("HOS_ID", "JP01");
			JsonArray list = new JsonArray();
			list.add(obj("REPORT_INFO", infos));
			reply.add("REPORT_LIST", list);
			return reply;
		});
		s.on("By_Hospitalization_laboratoryDetail", p -> {
			JsonObject report = one(db.where("lab_reports", r -> text(r, "uid").equals(p.str("uid"))
					&& text(r, "report_id").equals(p.str("report_id")) && text(r, "report_type").equals(p.str("report_type"))), "未找到该化验报告");
			JsonObject info = patientHeader(p.str("uid"));
			for (Map.Entry<String, JsonElement> field : reportInfo(report).entrySet()) {
				info.add(field.getKey(), field.getValue());
			}
			JsonArray details = new JsonArray();
			for (JsonElement element : report.getAsJsonArray("checks")) {
				JsonArray check = element.getAsJsonArray();
				details.add(obj("CHECK_NAME", check.get(0).getAsString(), "RESULT", check.get(1).getAsString(), "UNIT", check.get(2).getAsString(),
						"NORMAL_FLAG", check.get(3).getAsString(), "REFERENCE_VALUE", check.get(4).getAsString()));
			}
			JsonArray checks = new JsonArray();
			checks.add(obj("DETAIL", details));
			return obj("HOS_ID", "JP01", "REPORT_INFO", info, "CHECK_LIST", checks);
		});
	}

	/** A paid deposit counts for its stay, a paid check-up becomes an appointment, a paid prescription is marked paid. */
	private void paid(JsonObject order) {
		String payType = text(order, "pay_type").isEmpty() ? "1" : text(order, "pay_type");
		switch (text(order, "order_type")) {
			case "2":
				if (order.has("patientid")) {
					db.insert("deposits", obj("patientid", text(order, "patientid"), "order_code", text(order, "order_code"),
							"trade_time", time(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm:ss"), "pay_type", payType, "pay_fee", yuan(fen(order, "price"))));
				}
				break;
			case "3":
				if (order.has("menu_id")) {
					String uid = text(order, "uid");
					JsonObject patient = db.find("patients", "uid", uid);
					JsonObject user = db.find("users", "uid", uid);
					db.insert("checkups", obj("checkupid", "TJ" + (1001 + db.table("checkups").size()), "uid", uid,
							"name", patient != null ? text(patient, "name") : user != null ? text(user, "nickname") : "",
							"sex", patient != null ? text(patient, "sex") : "1", "package_id", text(order, "menu_id"),
							"checkdate", time(Long.parseLong(text(order, "check_date")), "yyyy-MM-dd HH:mm:ss"), "report", "", "order_code", text(order, "order_code")));
				}
				break;
			case "4":
				JsonObject recipe = db.find("prescriptions", "hosp_sequence", text(order, "hosp_sequence"));
				if (recipe != null) {
					recipe.addProperty("order_status", "1");
					recipe.addProperty("pay_channel_id", payType);
				}
				break;
			default:
				break;
		}
	}

	/** An unpaid order of the user, as the orders table keeps them (amounts in fen, time in epoch seconds). */
	private JsonObject order(String uid, String type, long fen, String deptName, String detail, String note) {
		long now = System.currentTimeMillis() / 1000;
		String code = "JP" + type + time(now, "yyyyMMddHHmmss") + String.format("%04d", db.nextNumber("order_codes"));
		return db.insert("orders", obj("order_code", code, "uid", uid, "order_type", type, "detail", detail, "price", String.valueOf(fen),
				"pay_money", String.valueOf(fen), "pay_status", "0", "pay_type", "", "create_time", String.valueOf(now), "note", note,
				"dept_name", deptName, "is_am", "", "reg_date", "", "is_menu", ""));
	}

	/** The user's stays, the current one (not discharged) first, then the latest. */
	private List<JsonObject> stays(String uid) {
		List<JsonObject> stays = db.where("stays", "uid", uid);
		stays.sort(Comparator.comparing((JsonObject r) -> "1".equals(text(r, "status"))).thenComparing(r -> text(r, "indate"), Comparator.reverseOrder()));
		return stays;
	}

	private JsonObject stay(String uid) throws Fail {
		List<JsonObject> stays = stays(uid);
		if (stays.isEmpty()) {
			throw new Fail("暂无住院信息");
		}
		return stays.get(0);
	}

	private JsonObject patient(String uid) {
		JsonObject patient = db.find("patients", "uid", uid);
		return patient == null ? new JsonObject() : patient;
	}

	private JsonObject patientHeader(String uid) {
		JsonObject patient = patient(uid);
		return obj("HOSP_PATIENT_ID", text(patient, "hosp_patient_id"), "PATIENT_NAME", text(patient, "name"), "PATIENT_SEX", text(patient, "sex"),
				"PATIENT_AGE", text(patient, "age"), "MEDICAL_INSURANNCE_TYPE", text(patient, "insurance"),
				"PATIENT_CARD_NO", text(patient, "card_no"), "PATIENT_IDCARD_NO", text(patient, "id_no"));
	}

	private static JsonObject reportInfo(JsonObject report) {
		return obj("REPORT_ID", text(report, "report_id"), "REPORT_TYPE", text(report, "report_type"), "ITEM_NAME", text(report, "item_name"),
				"SPECIMEN_NAME", text(report, "specimen_name"), "REPORT_TIME", text(report, "report_time"), "DIAGNOSIS", text(report, "diagnosis"),
				"DEPT_NAME", text(report, "dept_name"), "DOCTOR_NAME", text(report, "doctor_name"), "REMARK", text(report, "remark"));
	}

	private JsonObject recipe(Params p) throws Fail {
		return one(db.where("prescriptions", r -> text(r, "uid").equals(p.str("uid")) && text(r, "hosp_sequence").equals(p.str("hosp_sequence"))), "未找到该处方");
	}

	/** A prescription's sum in fen: column 5 (price × count) for the total, column 7 for the insured part. */
	private static long recipeFen(JsonObject recipe, int column) {
		long sum = 0;
		for (JsonElement element : recipe.getAsJsonArray("details")) {
			JsonArray line = element.getAsJsonArray();
			sum += column == 5 ? line.get(5).getAsLong() * line.get(6).getAsLong() : line.get(column).getAsLong();
		}
		return sum;
	}

	/** The day's items grouped by fee kind, each with its sum; an item is [fee kind, name, price in yuan, count]. */
	private static JsonArray feeDetail(JsonObject day) {
		Map<String, JsonArray> groups = new LinkedHashMap<>();
		Map<String, Long> sums = new LinkedHashMap<>();
		for (JsonElement element : day.getAsJsonArray("items")) {
			JsonArray item = element.getAsJsonArray();
			String kind = item.get(0).getAsString();
			groups.computeIfAbsent(kind, k -> new JsonArray()).add(obj("item_name", item.get(1).getAsString(), "item_price", item.get(2).getAsString(),
					"item_no", item.get(3).getAsString(), "item_money", yuan(itemFen(item))));
			sums.merge(kind, itemFen(item), Long::sum);
		}
		JsonArray detail = new JsonArray();
		for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
			detail.add(obj("fee_name", group.getKey(), "fee_money", yuan(sums.get(group.getKey())), "item_detail", group.getValue()));
		}
		return detail;
	}

	private static long itemFen(JsonArray item) {
		return fen(item.get(2).getAsString()) * item.get(3).getAsLong();
	}

	private static long fen(JsonObject row, String field) {
		try {
			return Long.parseLong(text(row, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Yuan text to fen: "12.50" → 1250. */
	static long fen(String yuan) {
		return Math.round(Double.parseDouble(yuan) * 100);
	}

	static String yuan(long fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	static String time(long epochSeconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(epochSeconds * 1000));
	}

	static JsonObject one(List<JsonObject> rows, String missing) throws Fail {
		if (rows.isEmpty()) {
			throw new Fail(missing);
		}
		return rows.get(0);
	}

	/** One page of rows; pages count from 1. */
	static <T> List<T> page(List<T> rows, int page, int size) {
		int from = Math.max(page - 1, 0) * Math.max(size, 1);
		return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(size, 1))));
	}

	/** A copy of the named fields of a row ("" for a missing one). */
	static JsonObject pick(JsonObject row, String... fields) {
		JsonObject copy = new JsonObject();
		for (String field : fields) {
			copy.addProperty(field, text(row, field));
		}
		return copy;
	}

	/** An object from name/value pairs: JSON values kept, numbers as numbers, anything else as text. */
	static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			if (value instanceof JsonElement) {
				o.add((String) pairs[i], (JsonElement) value);
			} else if (value instanceof Number) {
				o.addProperty((String) pairs[i], (Number) value);
			} else {
				o.addProperty((String) pairs[i], value == null ? "" : value.toString());
			}
		}
		return o;
	}

	/** A one-page PDF with the report's number and date (ASCII text, standard font). */
	static byte[] pdf(String number, String date) {
		String content = "BT /F1 20 Tf 72 770 Td (Check-up Report) Tj 0 -36 Td /F1 14 Tf (No. " + number + ") Tj 0 -24 Td (Date: " + date + ") Tj ET";
		String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
