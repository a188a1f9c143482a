package com.google.firebase.sessions

/**
 * Accepts a session event for publishing.
 */
internal interface n {
  /**
   * Implementations publish the given event; m sends it through the data transport.
   */
  fun a(sessionEvent: q)
}
