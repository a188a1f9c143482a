package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for firebase-perf's FirebasePerfOkHttpClient (the library is not served here): runs the
 * call on the client it was made with, without the performance trace.
 */
public final class FirebasePerfOkHttpClient {
	private FirebasePerfOkHttpClient() {
	}

	public static Response execute(Call call) throws IOException {
		return call.execute();
	}
}
