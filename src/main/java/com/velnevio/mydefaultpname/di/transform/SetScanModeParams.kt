/*
 * Carries the B2B scan mode flag that SetScanModeUseCase stores.
 */
package com.velnevio.mydefaultpname.di.transform

class SetScanModeParams(val isB2BScanMode: Boolean)
