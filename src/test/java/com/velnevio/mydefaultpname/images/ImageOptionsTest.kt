package com.velnevio.mydefaultpname.images

import android.view.View
import android.widget.ProgressBar
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer
import com.velnevio.mydefaultpname.images.options.ImageLoadOptions
import imaging.display.options.helpers.DisplayOptionsFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import outlined.common.code.helper.OutlinedHelper
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageOptionsTest {

    @Test
    fun builderSetsTheLoaderOptions() {
        val options = ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
            .scaleType(ImageScaleType.NONE).considerExifParams(true).build().displayOptions
        assertTrue(options.isCacheInMemory)
        assertFalse(options.isCacheOnDisk)
        assertTrue(options.isConsiderExifParams)
        assertEquals(ImageScaleType.NONE, options.imageScaleType)
        assertFalse(options.isResetViewBeforeLoading)
    }

    @Test
    fun roundBorderedAndCachedPhoto() {
        val options = ImageOptions.Builder().setCircle(true).setBorder(true).setDefaultBorderWidth()
            .setCache(true).build().displayOptions
        assertTrue(options.displayer is CircleBitmapDisplayer)
        assertTrue(options.isCacheInMemory && options.isCacheOnDisk)
    }

    @Test
    fun helpersBuildFromTheirFlags() {
        val row = OutlinedHelper.buildImageOptions(true, false, true).displayOptions
        assertTrue(row.isCacheInMemory && !row.isCacheOnDisk && row.isConsiderExifParams)
        val list = DisplayOptionsFactory.create(true, true, false).displayOptions
        assertTrue(list.isResetViewBeforeLoading && list.isCacheOnDisk && !list.isConsiderExifParams)
    }

    @Test
    fun progressBarShownOnlyWhileLoading() {
        val bar = ProgressBar(RuntimeEnvironment.getApplication())
        val listener = ImageLoadOptions(bar)
        listener.onLoadingStarted("u", bar)
        assertEquals(View.VISIBLE, bar.visibility)
        listener.onLoadingFailed("u", bar, null)
        assertEquals(View.GONE, bar.visibility)
    }
}
