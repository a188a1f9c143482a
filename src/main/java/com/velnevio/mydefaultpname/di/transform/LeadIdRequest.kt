/*
 * Carries the lead account id that GetLeadUseCase passes to getLead.
 */
package com.velnevio.mydefaultpname.di.transform

class LeadIdRequest(val leadAccountId: String)
