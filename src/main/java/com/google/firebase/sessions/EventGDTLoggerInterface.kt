package com.google.firebase.sessions

/**
 * Accepts a session event for publishing.
 */
internal interface EventGDTLoggerInterface {
  /**
   * Implementations publish the given event; EventGDTLogger sends it through the data transport.
   */
  fun log(sessionEvent: SessionEvent)
}
