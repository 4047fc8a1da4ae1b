/*
 * Holds the string tags that the app's composables and its UI tests both use to find screens and
 * controls. Fixed tags are compile-time constants grouped by screen: login, home, fleet and its
 * cards, support, logbook, profile, email verification, ship principles and almanacs. The
 * functions at the end build tags for repeated items by appending an id, username, text, value or
 * title to a fixed prefix, and derive a route tag from a navigation route pattern. A test finds an
 * element only when both sides use the same constant, or the same function with the same argument.
 */
package com.galtafen.app.ui

/**
 * Stateless singleton, so every caller reads the same constants and the functions depend only on
 * their arguments.
 */
object GaltaFenTestTags {
    const val SplashScreen = "splash-screen"
    const val LoginScreen = "login-screen"
    const val LoginServerUrl = "login-server-url"
    const val LoginUsername = "login-username"
    const val LoginPassword = "login-password"
    const val LoginSubmit = "login-submit"

    const val AuthenticatedShell = "authenticated-shell"
    const val HomeScreen = "home-screen"
    const val HomeHeroCard = "home-hero-card"
    const val HomeLiveNotificationBanner = "home-live-notification-banner"
    const val HomeOpenProfileButton = "home-open-profile-button"
    const val HomeOpenProfileDetailsButton = "home-open-profile-details-button"
    const val HomeOpenTalkHubButton = "home-open-talk-hub-button"
    const val HomeNotificationsButton = "home-notifications-button"
    const val HomeFleetSectionToggle = "home-fleet-section-toggle"
    const val HomeProfileSectionToggle = "home-profile-section-toggle"
    const val HomeFrequentAlmanacsCard = "home-frequent-almanacs-card"
    const val HomeFrequentShipsCard = "home-frequent-ships-card"
    const val HomeFrequentBridgesCard = "home-frequent-bridges-card"

    const val FleetScreen = "fleet-screen"
    /**
     * "fleet-card" is also the start of FleetCardAction and of every fleetCard(id) tag, so any
     * prefix or substring match on this value would hit those elements too.
     */
    const val FleetCard = "fleet-card"
    const val FleetCardAction = "fleet-card-action"
    const val FleetShipAction = "fleet-ship-action"
    /**
     * The late-report tags mark the form's fields; its dropdown options are tagged separately
     * through lateReportTypeOption and lateReportReasonOption.
     */
    const val LateReportScreen = "late-report-screen"
    const val LateReportReportTypeDropdown = "late-report-report-type-dropdown"
    const val LateReportTargetDateField = "late-report-target-date-field"
    const val LateReportDelayReasonDropdown = "late-report-delay-reason-dropdown"
    const val LateReportDelayReasonTextField = "late-report-delay-reason-text-field"
    const val LateReportTitleField = "late-report-title-field"
    const val LateReportContentField = "late-report-content-field"
    const val LateReportSubmit = "late-report-submit"
    const val BoardScreen = "board-screen"
    const val FleetSaluteCard = "fleet-salute-card"
    const val FleetLateReportCard = "fleet-late-report-card"
    const val FleetWarningCard = "fleet-warning-card"
    const val FleetPrinciplesCard = "fleet-principles-card"
    const val FleetLogbookCard = "fleet-logbook-card"
    const val FleetCaptainCard = "fleet-captain-card"
    const val FleetCouncilCard = "fleet-council-card"
    const val FleetTradingCard = "fleet-trading-card"
    const val FleetTalkCard = "fleet-talk-card"
    const val FleetShiftsCard = "fleet-shifts-card"
    const val FleetCommandCard = "fleet-command-card"
    const val FleetAlmanacCard = "fleet-almanac-card"
    const val FleetMissionCard = "fleet-mission-card"
    const val FleetBoardCard = "fleet-board-card"
    const val FleetBridgeCard = "fleet-bridge-card"
    const val FleetSelectedShipDetail = "fleet-selected-ship-detail"
    const val FleetSelectedShipBridgeButton = "fleet-selected-ship-bridge-button"
    const val BridgeScreen = "bridge-screen"
    const val SupportScreen = "support-screen"
    const val SupportSuccessNotice = "support-success-notice"
    const val SupportNameField = "support-name-field"
    const val SupportEmailField = "support-email-field"
    const val SupportSubjectField = "support-subject-field"
    const val SupportMessageField = "support-message-field"
    const val SupportSubmitButton = "support-submit-button"
    const val LogbookScreen = "logbook-screen"
    /**
     * Three logbook archive levels have their own screen tags: the archive itself, the per-user
     * view and the per-member cards, which logbookArchiveMemberCard tags by username.
     */
    const val LogbookArchiveScreen = "logbook-archive-screen"
    const val LogbookArchiveUserScreen = "logbook-archive-user-screen"
    const val LogbookArchiveButton = "logbook-archive-button"
    const val LogbookArchiveMemberCard = "logbook-archive-member-card"
    const val LogbookArchiveReportDate = "logbook-archive-report-date"
    const val LogbookArchiveSubmittedTime = "logbook-archive-submitted-time"
    const val LogbookArchiveWorkDetail = "logbook-archive-work-detail"
    const val LogbookArchiveReflection = "logbook-archive-reflection"
    const val LogbookCaptainReportsToggle = "logbook-captain-reports-toggle"
    const val TalkHubScreen = "talk-hub-screen"
    const val TalkHubLoadedContent = "talk-hub-loaded-content"
    const val NotificationsScreen = "notifications-screen"
    const val ProfileScreen = "profile-screen"
    const val ProfileEditSectionToggle = "profile-edit-section-toggle"
    const val ProfileSupportSectionToggle = "profile-support-section-toggle"
    const val ProfileDisplayNameField = "profile-display-name-field"
    const val ProfileEmailField = "profile-email-field"
    const val ProfileTimeZoneField = "profile-time-zone-field"
    const val ProfileSaveButton = "profile-save-button"
    const val ProfileOpenSupportButton = "profile-open-support-button"
    /**
     * These tags mark the gate screen, its email input and its submit control.
     */
    const val EmailVerifyGate = "email-verify-gate"
    const val EmailVerifyGateEmail = "email-verify-gate-email"
    const val EmailVerifyGateSubmit = "email-verify-gate-submit"
    const val ShipPrinciplesScreen = "ship-principles-screen"
    const val ShipPrincipleCreateTextField = "ship-principle-create-text-field"
    const val ShipPrincipleCreateButton = "ship-principle-create-button"

    const val AlmanacListScreen = "almanac-list-screen"
    const val AlmanacCalendarScreen = "almanac-calendar-screen"
    const val AlmanacCalendarDelete = "almanac-calendar-delete"
    const val AlmanacRecoverToggle = "almanac-recover-toggle"
    const val AlmanacCreateToggle = "almanac-create-toggle"
    const val AlmanacActiveToggle = "almanac-active-toggle"
    const val AlmanacRecoverContent = "almanac-recover-content"
    const val AlmanacCreateCard = "almanac-create-card"
    const val AlmanacActiveContent = "almanac-active-content"
    const val AlmanacCreateTitleField = "almanac-create-title-field"
    const val AlmanacCreateSubmit = "almanac-create-submit"
    const val AlmanacCalendarTitleField = "almanac-calendar-title-field"
    const val AlmanacEventTitleField = "almanac-event-title-field"
    const val AlmanacEventDateField = "almanac-event-date-field"
    const val AlmanacEventEndDateField = "almanac-event-end-date-field"
    const val AlmanacEventLocationField = "almanac-event-location-field"
    const val AlmanacEventDescriptionField = "almanac-event-description-field"
    const val AlmanacEventSubmit = "almanac-event-submit"

    /**
     * Keeps only the first path segment of a route pattern and prefixes it with "route-". For
     * "fleet/{id}?tab=x", cutting at '/' gives "fleet", the '?' cut leaves it unchanged, and the
     * result is "route-fleet". For "home?src=push", the '/' cut changes nothing, the '?' cut gives
     * "home", and the result is "route-home". Null becomes an empty string.
     */
    fun route(routePattern: String?): String {
        // Cutting happens before the trim, so a pattern that starts with '/' yields an empty
        // segment. For example, "/fleet" gives "route-unknown", and so does a pattern that is only
        // spaces.
        val clean = (routePattern ?: "")
            .substringBefore('/')
            .substringBefore('?')
            .trim()
        // The blank check runs after trimming, so any null, empty or whitespace-only segment maps
        // to the single tag "route-unknown".
        return "route-${clean.ifBlank { "unknown" }}"
    }

    /**
     * Each builder inserts its argument as-is, with no escaping or trimming. An empty argument
     * leaves the tag ending in a dash, for example "fleet-card-". Equal arguments produce equal
     * tags.
     */
    fun fleetCard(fleetId: String): String = "fleet-card-$fleetId"
    fun fleetCardAction(fleetId: String): String = "fleet-card-action-$fleetId"
    fun logbookArchiveMemberCard(username: String): String = "logbook-archive-member-card-$username"
    /**
     * Principle tags are keyed by the principle's text rather than an id. Two entries with
     * identical text therefore share a tag, and editing a principle's text changes the tag a test
     * must look for.
     */
    fun shipPrincipleEntry(text: String): String = "ship-principle-entry-$text"
    fun shipPrincipleEditor(text: String): String = "ship-principle-editor-$text"
    fun shipPrincipleUpdate(text: String): String = "ship-principle-update-$text"
    fun shipPrincipleDelete(text: String): String = "ship-principle-delete-$text"
    /**
     * Options are keyed by their value string. A test has to pass exactly the value the dropdown
     * renders for the tag to match.
     */
    fun lateReportTypeOption(value: String): String = "late-report-type-option-$value"
    fun lateReportReasonOption(value: String): String = "late-report-reason-option-$value"
    /**
     * Calendar and event tags are keyed by title, so duplicate titles give duplicate tags. A
     * renamed calendar or event is found under its new title.
     */
    fun almanacCalendarCard(title: String): String = "almanac-calendar-card-$title"
    fun almanacRecoverButton(title: String): String = "almanac-recover-button-$title"
    fun almanacEventEntry(title: String): String = "almanac-event-entry-$title"
    fun almanacEventEdit(title: String): String = "almanac-event-edit-$title"
    fun almanacEventDelete(title: String): String = "almanac-event-delete-$title"
}
