/*
 * Holds the app's whole screen state as one immutable value: session flags, server address, login
 * and snackbar text, and one nested state object per feature section, each defaulted so that
 * calling the constructor with no arguments gives a complete starting state.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AuthMeResponse

/**
 * A fresh instance has isBootstrapping true and isAuthenticated false, with sessionUser,
 * loginError and snackbarMessage null; since every property is a val, any change means a new
 * instance, for example through copy.
 */
data class GaltaFenUiState(
    val isBootstrapping: Boolean = true,
    val isAuthenticated: Boolean = false,
    val isSubmittingLogin: Boolean = false,
    val isSavingProfile: Boolean = false,
    val serverUrl: String = "",
    val sessionUser: AuthMeResponse? = null,
    val loginError: String? = null,
    val snackbarMessage: String? = null,
    val home: HomeUiState = HomeUiState(),
    val fleet: FleetUiState = FleetUiState(),
    val command: FleetCommandUiState = FleetCommandUiState(),
    val principles: ShipPrinciplesUiState = ShipPrinciplesUiState(),
    val talk: TalkUiState = TalkUiState(),
    val talkNotes: TalkNotesUiState = TalkNotesUiState(),
    val talkModeration: TalkModerationUiState = TalkModerationUiState(),
    val shift: ShiftUiState = ShiftUiState(),
    val almanac: AlmanacUiState = AlmanacUiState(),
    val trading: TradingUiState = TradingUiState(),
    val board: BoardUiState = BoardUiState(),
    val mission: MissionUiState = MissionUiState(),
    val council: CouncilUiState = CouncilUiState(),
    val warning: WarningUiState = WarningUiState(),
    val salute: SaluteUiState = SaluteUiState(),
    val avatarStudio: AvatarStudioUiState = AvatarStudioUiState(),
    val logbook: LogbookUiState = LogbookUiState(),
    val lateReport: LateReportUiState = LateReportUiState(),
    val admin: AdminUiState = AdminUiState()
)
