/*
 * Network task that builds request parameters from the application context and sends them to a
 * fixed event-list URL, returning send's boolean result; isRequired returns true.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.http.client.HttpRequestBuilder;
import com.velnevio.mydefaultpname.network.NetworkTask;

public class JanusEventListSync implements NetworkTask {
	public JanusEventListSync(String appEventId) {
	}

	@Override
	public boolean download() {
		
		JanusAppParams params = new JanusAppParams(EventScribeApplication.getAppContext());
	HttpRequestBuilder	request = HttpRequestBuilder.newBuilder().setUrl("https://app-host.example/app/janus/EventList2018-01.asp?cid=11721");
	return request.send("https://app-host.example/app/janus/EventList2018-01.asp?cid=11721", params, null);
	}

	@Override
	public boolean isRequired() {
		
		return true;
	}
}
