// Stand-in for xUtils 2's HttpUtils (not served by any registry): posts the request on a worker thread with
// HttpURLConnection (on Android, Apache's https socket factory clashes with the platform's own
// org.apache.http.conn.ssl classes), the body encoded by RequestParams' Apache entity, and hands the answer
// back to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private int timeout = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Starts a new thread for each call and returns nothing, unlike xUtils, whose send returns an
     * HttpHandler that can cancel the request.
     */
    public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    // Always sends POST and ignores the method argument, unlike xUtils, which
                    // sends the request with the HttpMethod it is given.
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    if (params != null) {
                        HttpEntity entity = params.getEntity();
                        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                        try (OutputStream out = connection.getOutputStream()) {
                            entity.writeTo(out);
                        }
                    }
                    int status = connection.getResponseCode();
                    String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                    if (status == 200) {
                        deliver(callBack, new ResponseInfo<String>(body), null, null);
                    } else {
                        deliver(callBack, null, new HttpException("HTTP " + status), body);
                    }
                } catch (Exception e) {
                    deliver(callBack, null, new HttpException(e), e.getMessage());
                }
            }
        }.start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream input = in) {
            for (int n; (n = input.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    private void deliver(final RequestCallBack<String> callBack, final ResponseInfo<String> info,
                         final HttpException error, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(error, message);
                }
            }
        });
    }
}
