// Stand-in (stubs/) for firebase-sessions' `LogEnvironment`, the type of ApplicationInfo.logEnvironment in the
// copies under src/main/java/com/google/firebase/sessions. firebase-sessions itself is not a dependency: it
// would clash with those copies. They name the type only, so it declares no entries.
package com.google.firebase.sessions

internal enum class LogEnvironment
