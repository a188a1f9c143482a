/*
 * Carries the device guid and name for handing a licence back.
 */
package com.velnevio.mydefaultpname.di.transform

class RelinquishLicenseParams(val deviceGuid: String, val deviceName: String)
