// Stand-in (stubs/) for firebase-sessions' session event type `SessionEvent`, named by the copies under
// src/main/java/com/google/firebase/sessions (EventGDTLoggerInterface.kt, EventGDTLogger.kt). firebase-sessions
// itself is not a dependency: it would clash with those copies. They only name the type and encode it with toString().
package com.google.firebase.sessions

internal class SessionEvent
