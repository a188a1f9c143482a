/*
 * Every area object except settings starts as a default, so a config whose JSON lacks an area
 * still answers with default values.
 */
package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.posters.PosterSettings
import com.velnevio.mydefaultpname.presentations.PresentationSettings

/** The event's settings JSON inside its config: one settings object per area. */
class EventJson {
    var presentationSettings: PresentationSettings = PresentationSettings()
    var sessionSettings: SessionSettings = SessionSettings()
    var boostSettings: BoostSettings = BoostSettings()
    var generalSettings: GeneralSettings = GeneralSettings()
    /**
     * The only nullable area; readers must check it before reading isSpeakerRoleSuppressed.
     */
    var settings: Settings? = null
    var expoSettings: ExpoSettings = ExpoSettings()
    var posterSettings: PosterSettings = PosterSettings()
    var badgeSettings: BadgeSettings = BadgeSettings()

    /** Colours (hex) of the blue, yellow and red presentation labels. */
    class GeneralSettings {
        // The defaults a new object starts with; each is a hex colour string.
        var blueBackgroundColor: String = "#1565C0"
        var blueTextColor: String = "#FFFFFF"
        var yellowBackgroundColor: String = "#F9A825"
        var yellowTextColor: String = "#000000"
        var redBackgroundColor: String = "#C62828"
        var redTextColor: String = "#FFFFFF"
    }

    class Settings {
        var isSpeakerRoleSuppressed: Boolean = false
    }

    class ExpoSettings {
        /**
         * Read by ExpoActivity to hide its index button.
         */
        var isBoothIndexHidden: Boolean = false
    }
}
