/*
 * Carries the lead account id for the id, profile and tag lookups.
 */
package com.velnevio.mydefaultpname.di.transform

class LeadAccountParams(val leadAccountId: String)
