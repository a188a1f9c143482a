/*
 * Each nested part starts as a default object and, except leadConfig, is private with a getter
 * only, so callers can read it but not replace it.
 */
package com.velnevio.mydefaultpname.config

/** The lead-retrieval part of the event config: scanner texts, tag colours, scan settings, licences. */
class LeadRetrieval {
    var leadConfig: LeadConfig = LeadConfig()
    private var colors: Colors = Colors()
    private var settings: Settings = Settings()
    private var licenseInfo: LicenseInfo = LicenseInfo()

    fun getColors() = colors
    fun getSettings() = settings
    fun getLicenseInfo() = licenseInfo

    class LeadConfig {
        /**
         * Nullable text with no default body.
         */
        var instructionsBody: String? = null
    }

    /** Tag colours as "R,G,B". */
    class Colors {
        /**
         * Empty until the config supplies an "R,G,B" text; callers see "" rather than null when it
         * is missing.
         */
        private var productBackgroundColor: String = ""
        private var productTextColor: String = ""
        private var actionBackgroundColor: String = ""
        private var actionTextColor: String = ""
        private var qualifierBackgroundColor: String = ""
        private var qualifierTextColor: String = ""

        fun getProductBackgroundColor() = productBackgroundColor
        fun getProductTextColor() = productTextColor
        fun getActionBackgroundColor() = actionBackgroundColor
        fun getActionTextColor() = actionTextColor
        fun getQualifierBackgroundColor() = qualifierBackgroundColor
        fun getQualifierTextColor() = qualifierTextColor
    }

    class Settings {
        /**
         * Null when the config gives no scan type.
         */
        private var scanType: String? = null
        fun getScanType() = scanType
    }

    class LicenseInfo {
        /**
         * 0 when the config gives no licence count.
         */
        private var licenseCount: Int = 0
        fun getLicenseCount() = licenseCount
    }
}
