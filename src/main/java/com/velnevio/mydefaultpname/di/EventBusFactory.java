package com.velnevio.mydefaultpname.di;

import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;

/** The app's one event bus, the default one every screen posts to. */
public final class EventBusFactory implements Factory<EventBus> {
	@Override
	public EventBus get() {
		// The process-wide default bus, so injected and static users reach the same subscribers.
		return EventBus.getDefault();
	}

	public static final class InstanceHolder {
		/**
		 * The factory holds no state, so one shared instance serves every binding.
		 */
		public static final EventBusFactory INSTANCE = new EventBusFactory();
	}
}
