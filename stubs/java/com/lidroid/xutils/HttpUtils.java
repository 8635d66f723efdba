// Stand-in for xUtils 2's HttpUtils (not served by any registry): sends the request with Apache HttpClient's
// DefaultHttpClient, as the app's own PostByCookie does, on a worker thread and hands the body back to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    private int timeout = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        new Thread() {
            @Override
            public void run() {
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
                HttpConnectionParams.setSoTimeout(httpParams, timeout);
                DefaultHttpClient client = new DefaultHttpClient(httpParams);
                HttpPost post = new HttpPost(url);
                try {
                    if (params != null) {
                        post.setEntity(params.getEntity());
                    }
                    HttpResponse response = client.execute(post);
                    final int status = response.getStatusLine().getStatusCode();
                    final String body = EntityUtils.toString(response.getEntity(), "utf-8");
                    if (status == 200) {
                        deliver(callBack, new ResponseInfo<String>(body), null, null);
                    } else {
                        deliver(callBack, null, new HttpException("HTTP " + status), body);
                    }
                } catch (Exception e) {
                    deliver(callBack, null, new HttpException(e), e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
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
