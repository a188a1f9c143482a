/*
 * Sends each SessionEvent through the data transport library. Every log call asks the provider for
 * a TransportFactory, gets a JSON-encoded transport and sends the event wrapped as data.
 */
package com.google.firebase.sessions

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.TransportFactory
import com.google.firebase.inject.Provider

/**
 * Publishes [SessionEvent] session events through the data transport.
 */
internal class EventGDTLogger(
  private val transportFactoryProvider: Provider<TransportFactory>
) : EventGDTLoggerInterface {
  override fun log(sessionEvent: SessionEvent) {
    // The transport turns an event into bytes by encoding the result of its toString as UTF-8.
    transportFactoryProvider
      .get()
      .getTransport<SessionEvent>(
        "FIREBASE_APPQUALITY_SESSION",
        SessionEvent::class.java,
        Encoding.of("json"),
        { event -> event.toString().toByteArray(Charsets.UTF_8) }
      )
      .send(Event.ofData(sessionEvent))
  }
}
