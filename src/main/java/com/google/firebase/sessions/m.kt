package com.google.firebase.sessions

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.TransportFactory

/**
 * Publishes [q] session events through the data transport.
 */
internal class m(
  private val transportFactoryProvider: com.google.firebase.inject.Provider<TransportFactory>
) : n {
  /**
   * Each call gets a transport for "FIREBASE_APPQUALITY_SESSION". The event's toString() is sent
   * as UTF-8 bytes under the "json" encoding.
   */
  override fun a(sessionEvent: q) {
    transportFactoryProvider
      .get()
      .getTransport<q>(
        "FIREBASE_APPQUALITY_SESSION",
        q::class.java,
        Encoding.of("json"),
        { event -> event.toString().toByteArray(Charsets.UTF_8) }
      )
      .send(Event.ofData(sessionEvent))
  }
}
