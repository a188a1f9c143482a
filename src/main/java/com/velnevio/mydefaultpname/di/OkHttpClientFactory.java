package com.velnevio.mydefaultpname.di;

import com.velnevio.mydefaultpname.StringUtils;

import dagger.internal.Factory;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's one shared OkHttpClient. The setting "hostOverride" (an address such as
 * http://127.0.0.1:8080) sends every request of this client to that address instead of the
 * host the code names, keeping the path and query; unset, requests go where they are addressed.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
	public static final String HOST_OVERRIDE = "hostOverride";

	@Override
	public OkHttpClient get() {
		return new OkHttpClient.Builder().addInterceptor(chain -> {
			Request request = chain.request();
			// Read on every request, so a changed setting applies without building a new client. A
			// value HttpUrl cannot parse gives null and leaves the request as it is.
			HttpUrl override = HttpUrl.parse(StringUtils.getVal(HOST_OVERRIDE));
			if (override != null) {
				// Only scheme, host and port change; path, query, headers and body stay. The
				// override's port() is its explicit port or its scheme's default.
				HttpUrl url = request.url().newBuilder()
						.scheme(override.scheme()).host(override.host()).port(override.port()).build();
				request = request.newBuilder().url(url).build();
			}
			return chain.proceed(request);
		}).build();
	}

	public static final class InstanceHolder {
		public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();
	}
}
