// Stand-in for xUtils 2's HttpRequest (not served by any registry here): only the method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only POST; xUtils 2 also has GET, PUT and DELETE.
     */
    public enum HttpMethod { POST }
}
