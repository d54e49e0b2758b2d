package com.dalmenix.jinpuyiyuan.utils.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to the back end's gateway: the request type, the api version and the parameters, the
 * parameters as JSON encoded with DESUtil. The reply {code, msg, data} is parsed with the call's
 * type: code "0" goes to the request listener with the data, any other code to the error listener
 * with the server's message.
 */
public class ByJsonRequest<T> extends Request<T> {
	/** The gateway every request is posted to. */
	public static String URL = "http://api.hospital.example:8087/gateway";
	/** The DES key of the parameters, shared with the server. */
	public static String DES_KEY = "jinpu.by";

	private static final Gson gson = new Gson();
	private final Builder<T> builder;

	private ByJsonRequest(Builder<T> builder) {
		// Volley's own error listener is left null; deliverError below sends failures to the
		// builder's listener instead.
		super(Method.POST, URL, null);
		this.builder = builder;
		// Ten-second timeout and zero retries, so a request is never posted twice.
		setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() {
		return builder.headers;
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	@Override
	public byte[] getBody() {
		// The parameters are serialized and encoded only when Volley asks for the body, so changes
		// to the caller's map before then are sent.
		String data = DESUtil.encode(gson.toJson(builder.params), DES_KEY);
		try {
			// Each value is URL-encoded because it may hold characters that are special in a form
			// body, such as '&', '=' or '+'.
			return ("type=" + URLEncoder.encode(builder.type, "UTF-8") + "&ver=" + URLEncoder.encode(builder.version, "UTF-8")
					+ "&data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8);
		} catch (UnsupportedEncodingException e) {
			// Every Java runtime supports UTF-8, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			JsonObject reply = JsonParser.parseString(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
			// A reply without "code" throws here, and the catch below turns that into a
			// ParseError.
			String code = reply.get("code").getAsString();
			// An absent or JSON-null msg becomes "", never null.
			String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
			if (!BaseNetRepository.SUCCESS.equals(code)) {
				return Response.error(new CodeFailure(code, msg));
			}
			JsonElement data = reply.get("data");
			T result = gson.fromJson(data, builder.returnType);
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (RuntimeException e) {
			// Any malformed reply ends up here, and deliverError reports it with code "0".
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// Both listeners are optional; a missing one drops the result.
		if (builder.requestListener != null) {
			builder.requestListener.onResponse(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		if (builder.errorListener == null) {
			return;
		}
		if (error instanceof CodeFailure) {
			CodeFailure failure = (CodeFailure) error;
			// A server failure reaches the listener as a CodeErrorException carrying the server's
			// code and message.
			builder.errorListener.onErrorResponse(new CodeErrorException(failure.msg), failure.code, failure.msg);
		} else {
			// a reply whose data does not fit the type carries the success code on the error path
			builder.errorListener.onErrorResponse(error, error instanceof ParseError ? "0" : "-2", error.getMessage());
		}
	}

	/** Carries a reply's code and message from the network thread to the delivery. */
	private static class CodeFailure extends VolleyError {
		final String code, msg;

		CodeFailure(String code, String msg) {
			super(msg);
			this.code = code;
			this.msg = msg;
		}
	}

	public static class Builder<T> {
		private String type, version;
		private Map<String, Object> params;
		private Type returnType;
		private XRequestListener<T> requestListener;
		private XErrorListener errorListener;
		private final Map<String, String> headers = new HashMap<>();

		/**
		 * The map is kept, not copied, and is read only when the body is built.
		 */
		public Builder<T> setTypeVerParamsAndReturnClass(String type, String version, Map params, Type returnType) {
			this.type = type;
			this.version = version;
			this.params = params;
			this.returnType = returnType;
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder<T> requestListener(XRequestListener<?> requestListener) {
			// The cast is not checked. The listener must take the type that returnType parses to,
			// or delivery fails with a ClassCastException.
			this.requestListener = (XRequestListener<T>) requestListener;
			return this;
		}

		public Builder<T> errorListener(XErrorListener errorListener) {
			this.errorListener = errorListener;
			return this;
		}

		public Builder<T> addHeader(String key, String value) {
			headers.put(key, value);
			return this;
		}

		public void desEncodeThenBuildAndSend() {
			// Each call queues a new request, so calling it twice sends the request twice.
			MyApplication.addRequest(new ByJsonRequest<>(this));
		}
	}
}
