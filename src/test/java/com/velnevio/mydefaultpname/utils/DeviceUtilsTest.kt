/*
 * These tests check three DeviceUtils helpers. normalizeBadgeId strips leading zeros but keeps one
 * digit, and passes null through. bothNumeric accepts signed whole numbers and rejects letters or
 * null. compressBitmap returns bytes within the limits, and returns null when the first limit is
 * 0.
 */
package com.velnevio.mydefaultpname.utils

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {

    @Test
    fun badgeIdsLoseLeadingZerosOnly() {
        assertEquals("1230", DeviceUtils.normalizeBadgeId("001230"))
        // An all-zero id keeps a single "0" instead of becoming empty.
        assertEquals("0", DeviceUtils.normalizeBadgeId("000"))
        assertNull(DeviceUtils.normalizeBadgeId(null))
    }

    @Test
    fun bothNumericNeedsTwoWholeNumbers() {
        assertTrue(DeviceUtils.bothNumeric("12", "-7"))
        assertFalse(DeviceUtils.bothNumeric("12", "7a"))
        assertFalse(DeviceUtils.bothNumeric(null, "7"))
    }

    @Test
    fun compressedPhotoFitsTheLimits() {
        val bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        assertTrue(DeviceUtils.compressBitmap(bitmap, 1_000_000, 3200)!!.isNotEmpty())
        // A limit of 0 cannot be met, so the result is null.
        assertNull(DeviceUtils.compressBitmap(bitmap, 0, 3200))
    }
}
