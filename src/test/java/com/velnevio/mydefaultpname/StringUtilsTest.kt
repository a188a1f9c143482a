/*
 * Checks four StringUtils helpers under Robolectric, which supplies the Android Color constants.
 */
package com.velnevio.mydefaultpname

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun coloursAndText() {
        assertEquals(Color.BLACK, StringUtils.parseColor("not a colour", Color.BLACK))
        assertEquals("Austin, TX", StringUtils.formatCityState("Austin", "TX"))
        // A null city drops the comma along with the name, leaving only the state.
        assertEquals("TX", StringUtils.formatCityState(null, "TX"))
        assertEquals("<b>A & B</b> é", StringUtils.decodeHtml("&lt;b&gt;A &amp; B&lt;/b&gt; &#233;"))
        // A string of only a space counts as blank and gets the default.
        assertEquals("fallback", StringUtils.orDefault(" ", "fallback"))
    }
}
