package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import java.io.Serializable

/** The answers given to one lead-form question; a lead's list is stored as JSON with the lead. */
class LeadAnswer(val questionId: Int, val answers: ArrayList<String>) : Serializable
