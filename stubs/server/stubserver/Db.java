package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The server's state: named tables of JSON rows, loaded from every *.json file of the data folder
 * (each file an object of table name to array of rows), plus stored files such as pictures.
 */
public final class Db {
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, Integer> lastIds = new HashMap<>();
	/** Stored binary files by id (uploaded pictures, report PDFs). */
	public final Map<String, byte[]> files = new HashMap<>();
	private final List<Consumer<JsonObject>> paidListeners = new ArrayList<>();

	static Db load(File dir) {
		Db db = new Db();
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		if (files == null) {
			throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
		}
		Arrays.sort(files);
		for (File file : files) {
			try {
				JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
				for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
					for (JsonElement row : table.getValue().getAsJsonArray()) {
						db.insert(table.getKey(), row.getAsJsonObject());
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return db;
	}

	/** The rows of a table (created empty on first use); changes to the list are kept. */
	public List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public List<JsonObject> where(String table, Predicate<JsonObject> test) {
		return table(table).stream().filter(test).collect(Collectors.toList());
	}

	/** The rows whose field equals the value, compared as text. */
	public List<JsonObject> where(String table, String field, String value) {
		return where(table, row -> value != null && row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString()));
	}

	public JsonObject find(String table, String field, String value) {
		List<JsonObject> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row; a row without an "id" gets the next number of its table. */
	public JsonObject insert(String table, JsonObject row) {
		int last = lastIds.getOrDefault(table, 0);
		if (row.has("id")) {
			try {
				last = Math.max(last, Integer.parseInt(row.get("id").getAsString()));
			} catch (NumberFormatException ignored) {
				// non-numeric ids are kept as they are
			}
		} else {
			last++;
			row.addProperty("id", String.valueOf(last));
		}
		lastIds.put(table, last);
		table(table).add(row);
		return row;
	}

	/** A new number for a table's rows, for ids kept under another field name. */
	public int nextNumber(String table) {
		int next = lastIds.getOrDefault(table, 0) + 1;
		lastIds.put(table, next);
		return next;
	}

	/** Called with each order that becomes paid, so that its module applies the payment's effect. */
	public void onPaid(Consumer<JsonObject> listener) {
		paidListeners.add(listener);
	}

	public void paid(JsonObject order) {
		for (Consumer<JsonObject> listener : paidListeners) {
			listener.accept(order);
		}
	}

	public static String text(JsonObject row, String field) {
		return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
	}
}
