package com.google.firebase.sessions

import com.google.android.datatransport.b_2
import com.google.android.datatransport.c_2
import com.google.android.datatransport.f_2

/**
 * Publishes [q] session events through the data transport.
 */
internal class m(
  private val transportFactoryProvider: com.google.firebase.o.b_2<f_2>
) : n {
  /**
   * Each call gets a transport for "FIREBASE_APPQUALITY_SESSION". The event's toString() is sent
   * as UTF-8 bytes under the "json" encoding.
   */
  override fun a(sessionEvent: q) {
    transportFactoryProvider
      .get()
      .a<q>(
        "FIREBASE_APPQUALITY_SESSION",
        q::class.java,
        b_2.b("json"),
        { event -> event.toString().toByteArray(Charsets.UTF_8) }
      )
      .a(c_2.d(sessionEvent))
  }
}
