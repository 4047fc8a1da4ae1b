package com.galtafen.app.ui

import com.galtafen.app.data.ShiftRuleMutationRequest
import com.galtafen.app.data.ShiftRuleResponse

/**
 * The rules of a shift table as the settings screen edits them, and back. Each rule is stored
 * under its key as ruleType: the six numeric limits hold a whole number, the attribute and pair
 * rules a list of entries, the two counting switches a boolean, and "individualRules" a map from
 * employee id to that employee's limits. A rule the table doesn't hold keeps its default.
 */
private val numericRuleTitles = linkedMapOf(
    "minimumStaffByDay" to "1日の最少人数",
    "minimumStaffByWeek" to "1週の最少人数",
    "minimumStaffByMonth" to "1か月の最少人数",
    "maxConsecutiveWorkDay" to "最大連続勤務日数",
    "minDaysOffPerMonth" to "月の最少休日数",
    "maxShiftDaysPerMonth" to "月の最大勤務日数",
)

private fun Any?.asWholeNumber(): String? = when (this) {
    is Number -> toLong().toString()
    is String -> trim().toDoubleOrNull()?.toLong()?.toString()
    else -> null
}

private fun Any?.asEntries(): List<Map<*, *>> = (this as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()

private fun Map<*, *>.text(key: String): String = when (val value = this[key]) {
    null -> ""
    is Number -> value.toLong().toString()
    else -> value.toString()
}

internal fun parseShiftRuleDrafts(rules: List<ShiftRuleResponse>): ParsedShiftRuleDrafts {
    val byType = rules.associateBy { it.ruleType }
    val defaults = ParsedShiftRuleDrafts()
    fun numeric(key: String, fallback: ShiftNumericRuleDraft): ShiftNumericRuleDraft {
        val rule = byType[key] ?: return fallback
        return ShiftNumericRuleDraft(rule.value.asWholeNumber() ?: fallback.value, rule.isActive)
    }
    fun pairs(key: String): List<ShiftPairRuleDraft> = byType[key]?.value.asEntries().map { entry ->
        ShiftPairRuleDraft(
            emp1 = entry.text("emp1"),
            emp2 = entry.text("emp2"),
            emp2Options = (entry["emp2Options"] as? List<*>).orEmpty().map { it.toString() },
            maxMonthlySeparateDays = entry.text("maxMonthlySeparateDays").ifBlank { "0" },
            maxMonthlyTogetherDays = entry.text("maxMonthlyTogetherDays").ifBlank { "0" },
        )
    }
    return ParsedShiftRuleDrafts(
        minStaffDay = numeric("minimumStaffByDay", defaults.minStaffDay),
        minStaffWeek = numeric("minimumStaffByWeek", defaults.minStaffWeek),
        minStaffMonth = numeric("minimumStaffByMonth", defaults.minStaffMonth),
        maxConsecutive = numeric("maxConsecutiveWorkDay", defaults.maxConsecutive),
        minDaysOff = numeric("minDaysOffPerMonth", defaults.minDaysOff),
        maxShifts = numeric("maxShiftDaysPerMonth", defaults.maxShifts),
        attributeRules = byType["attributeRules"]?.value.asEntries().map { entry ->
            ShiftAttributeRuleDraft(entry.text("tagName"), entry.text("minCount").ifBlank { "1" }, entry.text("period").ifBlank { "day" })
        },
        requiredPairs = pairs("requiredPairs"),
        incompatiblePairs = pairs("incompatiblePairs"),
        individualRules = (byType["individualRules"]?.value as? Map<*, *>).orEmpty().mapNotNull { (employeeId, limits) ->
            val entry = limits as? Map<*, *> ?: return@mapNotNull null
            employeeId.toString() to ShiftIndividualRuleDraft(
                maxShifts = entry.text("maxShifts"),
                minShifts = entry.text("minShifts"),
                minDaysOff = entry.text("minDaysOff"),
                maxDaysOff = entry.text("maxDaysOff"),
                minConsecutiveDaysOff = entry.text("minConsecutiveDaysOff"),
                maxConsecutiveDaysOff = entry.text("maxConsecutiveDaysOff"),
                startTime = entry.text("startTime"),
                endTime = entry.text("endTime"),
            )
        }.toMap(),
        countBusinessTripAsConsecutive = byType["countBusinessTripAsConsecutive"]?.value == true,
        countPartialLeaveAsConsecutive = byType["countPartialLeaveAsConsecutive"]?.value == true,
    )
}

/**
 * The rule set of the rules tab as requests, one a rule. A numeric limit that isn't a whole number
 * goes out switched off; attribute rules without a tag and pairs without both crew members are
 * left out.
 */
internal fun buildShiftRuleRequests(
    minimumStaffByDay: ShiftNumericRuleDraft,
    minimumStaffByWeek: ShiftNumericRuleDraft,
    minimumStaffByMonth: ShiftNumericRuleDraft,
    maxConsecutiveWorkDay: ShiftNumericRuleDraft,
    minDaysOffPerMonth: ShiftNumericRuleDraft,
    maxShiftDaysPerMonth: ShiftNumericRuleDraft,
    attributeRules: List<ShiftAttributeRuleDraft>,
    requiredPairs: List<ShiftPairRuleDraft>,
    incompatiblePairs: List<ShiftPairRuleDraft>,
    countBusinessTripAsConsecutive: Boolean,
    countPartialLeaveAsConsecutive: Boolean,
): List<ShiftRuleMutationRequest> {
    val numeric = listOf(
        "minimumStaffByDay" to minimumStaffByDay,
        "minimumStaffByWeek" to minimumStaffByWeek,
        "minimumStaffByMonth" to minimumStaffByMonth,
        "maxConsecutiveWorkDay" to maxConsecutiveWorkDay,
        "minDaysOffPerMonth" to minDaysOffPerMonth,
        "maxShiftDaysPerMonth" to maxShiftDaysPerMonth,
    ).map { (key, draft) ->
        val value = draft.value.trim().toIntOrNull()
        ShiftRuleMutationRequest(key, numericRuleTitles.getValue(key), value, draft.enabled && value != null)
    }
    val attributes = attributeRules.filter { it.tagName.isNotBlank() }.map {
        mapOf("tagName" to it.tagName, "minCount" to (it.minCount.trim().toIntOrNull() ?: 1), "period" to it.period)
    }
    fun pairs(drafts: List<ShiftPairRuleDraft>) = drafts.filter { it.emp1.isNotBlank() && it.emp2.isNotBlank() }.map {
        mapOf(
            "emp1" to it.emp1,
            "emp2" to it.emp2,
            "emp2Options" to it.emp2Options,
            "maxMonthlySeparateDays" to (it.maxMonthlySeparateDays.trim().toIntOrNull() ?: 0),
            "maxMonthlyTogetherDays" to (it.maxMonthlyTogetherDays.trim().toIntOrNull() ?: 0),
        )
    }
    val required = pairs(requiredPairs)
    val incompatible = pairs(incompatiblePairs)
    return numeric + listOf(
        ShiftRuleMutationRequest("attributeRules", "属性ごとの最少人数", attributes, attributes.isNotEmpty()),
        ShiftRuleMutationRequest("requiredPairs", "同乗させる組", required, required.isNotEmpty()),
        ShiftRuleMutationRequest("incompatiblePairs", "同乗させない組", incompatible, incompatible.isNotEmpty()),
        ShiftRuleMutationRequest("countBusinessTripAsConsecutive", "出張を連続勤務に数える", countBusinessTripAsConsecutive, true),
        ShiftRuleMutationRequest("countPartialLeaveAsConsecutive", "休暇を連続勤務に数える", countPartialLeaveAsConsecutive, true),
    )
}

/** One employee's limits as stored: the filled-in fields only, numbers as numbers. */
internal fun ShiftIndividualRuleDraft.toRuleValue(): Map<String, Any> = listOf(
    "maxShifts" to maxShifts,
    "minShifts" to minShifts,
    "minDaysOff" to minDaysOff,
    "maxDaysOff" to maxDaysOff,
    "minConsecutiveDaysOff" to minConsecutiveDaysOff,
    "maxConsecutiveDaysOff" to maxConsecutiveDaysOff,
    "startTime" to startTime,
    "endTime" to endTime,
).mapNotNull { (key, text) ->
    val value = text.trim().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
    key to (if (key.endsWith("Time")) value else value.toIntOrNull() ?: return@mapNotNull null)
}.toMap()
