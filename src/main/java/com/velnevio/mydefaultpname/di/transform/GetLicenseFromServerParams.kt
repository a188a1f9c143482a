/*
 * Carries the device guid and name for a server licence request.
 */
package com.velnevio.mydefaultpname.di.transform

class GetLicenseFromServerParams(val deviceGuid: String, val deviceName: String)
