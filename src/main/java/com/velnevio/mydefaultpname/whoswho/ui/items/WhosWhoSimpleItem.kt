package com.velnevio.mydefaultpname.whoswho.ui.items

import com.velnevio.mydefaultpname.activities.SearchFilterState
import com.velnevio.mydefaultpname.conference.Conference

/** The who's-who entry of display type "0": the unfiltered list of the conference's event, shown as [title]. */
class WhosWhoSimpleItem(conference: Conference, val title: String) : SearchFilterState("0", conference.eventId)
