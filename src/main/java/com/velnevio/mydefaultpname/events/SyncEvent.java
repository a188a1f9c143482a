package com.velnevio.mydefaultpname.events;

/**
 * Posted on the EventBus when a sync of the event's data has finished; the type says which kind of
 * data it brought (2: posters).
 */
public class SyncEvent {

	/**
	 * Which kind of data the sync brought; 2 is posters.
	 */
	private final int type;

	public SyncEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
