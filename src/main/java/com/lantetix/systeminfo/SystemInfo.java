/*
 * Collects device and app facts once in init and turns them into request URLs. request sends a GET
 * on one background thread and delivers the status and the first line of the body back on the main
 * thread. init must run before url or request, since both read the static fields it fills.
 */
package com.lantetix.systeminfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.*;
import java.net.*;
import java.util.concurrent.*;
import java.util.function.BiConsumer;

/** The facts that requests carry, and the server URL from the manifest's meta-data. */
public class SystemInfo {
	public static String packageName, deviceId, model, osVersion, serverUrl;
	// One thread, so requests leave in the order they are made.
	private static final ExecutorService network = Executors.newSingleThreadExecutor();

	public static void init(Context context) {
		packageName = context.getPackageName();
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		model = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
		try {
			// A manifest without the RG_SERVER_URL key leaves serverUrl null.
			serverUrl = context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA).metaData.getString("RG_SERVER_URL");
		} catch (PackageManager.NameNotFoundException e) {
			SdkLog.debug("没有服务器地址: " + e);
		}
	}

	public static String url(String path, String... params) {
		Uri.Builder builder = Uri.parse(serverUrl + path).buildUpon()
				.appendQueryParameter("package", packageName).appendQueryParameter("device", deviceId)
				.appendQueryParameter("model", model).appendQueryParameter("os", osVersion);
		// params are key/value pairs: url("report", "appid", "app1", "type", "1") yields serverUrl
		// + "report?package=...&device=...&model=...&os=...&appid=app1&type=1". An odd count
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			builder.appendQueryParameter(params[i], params[i + 1]);
		}
		return builder.toString();
	}

	/** Off the main thread; result gets the HTTP status (0: unreachable) and body (or null). */
	public static void request(String path, BiConsumer<Integer, String> result, String... params) {
		// The URL is built on the caller's thread, so a later change to serverUrl does not affect
		// requests already queued.
		String address = url(path, params);
		network.execute(() -> {
			int code = 0;
			String body = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				code = connection.getResponseCode();
				if (code == 200) {
					try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
						// Only the first line of the body is delivered; a status other than 200
						// leaves body null.
						body = in.readLine();
					}
				}
			} catch (IOException e) {
				SdkLog.debug(address + ": " + e);
			}
			// These are effectively final copies, since the lambda below cannot capture the
			// reassigned code and body.
			int status = code;
			String line = body;
			new Handler(Looper.getMainLooper()).post(() -> result.accept(status, line));
		});
	}
}
