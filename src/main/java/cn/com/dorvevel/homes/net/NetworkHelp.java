/*
 * Sends a form-encoded POST through one shared OkHttp client and reports the outcome to a
 * NetworkReturnDataListener. Every listener call is posted to the main thread through one shared
 * Handler. The outcomes are onError with one of the ERROR_ codes, onNotData for a blank body, or
 * onSuccessful with the body parsed by Gson into beanClass. The what and showLoading values are
 * passed through untouched, so a caller can tell its requests apart.
 */
package cn.com.dorvevel.homes.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.utils.NetUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the cloud service and hands the JSON answer, parsed into the given bean class,
 * to the listener on the main thread.
 */
public class NetworkHelp {
    /**
     * Passed to onError as errorType: 1 no connection (checked before sending), 2 the call itself
     * failed, 3 a non-success HTTP status, 4 a body Gson could not parse into the bean class.
     */
    public static final int ERROR_NO_NETWORK = 1;
    public static final int ERROR_REQUEST = 2;
    public static final int ERROR_SERVER = 3;
    public static final int ERROR_DATA = 4;

    /**
     * Shared by every instance and request, so OkHttp's connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper; OkHttp runs callbacks on its own threads, so each listener call is
     * posted through here.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void requestNet(String url, Map<String, String> params, final NetworkReturnDataListener listener,
                           final Class<?> beanClass, final int what, final boolean showLoading) {
        // Checked first so an offline request fails without reaching OkHttp; the error still
        // arrives asynchronously through the handler.
        if (!NetUtils.isNetworkConnected(MyApplication.getInstance())) {
            error(listener, ERROR_NO_NETWORK, "no network", what, showLoading);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field rather than being handed to FormBody.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(listener, ERROR_REQUEST, String.valueOf(e.getMessage()), what, showLoading);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the status check so an error message can include the body; reading
                // consumes and closes it.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // The message is the status code, a space, then the raw body; a 404 gives "404
                    // " followed by whatever the server sent.
                    error(listener, ERROR_SERVER, response.code() + " " + body, what, showLoading);
                    return;
                }
                // A blank or whitespace-only body is reported as no data instead of being handed
                // to Gson.
                if (body.trim().isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNotData(what, showLoading);
                        }
                    });
                    return;
                }
                final Object bean;
                // Any parse exception becomes ERROR_DATA, with the raw body as the message.
                try {
                    bean = new Gson().fromJson(body, beanClass);
                } catch (Exception e) {
                    error(listener, ERROR_DATA, body, what, showLoading);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccessful(bean, what, showLoading);
                    }
                });
            }
        });
    }

    private static void error(final NetworkReturnDataListener listener, final int type, final String message,
                              final int what, final boolean showLoading) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(type, message, what, showLoading);
            }
        });
    }
}
