package com.velnevio.mydefaultpname.attendees.profileEditor

/** The profile editor's pages as the event config delivers them. */
class ProfileEditorData {
    /**
     * Empty by default, so a config without pages yields no pages rather than null.
     */
    var pages: List<Page> = emptyList()

    class Page {
        var title: String? = null
        var instructions: String? = null
        var bgHexColor: String? = null
        var headingBgHexColor: String? = null
        var headingFgHexColor: String? = null
        var instructionsFgHexColor: String? = null
        var subpages: List<Subpage> = emptyList()
    }

    class Subpage {
        /** Address of the subpage's icon. */
        var icon: String? = null
        var title: String = ""
        var titleHexColor: String? = null
        var borderHexColor: String? = null
        /**
         * CHECKBOXES applies when the config names no subpageType.
         */
        var subpageType: ProfileEditorSubpageType = ProfileEditorSubpageType.CHECKBOXES
        /** Names what the subpage edits, e.g. "categories", "tracks" or a share setting. */
        var tag: String = ""
        /**
         * 0 unless the config sets a count.
         */
        var numPullDowns: Int = 0
        /**
         * Null and an empty list are distinct: null means the config gave no items.
         */
        var multiSelectItems: List<Item>? = null
        var dataLabel: String? = null
        var instructions: String? = null
    }

    class Item {
        var label: String = ""
    }
}
