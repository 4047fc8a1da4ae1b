/*
 * Checks CrewCelebrate's per-user daily-report streak, which it keeps in the app's
 * SharedPreferences, and the celebration level it picks from snackbar messages. The lastReport
 * helper writes a streak record directly, so a test can start from a chosen last day and count.
 */
package com.galtafen.app.ui

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The daily-report streak and the celebrations the view model's messages fire. */
@RunWith(RobolectricTestRunner::class)
class CelebrationStreakTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("galtafen_user_prefs", Context.MODE_PRIVATE)

    /**
     * Stores, under the key "galtafen:report-streak:" plus scope, a JSON object whose last field
     * is the ISO date daysAgo days before today and whose count field is the count. commit writes
     * synchronously, so the next read sees the record. For example, ("ren", 1, 6) means six
     * reports in a row ending yesterday.
     */
    private fun lastReport(scope: String, daysAgo: Long, count: Int) {
        val day = LocalDate.now().minusDays(daysAgo).toString()
        prefs.edit().putString("galtafen:report-streak:$scope", JSONObject().put("last", day).put("count", count).toString()).commit()
    }

    @Test
    fun theFirstReportOfADayCountsAndASecondOneThatDayDoesNot() {
        val first = CrewCelebrate.recordDailyReportStreak(app, "mika")
        assertEquals(1, first.streak)
        assertTrue(first.firstToday)
        val again = CrewCelebrate.recordDailyReportStreak(app, "mika")
        assertEquals(1, again.streak)
        assertFalse(again.firstToday)
    }

    @Test
    fun aStreakGrowsFromYesterdayAndRestartsAfterAGap() {
        lastReport("ren", 1, 6)
        // Yesterday's count of 6 grows to 7 today, and 7 is reported as a milestone with its
        // message.
        val seventh = CrewCelebrate.recordDailyReportStreak(app, "ren")
        assertEquals(7, seventh.streak)
        assertTrue(seventh.milestone)
        assertEquals("連続 7 日の航海だ！", seventh.milestoneMessage)

        // A last report three days back breaks the run, so today's report restarts at 1 despite
        // the stored count of 12.
        lastReport("sora", 3, 12)
        assertEquals(1, CrewCelebrate.recordDailyReportStreak(app, "sora").streak)
    }

    @Test
    fun aSubmittedReportIsCelebratedBigOnceADayAndFailuresAreNot() {
        CrewCelebrate.fromSnackbar(app, "航海日誌を送信しました。", "kai")
        // Each shot is cleared by its id before the next message, so the following assertion sees
        // only the newest shot.
        assertEquals(CelebrateLevel.Large, CrewCelebrate.shot?.level)
        CrewCelebrate.shot?.id?.let { CrewCelebrate.clear(it) }

        // The big one was today's; a second report the same day is a cheer.
        CrewCelebrate.fromSnackbar(app, "航海日誌を送信しました。", "kai")
        assertEquals(CelebrateLevel.Medium, CrewCelebrate.shot?.level)
        CrewCelebrate.shot?.id?.let { CrewCelebrate.clear(it) }

        // A failure message sets no shot at all, which is only visible because the previous shot
        // was cleared.
        CrewCelebrate.fromSnackbar(app, "通知を既読にできませんでした。", "kai")
        assertNull(CrewCelebrate.shot)
    }
}
