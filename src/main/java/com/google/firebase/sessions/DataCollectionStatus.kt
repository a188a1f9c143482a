package com.google.firebase.sessions

/**
 * Holds the current [DataCollectionState] of the product scopes used within the sessions SDK.
 */
data class DataCollectionStatus(
  val performance: DataCollectionState = DataCollectionState.COLLECTION_SDK_NOT_INSTALLED,
  val crashlytics: DataCollectionState = DataCollectionState.COLLECTION_SDK_NOT_INSTALLED,
  val sessionSamplingRate: Double = 1.0
)
