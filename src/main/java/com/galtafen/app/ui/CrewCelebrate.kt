/*
 * Chooses which cheer effect to show and publishes it as shot. fromSnackbar maps a message prefix
 * to a level, first updating a per-scope streak for log submissions. fire limits Large to once a
 * day and drops weaker shots while a stronger one still runs. The id counter and end time live
 * only in memory, while the Large day and the streaks persist in one preferences file.
 */
package com.galtafen.app.ui

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate
import org.json.JSONObject

object CrewCelebrate {
    /**
     * Null when no effect is showing; composables reading it recompose whenever it changes.
     */
    var shot by mutableStateOf<CelebrateShot?>(null)
        private set

    private var sequence = 0
    /**
     * Uptime in ms at which the current shot's duration ends; uptime is unaffected by wall-clock
     * changes.
     */
    private var until = 0L

    // 大勝利を日1回に抑えるための記録キー
    private const val LARGE_DAY_KEY = "galtafen:celebrate-large-day"

    private fun prefs(context: Context) =
        context.getSharedPreferences("galtafen_user_prefs", Context.MODE_PRIVATE)

    /** ローカル日付の "yyyy-MM-dd"。 */
    private fun dayKey(date: LocalDate = LocalDate.now()): String =
        String.format("%04d-%02d-%02d", date.year, date.monthValue, date.dayOfMonth)

    /** 演出を1回撃つ。 */
    fun fire(
        context: Context,
        level: CelebrateLevel,
        message: String? = null,
        pose: ShishiPose = ShishiPose.Celebrate,
        points: Int? = null,
    ) {
        // 大勝利は日1回まで。当日すでに見せたら中に落とし、無ければ記録して許可する。
        val effectiveLevel = if (level == CelebrateLevel.Large) {
            val preferences = prefs(context)
            // The stored value is the local date of the last granted Large, so any later Large
            // request on that day is shown as Medium.
            if (preferences.getString(LARGE_DAY_KEY, null) == dayKey()) {
                CelebrateLevel.Medium
            } else {
                // Large has the highest ordinal, so the check below never drops it, and the
                // recorded day always matches a shown effect.
                preferences.edit().putString(LARGE_DAY_KEY, dayKey()).apply()
                CelebrateLevel.Large
            }
        } else level
        val now = SystemClock.uptimeMillis()
        // 演出中は、現在より弱い打ち上げを無視する
        val current = shot
        // An equal or stronger shot replaces a running one. For example, 500 ms into a Medium's
        // 1600 ms, a Small is dropped, while another Medium restarts the timer.
        if (current != null && now < until && effectiveLevel.ordinal < current.level.ordinal) return
        sequence += 1
        until = now + effectiveLevel.durationMs
        shot = CelebrateShot(sequence, effectiveLevel, message, pose, points)
    }

    /** 指定した id がまだ現役のときだけ演出を消す。 */
    fun clear(id: Int) {
        if (shot?.id == id) shot = null
    }

    /**
     * 日報提出をストリークとして数え、節目を知らせる。
     * 連日（前回提出が昨日）なら +1、切れていれば 1 から。
     */
    fun recordDailyReportStreak(context: Context, scope: String): DailyReportStreak {
        // 失敗しても通常の結果を返す
        val notStreak = DailyReportStreak(streak = 1, firstToday = false, milestone = false)
        // Any exception, such as unreadable JSON, yields streak 1 with firstToday false, which
        // fromSnackbar shows as Medium.
        return try {
        val key = "galtafen:report-streak:${scope}"
        val today = dayKey()
        val raw = prefs(context).getString(key, null)
        val last = raw?.let { JSONObject(it).optString("last", "") }.orEmpty()
        // With no record, last is empty and the count is 0; a negative stored count is also read
        // as 0.
        val prevCount = raw?.let { JSONObject(it).optInt("count", 0) }?.coerceAtLeast(0) ?: 0
        // 同日の再提出は数えない。
        if (last == today) return DailyReportStreak(prevCount.coerceAtLeast(1), firstToday = false, milestone = false)
        val yesterday = dayKey(LocalDate.now().minusDays(1))
        // A run of 6 ending yesterday becomes 7 today; a gap or a missing record starts over at 1.
        val count = if (last == yesterday) prevCount + 1 else 1
        prefs(context).edit()
            .putString(key, JSONObject().put("last", today).put("count", count).toString())
            .apply()
        // 7日目と30日目は大きく祝う。月の初日はそれ以外でも「月はじめの一番乗り」。
        return when (count) {
            // Only exactly 7 and 30 are milestones; 8 or 31 fall through to the first-of-month
            // check.
            7, 30 -> DailyReportStreak(count, firstToday = true, milestone = true,
                milestoneMessage = "連続 $count 日の航海だ！")
            else -> if (LocalDate.now().dayOfMonth == 1) {
                DailyReportStreak(count, firstToday = true, milestone = true,
                    milestoneMessage = "月はじめの一番乗りだ！")
            } else {
                DailyReportStreak(count, firstToday = true, milestone = false)
            }
        }
        } catch (_: Throwable) { notStreak }
    }

    /**
     * トーストの文面の前方一致で演出の大きさを決める。決まった提出・送信の
     * 完了は中（チア）、その他の成功は小、エラー/失敗系は無し。
     */
    fun fromSnackbar(context: Context, message: String, streakScope: String) {
        val failureWords = listOf(
            "できません", "失敗", "ください", "エラー", "専用です", "見つかりません",
            "封印", "切れ", "未", "外しました", "消し", "削除", "解体", "除名", "停止",
        )
        val isFailure = failureWords.any { message.contains(it) }
        when {
            // その日最初の日誌は大きく祝う（大は日1回）。
            message.startsWith("航海日誌を送信しました") -> {
                val streak = recordDailyReportStreak(context, streakScope)
                // The Large day record is shared by all scopes, so a first log in a second scope
                // may still come out Medium.
                if (streak.firstToday) {
                    fire(
                        context,
                        CelebrateLevel.Large,
                        streak.milestoneMessage ?: "日誌を受け取った！",
                        ShishiPose.Celebrate,
                    )
                } else {
                    fire(context, CelebrateLevel.Medium, "日誌を受け取った！", ShishiPose.Salute)
                }
            }
            message.startsWith("宣誓を提出しました") -> fire(
                context, CelebrateLevel.Medium, "宣誓を受け取った！", ShishiPose.Salute,
            )
            message.startsWith("投票を送信しました") -> fire(
                context, CelebrateLevel.Medium, "一票を受け取った！", ShishiPose.Salute,
            )
            message.startsWith("進捗報告を追加しました") -> fire(
                context, CelebrateLevel.Medium, "進捗報告を受け取った！", ShishiPose.Salute,
            )
            message.startsWith("最終報告を送信しました") -> fire(
                context, CelebrateLevel.Medium, "作業報告を受け取った！", ShishiPose.Salute,
            )
            message.startsWith("港の記録を送信しました") -> fire(
                context, CelebrateLevel.Medium, "祝砲を放ちました！", ShishiPose.Cheer,
            )
            // This is checked last, so the prefixes above win even when their text holds a failure
            // word. The Small shot uses the default null message and the Celebrate pose.
            !isFailure && message.contains("しました") -> fire(context, CelebrateLevel.Small)
        }
    }
}
