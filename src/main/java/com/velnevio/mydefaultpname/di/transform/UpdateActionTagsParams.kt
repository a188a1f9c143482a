/*
 * Carries a lead account id and its action tags as one string.
 */
package com.velnevio.mydefaultpname.di.transform

class UpdateActionTagsParams(val leadAccountId: String, val actionTags: String)
