package com.velnevio.mydefaultpname

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.velnevio.mydefaultpname.database.JsonPersister

/** The countries and their states the profile forms offer. */
class ProfileLocations {

    /** One country with its states, stored one row per country. */
    @DatabaseTable(tableName = "Country")
    class Country {
        @DatabaseField(generatedId = true)
        var id: Int = 0

        @DatabaseField(columnName = "countryName")
        var countryName: String = ""

        /**
         * The states are stored as JSON in one column of the country row, not in a table of their
         * own. This is null when none were stored.
         */
        @DatabaseField(persisterClass = JsonPersister::class)
        var states: List<State>? = null
    }

    class State {
        var stateName: String = ""
    }
}
