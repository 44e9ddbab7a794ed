/*
 * Wraps xUtils HTTP requests behind a lazily created singleton. Each verb method funnels into
 * request, which passes success, cancellation and finish straight to the caller's HttpCallback.
 * Failures are sorted there: an HttpException whose body Gson can read as ErrorResultModel goes to
 * onCommonError, and everything else goes to onError. The shared Gson instance is used only for
 * those error bodies.
 */
package com.belmedor.library.xutil.http;

import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求（xUtils）：2xx 的返回体交给 onSuccess，错误状态码及其 JSON 返回体交给 onCommonError，
 * 连不上服务器等失败交给 onError，onFinished 每次都会调用。
 */
public class HttpUtils {

    /**
     * Created on the first getSington call. The synchronized accessor keeps two threads from each
     * creating an instance.
     */
    private static HttpUtils sington;
    private final Gson gson = new Gson();

    public static synchronized HttpUtils getSington() {
        if (sington == null) {
            sington = new HttpUtils();
        }
        return sington;
    }

    /**
     * Extends xUtils' CommonCallback with onCommonError, so callers receive server error bodies
     * already parsed.
     */
    public interface HttpCallback extends Callback.CommonCallback<String> {
        void onCommonError(ErrorResultModel errorResultModel);
    }

    public void get(String url, HttpCallback callback) {
        get(new RequestParams(url), callback);
    }

    public void get(RequestParams params, HttpCallback callback) {
        request(HttpMethod.GET, params, callback);
    }

    public void post(RequestParams params, HttpCallback callback) {
        request(HttpMethod.POST, params, callback);
    }

    public void put(RequestParams params, HttpCallback callback) {
        request(HttpMethod.PUT, params, callback);
    }

    public void delete(RequestParams params, HttpCallback callback) {
        request(HttpMethod.DELETE, params, callback);
    }

    private void request(HttpMethod method, RequestParams params, final HttpCallback callback) {
        x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ErrorResultModel model = null;
                // Only HTTP status errors carry a response body. Timeouts and connection failures
                // skip parsing and go to onError.
                if (ex instanceof HttpException) {
                    try {
                        // A body that is not valid JSON throws JsonSyntaxException and falls
                        // through to onError. A null or empty body makes fromJson return null,
                        // with the same outcome.
                        model = gson.fromJson(((HttpException) ex).getResult(), ErrorResultModel.class);
                    } catch (JsonSyntaxException e) {
                        model = null;
                    }
                }
                // Any JSON object yields a model, even without these keys. For example, "{}"
                // reaches onCommonError with status 0 and a null message.
                if (model != null) {
                    callback.onCommonError(model);
                } else {
                    callback.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }
}
