/*
 * Carries a lead account id and the notes text to send.
 */
package com.velnevio.mydefaultpname.di.transform

class UpdateNotesParams(val leadAccountId: String, val notes: String)
