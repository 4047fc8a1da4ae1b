package com.galtafen.app.data

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class GaltaFenRepository {
    private val gson = Gson()

    /**
     * The request is built and sent on Dispatchers.IO, so callers may invoke this from the main
     * thread.
     */
    suspend fun updateShiftEmployee(
        systemId: String,
        employeeId: String,
        name: String?,
        color: String?,
        attributes: List<String>?,
        userId: Int?,
        includeUserId: Boolean,
    ): ShiftEmployee = withContext(Dispatchers.IO) {
        // The body is built as a JsonObject rather than a request class so that each key can be
        // left out on its own.
        val json = JsonObject()
        // Null arguments add no key, so the body carries only the fields the caller passed.
        name?.let { json.addProperty("name", it) }
        color?.let { json.addProperty("color", it) }
        // An empty list is not treated like null: it still adds an empty attributes array.
        attributes?.let { json.add("attributes", JsonArray().apply { it.forEach { value -> add(value) } }) }
        // When includeUserId is false the userId argument is ignored and no userId key is added,
        // whatever its value.
        if (includeUserId) {
            if (userId == null) json.add("userId", JsonNull.INSTANCE) else json.addProperty("userId", userId)
        }
        requireBody(
            service().updateShiftEmployee(
                systemId = systemId,
                employeeId = employeeId,
                body = gson.toJson(json).toRequestBody("application/json".toMediaTypeOrNull()),
            ),
            "船員設定を更新できませんでした。",
        )
    }

    suspend fun saveShiftTemplate(
        systemId: String,
        name: String,
    ): ShiftTemplateSummary = withContext(Dispatchers.IO) {
        requireBody(
            service().createShiftTemplate(
                CreateShiftTemplateRequest(systemId = systemId, name = name.trim()),
            ),
            "当直表テンプレートを保存できませんでした。",
        )
    }

    suspend fun applyShiftTemplate(
        templateId: String,
        targetSystemId: String,
    ): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().applyShiftTemplate(
                templateId = templateId,
                body = ApplyShiftTemplateRequest(targetSystemId),
            ),
            "当直表テンプレートを適用できませんでした。",
        )
    }

    suspend fun notifyShiftCrew(
        systemId: String,
        month: String,
        shipId: String? = null,
    ): ShiftNotifyResult = withContext(Dispatchers.IO) {
        requireBody(
            service().notifyShiftCrew(
                systemId = systemId,
                body = ShiftNotifyRequest(month = month, shipId = shipId),
            ),
            "当直通知を送信できませんでした。",
        )
    }

    suspend fun duplicateShiftSystem(
        systemId: String,
        title: String,
        targetMonth: String,
    ): ShiftSystemSummary = withContext(Dispatchers.IO) {
        requireBody(
            service().duplicateShiftSystem(
                systemId = systemId,
                body = DuplicateShiftSystemRequest(title = title.trim(), targetMonth = targetMonth),
            ),
            "当直表を複製できませんでした。",
        )
    }

    suspend fun setTradingMoneyVisibility(
        fleetId: String,
        shipId: String,
        scope: String,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        requireBody(
            service().setMoneyVisibility(
                fleetId = fleetId,
                shipId = shipId,
                body = SetMoneyVisibilityRequest(scope = scope),
            ),
            "金額の公開範囲を更新できませんでした。",
        )
    }

    suspend fun updateRateInputs(
        fleetId: String,
        shipId: String,
        inputs: List<UpdateRateInputRow>,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        requireBody(
            service().updateRateInputs(
                fleetId = fleetId,
                shipId = shipId,
                body = UpdateRateInputsRequest(inputs = inputs),
            ),
            "平均（基本）給与を保存できませんでした。",
        )
    }

}
