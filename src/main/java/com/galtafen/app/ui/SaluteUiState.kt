/*
 * Holds the whole state of one screen as a single immutable value, with defaults for an idle
 * start: nothing loading, no errors, section "hub", archive module "impression", reset token 0.
 * Each operation has its own busy flag, and the main view, the chronicle archive and the audience
 * summary each have their own error message.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ChronicleAssignmentsSnapshotResponse
import com.galtafen.app.data.ChronicleModuleState
import com.galtafen.app.data.ChroniclePostsSnapshotResponse
import com.galtafen.app.data.SaluteSnapshotResponse
import com.galtafen.app.data.ShishiAudienceResponse

/**
 * As a data class it gets structural equality and copy(), so a change is made by copying with new
 * field values. The response fields start as null.
 */
data class SaluteUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val isLoadingChronicleArchive: Boolean = false,
    val isSubmittingChronicle: Boolean = false,
    val isGeneratingAudience: Boolean = false,
    val errorMessage: String? = null,
    val snapshot: SaluteSnapshotResponse? = null,
    val selectedToUser: String? = null,
    val selectedMonth: String? = null,
    val selectedSection: String = "hub",
    val chronicleArchiveModule: String = "impression",
    val chronicleSelectedFromUser: String? = null,
    val chronicleSelectedMonth: String? = null,
    val chroniclePostsSnapshot: ChroniclePostsSnapshotResponse? = null,
    val chronicleModuleState: ChronicleModuleState? = null,
    val chronicleAssignmentsSnapshot: ChronicleAssignmentsSnapshotResponse? = null,
    val chronicleArchiveErrorMessage: String? = null,
    val chronicleResetToken: Int = 0,
    val audienceSummary: ShishiAudienceResponse? = null,
    val audienceErrorMessage: String? = null
)
