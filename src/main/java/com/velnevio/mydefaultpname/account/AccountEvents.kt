package com.velnevio.mydefaultpname.account

/** EventBus: the account of this event is locked; the parser holds its lock string. */
class LockEvent(val parser: LockDataParser, val accountEventID: String?)

/** EventBus: the account has no lock (any more). */
class LockRemovedEvent

/** EventBus: the account asked for is not stored. */
class AccountNotFoundEvent

/** EventBus: an event's local data was wiped (service.CleanDataService). */
class DataClearedEvent
