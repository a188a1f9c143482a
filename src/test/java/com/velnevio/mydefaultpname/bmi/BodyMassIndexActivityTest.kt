/*
 * Opens the BMI calculator through EventLog.showBodyMassIndex from a plain caller activity, so the
 * screen gets the intent the app builds, then types weight and height and reads the result text.
 * One test keeps the default pounds-and-inches mode, shows the BMI table and shares it from
 * SingleImageActivity; the other switches to metric and checks one-decimal rounding and the
 * refusal of input that is not a number.
 */
package com.velnevio.mydefaultpname.bmi

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.SingleImageActivity
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.navigation.EventLog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** The BMI calculator as EventLog opens it, its table in the single-image screen, and its formulas. */
@RunWith(RobolectricTestRunner::class)
class BodyMassIndexActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun storeEvent() {
        // Event b1 with its name and navigation colours is made current before each test; the
        // share subject later comes from this event name.
        StringUtils.putPreference("loadedEventID", "b1")
        AppInfoDao(app).save(AppInfo().apply { eventID = "b1"; clientID = "c"; eventName = "Spring Meeting" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "b1"; navBgColor = "#336699"; navFgColor = "#FFFFFF" })
    }

    private fun open(): BodyMassIndexActivity {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EventLog.showBodyMassIndex(caller)
        return Robolectric.buildActivity(BodyMassIndexActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    /**
     * Fills both fields, taps calculate and returns whatever the results view then shows, which is
     * empty when the input is refused.
     */
    private fun BodyMassIndexActivity.calculate(w: String, h: String): String {
        weight.setText(w); height.setText(h)
        calculateButton.performClick()
        return results.text.toString()
    }

    @Test
    fun standardBmiShowsItsTableWhichOpensFullScreenAndShares() {
        val screen = open()
        assertEquals(app.getString(R.string.weight_in_pounds), screen.weight.hint.toString())
        // 150 lb at 65 in gives 703 × 150 / 65² = 24.96, shown as 25; once a result shows, the
        // table is visible and the calculate button hidden.
        assertEquals("25", screen.calculate("150", "65"))
        assertEquals(View.VISIBLE, screen.bodyMassTable.visibility)
        assertEquals(View.INVISIBLE, screen.calculateButton.visibility)

        screen.bodyMassTable.performClick()
        val table = shadowOf(screen).nextStartedActivity
        val image = Robolectric.buildActivity(SingleImageActivity::class.java, table).setup().get()
        image.onOptionsItemSelected(RoboMenuItem(R.id.share))
        val share = shadowOf(image).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Spring Meeting", share.getStringExtra(Intent.EXTRA_SUBJECT))
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream's last path segment is a resource id, which resolves to the entry
        // named bmi_table.
        assertEquals("bmi_table", app.resources.getResourceEntryName(stream.lastPathSegment!!.toInt()))
    }

    @Test
    fun metricFormulaRoundsToOneDecimalAndBadNumbersAreRefused() {
        val screen = open()
        // The metric radio is found by its tag, which is the metric label string.
        screen.baseView.findViewWithTag<RadioButton>(app.getString(R.string.metric)).performClick()
        assertEquals(app.getString(R.string.height_in_centimeters), screen.height.hint.toString())
        // 70 kg at 175 cm gives 70 / 1.75² = 22.857, rounded to 22.9; 56.7 / 3.0625 = 18.51 gives
        // 18.5.
        assertEquals("22.9", screen.calculate("70", "175"))
        assertEquals("18.5", screen.calculate("56.7", "175"))

        // A height that is not a number leaves no result, shows the invalid-numbers toast and
        // keeps the table hidden; an empty weight also gives no result.
        assertEquals("", screen.calculate("70", "abc"))
        assertEquals(app.getString(R.string.invalid_bmi_numbers), ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, screen.bodyMassTable.visibility)
        assertEquals("", screen.calculate("", "175"))
    }
}
