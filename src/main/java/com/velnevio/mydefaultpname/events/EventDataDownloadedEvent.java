package com.velnevio.mydefaultpname.events;

/** Posted on EventBus when the event's data downloads have finished (its images follow). */
public class EventDataDownloadedEvent {
	/**
	 * The event whose data finished; subscribers can ignore other events.
	 */
	public final String eventId;

	public EventDataDownloadedEvent(String eventId) {
		this.eventId = eventId;
	}
}
