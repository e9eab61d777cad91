package com.taltevio.llt.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kanguo.library.http.OnHttpListener;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.http.HttpConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

/**
 * Base of the app's biz classes: form POSTs to the server off the main thread. The server answers
 * {"code":200,"msg":"...","data":...}; data is mapped onto the class that the call names and handed to
 * the listener on the main thread, another code goes to onFailure with the server's message and code,
 * and a network fault to onFailure with code -1. The base URL is HttpConstants.BASE_URL unless the
 * system property llt.base_url names another.
 */
public class HttpBizBase {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Gson GSON = new Gson();

	protected DbConfig config;
	private OnHttpListener mListener;
	private int mRequestCode;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public HttpBizBase(Context context) {
		this.config = MainApplication.getmDbConfig();
	}

	public void setHttpListener(OnHttpListener listener) {
		mListener = listener;
	}

	/**
	 * The code goes with every later request of this biz until it is changed.
	 */
	public void addRequestCode(int requestCode) {
		mRequestCode = requestCode;
	}

	protected void doPost(final String path, final Class<?> cls, final List<NameValuePair> params) {
		final int requestCode = mRequestCode;
		final OnHttpListener listener = mListener;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Runnable answer;
				try {
					JsonObject json = JsonParser.parseString(post(path, params)).getAsJsonObject();
					final int code = json.get("code").getAsInt();
					final String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
					JsonElement data = json.get("data");
					final Object result = data == null || data.isJsonNull() ? null : GSON.fromJson(data, cls);
					answer = new Runnable() {
						@Override
						public void run() {
							if (code == 200) {
								listener.onResponse(result, requestCode);
							} else {
								listener.onFailure(msg, code, requestCode);
							}
						}
					};
				} catch (final Exception e) {
					answer = new Runnable() {
						@Override
						public void run() {
							listener.onFailure("网络异常，请稍后再试", -1, requestCode);
						}
					};
				}
				if (listener != null) {
					mMainHandler.post(answer);
				}
			}
		});
	}

	private static String post(String path, List<NameValuePair> params) throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		}
		String base = System.getProperty("llt.base_url", HttpConstants.BASE_URL);
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
