package com.velnevio.mydefaultpname.http.client;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.janus.apps.JanusAppParams;
import com.velnevio.mydefaultpname.parser.Parser;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/** Posts a request's parameters to a URL on the app's shared HTTP client and parses the reply. */
public final class HttpRequestBuilder {

	private String url;

	public static HttpRequestBuilder newBuilder() {
		return new HttpRequestBuilder();
	}

	public HttpRequestBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * Posts the params as a form to url (the builder's URL when null) and hands the reply to the
	 * parser, or to the params' own parsing when the parser is null. False when the server cannot
	 * be reached, answers with an error or the reply is not understood.
	 */
	public boolean send(String url, JanusAppParams params, Parser parser) {
		// A null url falls back to the one given to setUrl.
		String target = url != null ? url : this.url;
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> field : params.fields().entrySet()) {
			form.add(field.getKey(), field.getValue());
		}
		Request request = new Request.Builder().url(target).post(form.build()).build();
		// Try-with-resources closes the response, and its body with it, on every path, including
		// the early false.
		try (Response response = EventScribeApplication.getHttpClient().newCall(request).execute()) {
			ResponseBody body = response.body();
			// An error status or a missing body counts as failure before any parsing.
			if (!response.isSuccessful() || body == null) {
				Timber.w("%s answered %d", target, response.code());
				return false;
			}
			// body.string() reads the whole reply into memory, and a body can be read only once.
			return (parser != null ? parser : params).parse(body.string(), target);
		} catch (IOException e) {
			// Network failures are logged and turned into false; a runtime exception thrown by the
			// parser is not caught here.
			Timber.w(e, "%s not reached", target);
			return false;
		}
	}
}
