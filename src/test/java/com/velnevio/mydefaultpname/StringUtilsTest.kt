package com.velnevio.mydefaultpname

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {


    @Test
    fun preferencesRoundTripAndUnsetIsMinusOne() {
        assertEquals("-1", StringUtils.getVal("loadedEventID"))
        StringUtils.storeEventAndClient("777", "42")
        assertEquals("777", StringUtils.getVal("loadedEventID"))
        StringUtils.putEventPreference("viewedTutorial", "1", "777")
        assertEquals("1", StringUtils.getVal("viewedTutorial777"))
        StringUtils.putPreference("loadedContainerType", "3")
        assertEquals(3, StringUtils.getIntVal("loadedContainerType", 2))
        StringUtils.putPreference("loadedContainerType", "x")
        assertEquals(2, StringUtils.getIntVal("loadedContainerType", 2))
    }

    @Test
    fun flagsColoursAndText() {
        assertTrue(StringUtils.isTrue("1") && StringUtils.isTrue("Yes") && StringUtils.isTrue("true"))
        assertFalse(StringUtils.isTrue("0") || StringUtils.isTrue(null))
        assertEquals(Color.RED, StringUtils.parseColor("FF0000", Color.BLACK))
        assertEquals(Color.BLACK, StringUtils.parseColor("not a colour", Color.BLACK))
        assertEquals(".pdf", StringUtils.getFileExtension("https://host.example/a/File.PDF?x=1.2"))
        assertEquals("", StringUtils.getFileExtension("https://host.example/a.b/file"))
        assertEquals("Austin, TX", StringUtils.formatCityState("Austin", "TX"))
        assertEquals("TX", StringUtils.formatCityState(null, "TX"))
        assertEquals("<b>A & B</b> é", StringUtils.decodeHtml("&lt;b&gt;A &amp; B&lt;/b&gt; &#233;"))
        assertEquals("fallback", StringUtils.orDefault(" ", "fallback"))
    }
}
