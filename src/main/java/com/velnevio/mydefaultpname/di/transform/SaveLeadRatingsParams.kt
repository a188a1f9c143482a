/*
 * Carries a lead account id and the integer rating to send.
 */
package com.velnevio.mydefaultpname.di.transform

class SaveLeadRatingsParams(val leadAccountId: String, val ratings: Int)
