package com.velnevio.mydefaultpname.events;

import com.velnevio.mydefaultpname.config.ConfigInfo;

/** Posted on EventBus when the event's config has been downloaded and stored. */
public class ConfigDownloadedEvent {
	/**
	 * The downloaded config, so subscribers need not read it again.
	 */
	public final ConfigInfo configInfo;

	public ConfigDownloadedEvent(ConfigInfo configInfo) {
		this.configInfo = configInfo;
	}
}
