/*
 * Holds one immutable snapshot of the shift screen: the fleet and ship in view, the systems list
 * and the selected system's detail, its rules, tags, members and templates, and results of consult
 * and planner runs. Each long-running operation has its own busy flag, so several can show at once
 * beside one shared error message. Since every field is a val, a change needs a new instance, such
 * as one made with copy.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetMember
import com.galtafen.app.data.ShiftConsultResponse
import com.galtafen.app.data.ShiftPdfExportPayload
import com.galtafen.app.data.ShiftPlannerResponse
import com.galtafen.app.data.ShiftRuleResponse
import com.galtafen.app.data.ShiftSystemDetail
import com.galtafen.app.data.ShiftSystemSummary
import com.galtafen.app.data.ShiftTag
import com.galtafen.app.data.ShiftTemplateSummary

/**
 * Every field has a default, so ShiftUiState() is the empty start: nothing loaded, no flag set, no
 * selection. Nothing here ties selectedSystemId to detail, so callers must keep them matched.
 */
data class ShiftUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoadingList: Boolean = false,
    val isLoadingDetail: Boolean = false,
    val isLoadingSettings: Boolean = false,
    val isSubmitting: Boolean = false,
    val isExportingPdf: Boolean = false,
    val isConsulting: Boolean = false,
    val isRunningPlanner: Boolean = false,
    val isApplyingConsultActions: Boolean = false,
    val isLoadingSchedules: Boolean = false,
    val errorMessage: String? = null,
    val systems: List<ShiftSystemSummary> = emptyList(),
    val selectedSystemId: String? = null,
    val detail: ShiftSystemDetail? = null,
    val rules: List<ShiftRuleResponse> = emptyList(),
    val tags: List<ShiftTag> = emptyList(),
    val fleetMembers: List<FleetMember> = emptyList(),
    val templates: List<ShiftTemplateSummary> = emptyList(),
    val pendingPdfExport: ShiftPdfExportPayload? = null,
    val consultResponse: ShiftConsultResponse? = null,
    val plannerResponse: ShiftPlannerResponse? = null,
    /** Títulos por fecha */
    val scheduleTitlesByDate: Map<String, List<String>> = emptyMap(),
)
