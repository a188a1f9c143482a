package com.velnevio.mydefaultpname.whoswho.ui.items

import com.velnevio.mydefaultpname.activities.SearchFilterState
import com.velnevio.mydefaultpname.conference.Conference

/** The who's-who entry of any other display type: the conference's list narrowed to that type (its key), shown as [title]. */
class WhosWhoConferenceItem(conference: Conference, displayType: String, val title: String) :
    SearchFilterState(displayType, conference.eventId)
