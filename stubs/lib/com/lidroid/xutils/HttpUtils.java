// Stand-in for xUtils 2's HttpUtils (not served by any registry here): form POST and file
// download over HttpURLConnection on a worker thread, with callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int timeoutMs) {
        timeout = timeoutMs;
    }

    /** Any status is a success (result = body as UTF-8); only I/O errors go to onFailure. */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        // Every status code ends in onSuccess with the body as the result, even 4xx and 5xx,
        // unlike xUtils 2, which sends a status of 300 or more to onFailure.
        start(callBack, () -> {
            HttpURLConnection c = open(url);
            try {
                c.setRequestMethod(method.name());
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    params.getEntity().writeTo(out);
                }
                int code = c.getResponseCode();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                if (in != null) copy(in, body);
                return new ResponseInfo<>(code, new String(body.toByteArray(), "UTF-8"));
            } finally {
                c.disconnect();
            }
        });
    }

    /** Saves the body to target (always a fresh, whole download); a non-2xx status fails. */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        // autoResume and autoRename are ignored, so the file is always downloaded whole and saved
        // under target; xUtils 2 can resume a partial file and take the name from the response.
        start(callBack, () -> {
            HttpURLConnection c = open(url);
            File file = new File(target);
            try {
                int code = c.getResponseCode();
                if (code / 100 != 2) throw new IOException("HTTP " + code + " from " + url);
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null) dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(c.getInputStream(), out);
                } catch (IOException e) {
                    file.delete();
                    throw e;
                }
                return new ResponseInfo<>(code, file);
            } finally {
                c.disconnect();
            }
        });
    }

    private interface Job<T> {
        ResponseInfo<T> run() throws IOException;
    }

    private static <T> void start(RequestCallBack<T> callBack, Job<T> job) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ResponseInfo<T> info = job.run();
                main.post(() -> callBack.onSuccess(info));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callBack.onFailure(new HttpException(e), e.toString()));
            }
        }).start();
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        return c;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream i = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) != -1; ) out.write(buf, 0, n);
        }
    }
}
