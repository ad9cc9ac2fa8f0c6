/*
 * post builds the form, calls onBefore and enqueues the call on one shared client. Each outcome of
 * the async callback is posted through Platform, so exactly one of onResponse or onError reaches
 * the caller, always followed by onAfter.
 */
package com.prilalio.sdk;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.welvavan.Platform;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's form POST: sends params form-urlencoded with okhttp and reports to the StringCallback as okhttputils
 * does: onBefore on the calling thread, then onResponse (HTTP 2xx body) or onError, then onAfter, on the main thread.
 */
public class VersionTheSheyOkHttp {

	/**
	 * Shared, so connections and threads are pooled across calls; connect, read and write each
	 * give up after 10 seconds.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.writeTimeout(10, TimeUnit.SECONDS)
			.build();

	public static void post(String url, Map<String, String> params, final StringCallback callback) {
		FormBody.Builder form = new FormBody.Builder();
		// A null map sends an empty form.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.add(entry.getKey(), entry.getValue());
			}
		}
		Request request = new Request.Builder().url(url).post(form.build()).build();
		// Every request reports id 0, so a callback shared by two calls cannot tell them apart.
		final int id = 0;
		callback.onBefore(request, id);
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendError(call, e, callback, id);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (call.isCanceled()) {
						sendError(call, new IOException("Canceled!"), callback, id);
					} else if (!response.isSuccessful()) {
						sendError(call, new IOException("request failed , response's code is : " + response.code()), callback, id);
					} else {
						// The body is read here on OkHttp's thread, because it has to be consumed
						// before the response closes in finally.
						final String body = response.body().string();
						Platform.get().execute(new Runnable() {
							@Override
							public void run() {
								callback.onResponse(body, id);
								callback.onAfter(id);
							}
						});
					}
				} catch (Exception e) {
					// A failure while reading the body also becomes onError.
					sendError(call, e, callback, id);
				} finally {
					// Runs on every branch and releases the connection once the body is read or
					// the error is queued.
					response.close();
				}
			}
		});
	}

	private static void sendError(final Call call, final Exception e, final StringCallback callback, final int id) {
		Platform.get().execute(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e, id);
				callback.onAfter(id);
			}
		});
	}
}
