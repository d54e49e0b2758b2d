// Stands in for com.lzy.okhttputils.cookie.store.PersistentCookieStore (okhttp-utils): OkHttp's cookie jar, keeping
// cookies per host and saving the lasting ones in SharedPreferences (needs OkHttpUtils.init first).
package com.lzy.okhttputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {
    private final SharedPreferences prefs = OkHttpUtils.getContext().getSharedPreferences("okhttputils_cookies", Context.MODE_PRIVATE);
    /** host -> (name, domain, path) -> cookie */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        Map<String, Cookie> hostCookies = forHost(url);
        for (Cookie cookie : received) hostCookies.put(key(cookie), cookie);
        StringBuilder saved = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            if (cookie.persistent()) saved.append(cookie).append('\n');
        }
        // Lasting cookies are saved here as their Set-Cookie text, one per line, under the host
        // name. The library saves each cookie serialised and hex-encoded under a key of its own.
        prefs.edit().putString(url.host(), saved.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Iterator<Cookie> it = forHost(url).values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) it.remove();
            else if (cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    private Map<String, Cookie> forHost(HttpUrl url) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            for (String line : prefs.getString(url.host(), "").split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) hostCookies.put(key(cookie), cookie);
            }
            cookies.put(url.host(), hostCookies);
        }
        return hostCookies;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }
}
