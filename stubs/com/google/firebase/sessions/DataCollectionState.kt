// Stand-in (stubs/) for firebase-sessions' `DataCollectionState`, used by DataCollectionStatus.kt in the copies
// under src/main/java/com/google/firebase/sessions. firebase-sessions itself is not a dependency: it would clash
// with those copies. Only the entry they use.
package com.google.firebase.sessions

enum class DataCollectionState {
  COLLECTION_SDK_NOT_INSTALLED
}
