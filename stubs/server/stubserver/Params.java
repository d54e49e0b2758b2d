package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A gateway request: its type, api version and parameters. */
public final class Params {
	public final String type, version;
	public final JsonObject json;

	Params(String type, String version, JsonObject json) {
		this.type = type;
		this.version = version;
		this.json = json;
	}

	public boolean has(String key) {
		return json.has(key) && !json.get(key).isJsonNull();
	}

	/** The parameter as text, or "" when it was not sent (or sent as null). */
	public String str(String key) {
		return has(key) ? json.get(key).getAsString() : "";
	}

	public int num(String key, int fallback) {
		String value = str(key).trim();
		try {
			return value.isEmpty() ? fallback : (int) Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public JsonElement get(String key) {
		return json.get(key);
	}
}
