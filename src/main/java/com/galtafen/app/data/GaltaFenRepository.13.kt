package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GaltaFenRepository(
    private val cookieStore: GaltaFenCookieStore,
) {
    /**
     * Every call runs on Dispatchers.IO, so callers on the main thread do not block on the
     * network.
     */
    suspend fun setRateMode(
        fleetId: String,
        shipId: String,
        mode: String,
        manualCoinValue: Double?,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        requireBody(
            service().setRateMode(
                fleetId,
                shipId,
                SetRateModeRequest(mode = mode, manualCoinValue = manualCoinValue),
            ),
            "報酬レート設定を保存できませんでした。",
        )
    }

    suspend fun suggestMonthlyReward(
        fleetId: String,
        shipId: String,
        month: String,
    ): MonthlyRewardSuggestion = withContext(Dispatchers.IO) {
        requireBody(
            service().suggestMonthlyReward(fleetId, shipId, SuggestMonthlyRewardRequest(month = month)),
            "報酬提案を作成できませんでした。",
        )
    }

    suspend fun startMonthlyRewardAssessment(
        fleetId: String,
        shipId: String,
        month: String,
    ): MonthlyRewardAssessmentJobResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().startMonthlyRewardAssessment(
                fleetId,
                shipId,
                StartMonthlyRewardAssessmentRequest(month = month),
            ),
            "報酬提案の作成を開始できませんでした。",
        )
    }

    /**
     * Both this call and startMonthlyRewardAssessment return the job response type; the jobId
     * identifies which job's state to fetch.
     */
    suspend fun monthlyRewardAssessmentStatus(
        fleetId: String,
        shipId: String,
        jobId: String,
    ): MonthlyRewardAssessmentJobResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().monthlyRewardAssessmentStatus(
                fleetId,
                shipId,
                MonthlyRewardAssessmentStatusRequest(jobId = jobId),
            ),
            "報酬提案の状態を取得できませんでした。",
        )
    }

    suspend fun shareMonthlyReward(
        fleetId: String,
        shipId: String,
        recipientUserIds: List<Int>,
        note: String,
        suggestion: MonthlyRewardSuggestion,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        requireBody(
            service().shareMonthlyReward(
                fleetId,
                shipId,
                ShareMonthlyRewardRequest(
                    recipientUserIds = recipientUserIds,
                    note = note,
                    suggestion = suggestion,
                ),
            ),
            "報酬提案を共有できませんでした。",
        )
    }

    /**
     * Empty metric lists are the default and are sent as they are.
     */
    suspend fun exportShiftPdf(
        systemId: String,
        month: String,
        cellMetrics: List<String> = emptyList(),
        summaryMetrics: List<String> = emptyList(),
    ): ShiftPdfExportPayload = withContext(Dispatchers.IO) {
        val response = service().exportShiftPdf(
            systemId,
            ShiftPdfExportRequest(
                month,
                cellMetrics,
                summaryMetrics,
            ),
        )
        // A 401 is checked before isSuccessful so the stored session cookies are cleared and a
        // fixed re-login message is thrown instead of a parsed error body.
        if (response.code() == 401) {
            cookieStore.clear()
            throw ApiException("認証が切れました。もう一度ログインしてください。", 401)
        }
        if (!response.isSuccessful) {
            throw ApiException(parseError(response, "当直表 PDF を出力できませんでした。"), response.code())
        }
        // A successful response with no body is still an error and keeps the response code.
        val body = response.body() ?: throw ApiException("当直表 PDF を出力できませんでした。", response.code())
        // Prefer the filename from Content-Disposition, otherwise build one from the system and month.
        val dispositionFilename = Regex("filename=\"?([^\";]+)\"?")
            .find(response.headers()["Content-Disposition"].orEmpty())
            ?.groupValues
            ?.getOrNull(1)
            ?.takeIf(String::isNotBlank)
            ?: "watchbill-$systemId-$month.pdf"
        // The whole PDF is read into memory here, and reading it consumes the response body.
        ShiftPdfExportPayload(
            dispositionFilename,
            body.bytes(),
        )
    }
}
