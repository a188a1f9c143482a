/*
 * Keeps just the lead repository passed in; defines no method.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository

class GetAppUserUseCase(val leadRepository: LeadRepository)
