package com.velnevio.mydefaultpname.attendees.profileEditor

/** What a profile-editor subpage asks for. */
enum class ProfileEditorSubpageType { CHECKBOXES, SINGLE_SELECT, SELECT_RIBBONS }
