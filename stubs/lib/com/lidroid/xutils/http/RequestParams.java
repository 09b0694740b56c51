// Stand-in for xUtils 2's RequestParams (not served by any registry here): ordered form fields,
// sent as a URL-encoded (UTF-8) body.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RequestParams {
    private final List<String[]> pairs = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        pairs.add(new String[] {name, value});
    }

    /** Removes every name=value pair equal to this one; nothing happens if there is none. */
    public void removeBodyParameter(String name, String value) {
        pairs.removeIf(p -> Objects.equals(p[0], name) && Objects.equals(p[1], value));
    }

    public HttpEntity getEntity() {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) sb.append('&');
            sb.append(encode(p[0])).append('=').append(encode(p[1]));
        }
        return new StringEntity(sb.toString(), ContentType.APPLICATION_FORM_URLENCODED);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
