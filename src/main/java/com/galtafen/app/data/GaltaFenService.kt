/*
 * Declares the app's HTTP API as a Retrofit service interface. Retrofit builds the implementation,
 * and each method maps to one endpoint, with a path resolved against the base URL of the Retrofit
 * instance that creates it. Every method is a suspend function returning Response, so a non-2xx
 * status comes back as a value rather than an exception: callers check isSuccessful, then read
 * body() or errorBody(). Transport failures such as IOException still throw. Whole feature areas
 * (missions, economy, warning, board, council, the avatar PATCH) send different body types to one
 * shared URL and verb, so the serialized body is the only thing that tells those requests apart.
 */
package com.galtafen.app.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface GaltaFenService {
    /**
     * The dashboard and today-status reads take no arguments, so what they return depends only on
     * the session the shared client carries.
     */
    @GET("api/mobile/dashboard")
    suspend fun mobileDashboard(): Response<MobileDashboardResponse>

    @GET("api/mobile/today-status")
    suspend fun todayStatus(): Response<TodayStatusResponse>

    /**
     * The GET here and the PATCH calls below use the same "api/avatar/me" URL. The reads parse
     * into a payload type, while every mutation parses into AvatarStudioUpdateResponse.
     */
    @GET("api/avatar/me")
    suspend fun avatarStudio(): Response<AvatarStudioPayloadResponse>

    /**
     * The five PATCH methods from here on send to an identical request line. Gender, color, item,
     * archive selection and ticket use differ only in which request class is serialized as the
     * body.
     */
    @PATCH("api/avatar/me")
    suspend fun setAvatarGender(@Body request: AvatarSetGenderRequest): Response<AvatarStudioUpdateResponse>

    @PATCH("api/avatar/me")
    suspend fun equipAvatarColor(@Body request: AvatarEquipColorRequest): Response<AvatarStudioUpdateResponse>

    @PATCH("api/avatar/me")
    suspend fun equipAvatarItem(@Body request: AvatarEquipItemRequest): Response<AvatarStudioUpdateResponse>

    @PATCH("api/avatar/me")
    suspend fun selectAvatarArchive(@Body request: AvatarSelectArchiveRequest): Response<AvatarStudioUpdateResponse>

    @PATCH("api/avatar/me")
    suspend fun useAvatarRefreshTicket(@Body request: AvatarUseRefreshTicketRequest): Response<AvatarStudioUpdateResponse>

    @Multipart
    @POST("api/avatar/me/reference")
    suspend fun uploadAvatarReference(
        @Part("slotIndex") slotIndex: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<AvatarStudioUpdateResponse>

    @POST("api/avatar/me/generate")
    suspend fun requestAvatarGeneration(): Response<AvatarStudioUpdateResponse>

    @GET("api/profile")
    suspend fun profile(): Response<ProfileResponse>

    /**
     * Profile update uses PATCH and returns a result type distinct from ProfileResponse, so a
     * caller that wants the full profile again needs to call profile().
     */
    @PATCH("api/profile")
    suspend fun updateProfile(@Body request: ProfileUpdateRequest): Response<ProfileUpdateResult>

    @POST("api/user/email")
    suspend fun changeEmail(@Body request: EmailChangeRequest): Response<EmailChangeResponse>

    /**
     * Login returns LoginResponse in the Response wrapper. A rejected login shows up as a
     * non-successful status with errorBody(), not as a thrown exception.
     */
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Logout has no body, so Retrofit sends an empty POST body, and the reply parses as
     * OkResponse.
     */
    @POST("api/auth/logout")
    suspend fun logout(): Response<OkResponse>

    @GET("api/auth/me")
    suspend fun authMe(): Response<AuthMeResponse>

    /**
     * The reset request is a JSON body POST. Its outcome type is separate from OkResponse.
     */
    @POST("api/auth/password-reset/request")
    suspend fun requestPasswordReset(@Body request: PasswordResetRequest): Response<PasswordResetResponse>

    /**
     * The body is a List, so a successful call with an empty array yields an empty list, while an
     * error status yields a null body.
     */
    @GET("api/fleets")
    suspend fun fleets(): Response<List<FleetSummary>>

    @POST("api/fleets")
    suspend fun createFleet(@Body request: CreateFleetRequest): Response<CreatedFleetResponse>

    /**
     * The fleetId value is percent-encoded into its path segment because encoded is false by
     * default. A value containing a slash therefore stays within one segment.
     */
    @GET("api/fleets/{fleetId}/detail")
    suspend fun fleetDetail(
        @Path("fleetId") fleetId: String
    ): Response<FleetDetailResponse>

    @PUT("api/fleets/{fleetId}")
    suspend fun renameFleet(
        @Path("fleetId") fleetId: String,
        @Body request: RenameFleetRequest
    ): Response<RenameFleetResponse>

    @HTTP(method = "DELETE", path = "api/fleets/{fleetId}", hasBody = false)
    suspend fun deleteFleet(
        @Path("fleetId") fleetId: String
    ): Response<DeleteFleetResponse>

    /**
     * The userId is an Int and is turned into text with toString, so 42 becomes the segment "42".
     * Fleet and ship ids, by contrast, are Strings throughout this interface.
     */
    @PATCH("api/fleets/{fleetId}/members/{userId}")
    suspend fun updateFleetMemberRank(
        @Path("fleetId") fleetId: String,
        @Path("userId") userId: Int,
        @Body request: FleetMemberRankUpdateRequest
    ): Response<OkResponse>

    @HTTP(method = "DELETE", path = "api/fleets/{fleetId}/members/{userId}", hasBody = false)
    suspend fun removeFleetMember(
        @Path("fleetId") fleetId: String,
        @Path("userId") userId: Int
    ): Response<OkResponse>

    /**
     * Inviting to a fleet and inviting to a ship further down use separate request and response
     * types, even though both sit under the same fleet path.
     */
    @POST("api/fleets/{fleetId}/invite")
    suspend fun inviteFleetMember(
        @Path("fleetId") fleetId: String,
        @Body request: FleetInviteRequest
    ): Response<FleetInviteResponse>

    /**
     * The transfer is a POST with a JSON body. Its result type is separate from the ship-level
     * transfer below.
     */
    @POST("api/fleets/{fleetId}/transfer-command")
    suspend fun transferFleetCommand(
        @Path("fleetId") fleetId: String,
        @Body request: TransferFleetCommandRequest
    ): Response<TransferFleetCommandResponse>

    /**
     * A new ship is created under its fleet's path, and the reply parses as CreatedShipResponse.
     */
    @POST("api/fleets/{fleetId}/ships")
    suspend fun createFleetShip(
        @Path("fleetId") fleetId: String,
        @Body request: CreateShipRequest
    ): Response<CreatedShipResponse>

    @PATCH("api/fleets/{fleetId}/ships/{shipId}")
    suspend fun renameFleetShip(
        @Path("fleetId") fleetId: String,
        @Path("shipId") shipId: String,
        @Body request: RenameShipRequest
    ): Response<RenameShipResponse>

    /**
     * The ship-level invite nests both ids in the path. Either id is percent-encoded like fleetId.
     */
    @POST("api/fleets/{fleetId}/ships/{shipId}/invite")
    suspend fun inviteFleetShipMember(
        @Path("fleetId") fleetId: String,
        @Path("shipId") shipId: String,
        @Body request: ShipInviteRequest
    ): Response<ShipInviteResponse>

    /**
     * All three ids go in the path with no body. A userId such as 7 produces ".../members/7".
     */
    @HTTP(method = "DELETE", path = "api/fleets/{fleetId}/ships/{shipId}/members/{userId}", hasBody = false)
    suspend fun removeFleetShipMember(
        @Path("fleetId") fleetId: String,
        @Path("shipId") shipId: String,
        @Path("userId") userId: Int
    ): Response<OkResponse>

    /**
     * The command transfer for a ship posts to a path that nests the ship under its fleet.
     */
    @POST("api/fleets/{fleetId}/ships/{shipId}/transfer-command")
    suspend fun transferFleetShipCommand(
        @Path("fleetId") fleetId: String,
        @Path("shipId") shipId: String,
        @Body request: TransferShipCommandRequest
    ): Response<TransferShipCommandResponse>

    /**
     * This GET and shipOathReview below hit the same principles path. This one sends no view
     * parameter and parses the reply as ShipPrinciplesPayload.
     */
    @GET("api/fleets/{fleetId}/ships/{shipId}/principles")
    suspend fun shipPrinciples(
        @Path("fleetId") fleetId: String,
        @Path("shipId") shipId: String
    ): Response<ShipPrinciplesPayload>

    /**
     * With the default, shipOathReview("f1", "s1") requests ".../ships/s1/principles?view=review".
     * Any other view value still gets parsed as ShipOathReviewPayload, whatever the server
     * returns.
     */
    @GET("api/fleets/{fleetId}/ships/{shipId}/principles")
    suspend fun shipOathReview(
        @Path("fleetId") fleetId: String,
        @Path("shipId") shipId: String,
        @Query("view") view: String = "review"
    ): Response<ShipOathReviewPayload>

    /**
     * All principle actions go through this one POST to the same path as the two GETs above, with
     * the action carried in ShipPrincipleActionRequest.
     */
    @POST("api/fleets/{fleetId}/ships/{shipId}/principles")
    suspend fun postShipPrincipleAction(
        @Path("fleetId") fleetId: String,
        @Path("shipId") shipId: String,
        @Body request: ShipPrincipleActionRequest
    ): Response<ShipPrincipleActionResponse>

    /**
     * Recording a visit posts no body, so Retrofit sends an empty POST body and expects an
     * OkResponse.
     */
    @POST("api/fleets/{fleetId}/ships/{shipId}/visit")
    suspend fun recordShipVisit(
        @Path("fleetId") fleetId: String,
        @Path("shipId") shipId: String
    ): Response<OkResponse>

    /**
     * Here fleetId is a query parameter rather than a path segment. dailyReport("f1") requests
     * "api/logbook/daily-report?fleetId=f1", because the null shipId and date are omitted. Adding
     * a date appends "&date=" plus that string as given.
     */
    @GET("api/logbook/daily-report")
    suspend fun dailyReport(
        @Query("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Query("date") date: String? = null
    ): Response<DailyReportResponse>

    /**
     * Without an explicit value, months is sent as 6, so captainReports("f1") yields
     * "?fleetId=f1&months=6".
     */
    @GET("api/logbook/reports")
    suspend fun captainReports(
        @Query("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Query("months") months: Int = 6
    ): Response<CaptainReportsResponse>

    /**
     * The annotation order does not matter to Retrofit. fleetId goes as a named text part, and
     * each entry of files is added as its own part, so an empty list sends only the fleetId part.
     */
    @POST("api/logbook/upload")
    @Multipart
    suspend fun uploadLogbookEvidence(
        @Part("fleetId") fleetId: RequestBody,
        @Part files: List<MultipartBody.Part>
    ): Response<LogbookUploadResponse>

    /**
     * The submission shares the daily-report URL with the GET above but uses POST with a JSON
     * body. The fleet travels inside the request object, not as a query parameter.
     */
    @POST("api/logbook/daily-report")
    suspend fun submitDailyReport(@Body request: SubmitDailyReportRequest): Response<SubmitDailyReportResponse>

    /**
     * Unlike most optional shipId queries here, shipId is required, so the late-report GET always
     * carries "?shipId=".
     */
    @GET("api/fleets/{fleetId}/late-report")
    suspend fun lateReport(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String
    ): Response<LateReportSnapshotResponse>

    /**
     * The late report is submitted to the same path as the snapshot GET, with its content in
     * LateReportRequest.
     */
    @POST("api/fleets/{fleetId}/late-report")
    suspend fun submitLateReport(
        @Path("fleetId") fleetId: String,
        @Body request: LateReportRequest
    ): Response<LateReportSubmitResponse>

    /**
     * A GET reads the mission snapshot, while the ten POST methods below all target this same URL
     * and return the generic BasicActionResponse.
     */
    @GET("api/fleets/{fleetId}/missions")
    suspend fun missions(@Path("fleetId") fleetId: String): Response<MissionSnapshotResponse>

    /**
     * Creating a mission shares the mission URL with every other mission action. The
     * CreateMissionRequest body alone identifies it.
     */
    @POST("api/fleets/{fleetId}/missions")
    suspend fun createMission(
        @Path("fleetId") fleetId: String,
        @Body request: CreateMissionRequest
    ): Response<BasicActionResponse>

    /**
     * startMission, acceptMission, rejectMission and confirmMissionReward all send a
     * MissionStatusRequest to the same URL. Their requests are identical apart from the field
     * values the caller puts in that object, so choosing one of the four methods changes nothing
     * on the wire.
     */
    @POST("api/fleets/{fleetId}/missions")
    suspend fun startMission(
        @Path("fleetId") fleetId: String,
        @Body request: MissionStatusRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/missions")
    suspend fun acceptMission(
        @Path("fleetId") fleetId: String,
        @Body request: MissionStatusRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/missions")
    suspend fun rejectMission(
        @Path("fleetId") fleetId: String,
        @Body request: MissionStatusRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/missions")
    suspend fun confirmMissionReward(
        @Path("fleetId") fleetId: String,
        @Body request: MissionStatusRequest
    ): Response<BasicActionResponse>

    /**
     * Extension requests, extension reviews, progress, reports and result reviews each have their
     * own body class. On the same URL, that class is what separates them.
     */
    @POST("api/fleets/{fleetId}/missions")
    suspend fun requestMissionExtension(
        @Path("fleetId") fleetId: String,
        @Body request: MissionExtensionRequestPayload
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/missions")
    suspend fun reviewMissionExtension(
        @Path("fleetId") fleetId: String,
        @Body request: MissionReviewExtensionRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/missions")
    suspend fun addMissionProgress(
        @Path("fleetId") fleetId: String,
        @Body request: MissionProgressRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/missions")
    suspend fun submitMissionReport(
        @Path("fleetId") fleetId: String,
        @Body request: MissionReportRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/missions")
    suspend fun reviewMissionResult(
        @Path("fleetId") fleetId: String,
        @Body request: MissionReviewResultRequest
    ): Response<BasicActionResponse>

    /**
     * The economy snapshot takes an optional shipId query, dropped when null, so the same endpoint
     * serves a fleet-wide view and a single-ship view.
     */
    @GET("api/fleets/{fleetId}/economy")
    suspend fun economySnapshot(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null
    ): Response<EconomySnapshotResponse>

    /**
     * The economy POSTs share one URL. Most return TradingActionResult, but suggestMonthlyReward
     * and the two assessment calls parse the same endpoint's reply into their own types.
     */
    @POST("api/fleets/{fleetId}/economy")
    suspend fun setRateMode(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Body request: SetRateModeRequest
    ): Response<TradingActionResult>

    @POST("api/fleets/{fleetId}/economy")
    suspend fun updateRateInputs(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Body request: UpdateRateInputsRequest
    ): Response<TradingActionResult>

    @POST("api/fleets/{fleetId}/economy")
    suspend fun suggestMonthlyReward(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Body request: SuggestMonthlyRewardRequest
    ): Response<MonthlyRewardSuggestion>

    @POST("api/fleets/{fleetId}/economy")
    suspend fun shareMonthlyReward(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Body request: ShareMonthlyRewardRequest
    ): Response<TradingActionResult>

    /**
     * The assessment status check and the start call both return
     * MonthlyRewardAssessmentJobResponse, which lets a caller start a job and then poll it with
     * the status request through identical parsing.
     */
    @POST("api/fleets/{fleetId}/economy")
    suspend fun monthlyRewardAssessmentStatus(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Body request: MonthlyRewardAssessmentStatusRequest
    ): Response<MonthlyRewardAssessmentJobResponse>

    @POST("api/fleets/{fleetId}/economy")
    suspend fun startMonthlyRewardAssessment(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Body request: StartMonthlyRewardAssessmentRequest
    ): Response<MonthlyRewardAssessmentJobResponse>

    @POST("api/fleets/{fleetId}/economy")
    suspend fun distributePoints(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null,
        @Body request: DistributePointsRequest
    ): Response<TradingActionResult>

    /**
     * Unlike its siblings, shipId here has no default, so every caller must pass it explicitly.
     * Passing null still omits it from the URL.
     */
    @POST("api/fleets/{fleetId}/economy")
    suspend fun setMoneyVisibility(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String?,
        @Body request: SetMoneyVisibilityRequest
    ): Response<TradingActionResult>

    /**
     * The listing and purchase calls take no shipId query. For these, the fleet path and the body
     * are the whole request.
     */
    @POST("api/fleets/{fleetId}/economy")
    suspend fun createListing(
        @Path("fleetId") fleetId: String,
        @Body request: CreateListingRequest
    ): Response<TradingActionResult>

    @POST("api/fleets/{fleetId}/economy")
    suspend fun cancelListing(
        @Path("fleetId") fleetId: String,
        @Body request: CancelListingRequest
    ): Response<TradingActionResult>

    @POST("api/fleets/{fleetId}/economy")
    suspend fun buyListing(
        @Path("fleetId") fleetId: String,
        @Body request: BuyListingRequest
    ): Response<TradingActionResult>

    @POST("api/fleets/{fleetId}/economy")
    suspend fun buyAvatarWardrobeItem(
        @Path("fleetId") fleetId: String,
        @Body request: BuyAvatarWardrobeItemRequest
    ): Response<TradingActionResult>

    /**
     * Calling this without a body argument builds a fresh BuyAvatarRefreshTicketRequest with its
     * constructor defaults for that call.
     */
    @POST("api/fleets/{fleetId}/economy")
    suspend fun buyAvatarRefreshTicket(
        @Path("fleetId") fleetId: String,
        @Body request: BuyAvatarRefreshTicketRequest = BuyAvatarRefreshTicketRequest()
    ): Response<TradingActionResult>

    /**
     * The listing image upload sends a single unnamed-annotation file part, so the form field name
     * and filename come from the MultipartBody.Part the caller builds.
     */
    @Multipart
    @POST("api/fleets/{fleetId}/trading/upload")
    suspend fun uploadTradingListingImage(
        @Path("fleetId") fleetId: String,
        @Part file: MultipartBody.Part
    ): Response<TradingImageUploadResponse>

    /**
     * The warning snapshot is read with a GET. The draft lifecycle calls below all post to this
     * same path.
     */
    @GET("api/fleets/{fleetId}/warning")
    suspend fun warning(
        @Path("fleetId") fleetId: String
    ): Response<WarningSnapshotResponse>

    /**
     * The audience request sits under the fleet's quarters path and returns its own response type,
     * unlike the warning actions.
     */
    @POST("api/fleets/{fleetId}/quarters/shishi-audience")
    suspend fun generateShishiAudience(
        @Path("fleetId") fleetId: String,
        @Body request: CreateShishiAudienceRequest
    ): Response<ShishiAudienceResponse>

    /**
     * Create, save, publish and withdraw each send their own request class to the warning URL, and
     * all return BasicActionResponse. aiPolishWarning reuses the URL but parses a
     * WarningAiPolishResponse.
     */
    @POST("api/fleets/{fleetId}/warning")
    suspend fun createWarningDraft(
        @Path("fleetId") fleetId: String,
        @Body request: CreateWarningDraftRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/warning")
    suspend fun saveWarningDraft(
        @Path("fleetId") fleetId: String,
        @Body request: SaveWarningDraftRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/warning")
    suspend fun publishWarningDraft(
        @Path("fleetId") fleetId: String,
        @Body request: PublishWarningDraftRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/warning")
    suspend fun withdrawWarningDraft(
        @Path("fleetId") fleetId: String,
        @Body request: WithdrawWarningDraftRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/warning")
    suspend fun aiPolishWarning(
        @Path("fleetId") fleetId: String,
        @Body request: WarningAiPolishRequest
    ): Response<WarningAiPolishResponse>

    /**
     * The board GET requires shipId. Every board POST below returns the same BoardSnapshotResponse
     * type as this read.
     */
    @GET("api/fleets/{fleetId}/board")
    suspend fun boardSnapshot(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String
    ): Response<BoardSnapshotResponse>

    /**
     * Joining, leaving, saving the day plan, saving a handover and marking handovers read all post
     * to this URL, distinguished only by body class.
     */
    @POST("api/fleets/{fleetId}/board")
    suspend fun joinBoardRoom(
        @Path("fleetId") fleetId: String,
        @Body request: BoardJoinRoomRequest
    ): Response<BoardSnapshotResponse>

    @POST("api/fleets/{fleetId}/board")
    suspend fun leaveBoardShip(
        @Path("fleetId") fleetId: String,
        @Body request: BoardLeaveShipRequest
    ): Response<BoardSnapshotResponse>

    @POST("api/fleets/{fleetId}/board")
    suspend fun saveBoardTodayPlan(
        @Path("fleetId") fleetId: String,
        @Body request: BoardSaveTodayPlanRequest
    ): Response<BoardSnapshotResponse>

    @POST("api/fleets/{fleetId}/board")
    suspend fun saveBoardHandover(
        @Path("fleetId") fleetId: String,
        @Body request: BoardSaveHandoverRequest
    ): Response<BoardSnapshotResponse>

    @POST("api/fleets/{fleetId}/board")
    suspend fun markBoardHandoversRead(
        @Path("fleetId") fleetId: String,
        @Body request: BoardMarkHandoversReadRequest
    ): Response<BoardSnapshotResponse>

    /**
     * shipId is optional for the archive index, and leaving it null drops the query entirely.
     */
    @GET("api/fleets/{fleetId}/board/archive")
    suspend fun boardArchiveIndex(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null
    ): Response<BoardArchiveIndexResponse>

    /**
     * The archive for one user takes an Int userId in the path and the same optional shipId query
     * as the index.
     */
    @GET("api/fleets/{fleetId}/board/archive/{userId}")
    suspend fun boardArchiveUser(
        @Path("fleetId") fleetId: String,
        @Path("userId") userId: Int,
        @Query("shipId") shipId: String? = null
    ): Response<BoardArchiveUserResponse>

    /**
     * The council snapshot GET and the three vote actions below share one path. Creating,
     * responding to and closing a vote differ only by request body class.
     */
    @GET("api/fleets/{fleetId}/council")
    suspend fun council(
        @Path("fleetId") fleetId: String
    ): Response<CouncilSnapshotResponse>

    @POST("api/fleets/{fleetId}/council")
    suspend fun createCouncilVote(
        @Path("fleetId") fleetId: String,
        @Body request: CreateCouncilVoteRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/council")
    suspend fun respondCouncilVote(
        @Path("fleetId") fleetId: String,
        @Body request: RespondCouncilVoteRequest
    ): Response<BasicActionResponse>

    @POST("api/fleets/{fleetId}/council")
    suspend fun closeCouncilVote(
        @Path("fleetId") fleetId: String,
        @Body request: CloseCouncilVoteRequest
    ): Response<BasicActionResponse>

    /**
     * Chronicle settings require a module query but allow shipId to be null and omitted. The
     * assignments GET below requires both.
     */
    @GET("api/fleets/{fleetId}/chronicles/settings")
    suspend fun chronicleSettings(
        @Path("fleetId") fleetId: String,
        @Query("module") module: String,
        @Query("shipId") shipId: String? = null
    ): Response<ChronicleSettingsSnapshotResponse>

    @GET("api/fleets/{fleetId}/chronicles/assignments")
    suspend fun chronicleAssignments(
        @Path("fleetId") fleetId: String,
        @Query("module") module: String,
        @Query("shipId") shipId: String
    ): Response<ChronicleAssignmentsSnapshotResponse>

    /**
     * New assignments are posted with JSON, while text posts below go as multipart.
     */
    @POST("api/fleets/{fleetId}/chronicles/assignments")
    suspend fun createChronicleAssignment(
        @Path("fleetId") fleetId: String,
        @Body request: CreateChronicleAssignmentRequest
    ): Response<BasicActionResponse>

    /**
     * module and shipId are always sent. fromUser and month are filters that disappear from the
     * URL when null.
     */
    @GET("api/fleets/{fleetId}/chronicles/text-posts")
    suspend fun chronicleTextPosts(
        @Path("fleetId") fleetId: String,
        @Query("module") module: String,
        @Query("shipId") shipId: String,
        @Query("fromUser") fromUser: String? = null,
        @Query("month") month: String? = null
    ): Response<ChroniclePostsSnapshotResponse>

    /**
     * Every part whose RequestBody is null is skipped, so only module, shipId, any non-null text
     * fields and the files reach the server. Numbers and timestamps such as completedAt must
     * already be converted to text bodies by the caller.
     */
    @Multipart
    @POST("api/fleets/{fleetId}/chronicles/text-posts")
    suspend fun submitChronicleTextPost(
        @Path("fleetId") fleetId: String,
        @Part("module") module: RequestBody,
        @Part("shipId") shipId: RequestBody,
        @Part("assignmentId") assignmentId: RequestBody? = null,
        @Part("title") title: RequestBody? = null,
        @Part("body") body: RequestBody? = null,
        @Part("detailImpossibleReason") detailImpossibleReason: RequestBody? = null,
        @Part("completedAt") completedAt: RequestBody? = null,
        @Part("submissionMode") submissionMode: RequestBody? = null,
        @Part("visibilityScope") visibilityScope: RequestBody? = null,
        @Part files: List<MultipartBody.Part>
    ): Response<BasicActionResponse>

    /**
     * All four filters are nullable with null defaults, so salute("f1") requests the bare
     * "api/fleets/f1/salute".
     */
    @GET("api/fleets/{fleetId}/salute")
    suspend fun salute(
        @Path("fleetId") fleetId: String,
        @Query("toUser") toUser: String? = null,
        @Query("fromUser") fromUser: String? = null,
        @Query("month") month: String? = null,
        @Query("shipId") shipId: String? = null
    ): Response<SaluteSnapshotResponse>

    /**
     * totalDurationSec travels as a text part, so the caller converts the seconds count into a
     * RequestBody, for example "90" for a minute and a half. shipId is the only optional text
     * part.
     */
    @Multipart
    @POST("api/fleets/{fleetId}/salute")
    suspend fun submitSalute(
        @Path("fleetId") fleetId: String,
        @Part("title") title: RequestBody,
        @Part("toUser") toUser: RequestBody,
        @Part("totalDurationSec") totalDurationSec: RequestBody,
        @Part("shipId") shipId: RequestBody? = null,
        @Part files: List<MultipartBody.Part>
    ): Response<BasicActionResponse>

    /**
     * The almanac list and the calendar create share a path. Creating returns a single
     * AlmanacCalendarSummary rather than the refreshed list.
     */
    @GET("api/fleets/{fleetId}/almanac/calendars")
    suspend fun almanacCalendars(@Path("fleetId") fleetId: String): Response<AlmanacListResponse>

    @POST("api/fleets/{fleetId}/almanac/calendars")
    suspend fun createAlmanacCalendar(
        @Path("fleetId") fleetId: String,
        @Body request: CreateAlmanacCalendarRequest
    ): Response<AlmanacCalendarSummary>

    @GET("api/fleets/{fleetId}/almanac/calendars/{calendarId}")
    suspend fun almanacCalendarDetail(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String
    ): Response<AlmanacCalendarDetailResponse>

    /**
     * The PATCH and the action POST on one calendar share a URL. The PATCH returns the updated
     * summary, while the action returns only OkResponse.
     */
    @PATCH("api/fleets/{fleetId}/almanac/calendars/{calendarId}")
    suspend fun updateAlmanacCalendar(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Body request: UpdateAlmanacCalendarRequest
    ): Response<AlmanacCalendarSummary>

    @POST("api/fleets/{fleetId}/almanac/calendars/{calendarId}")
    suspend fun almanacCalendarAction(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Body request: AlmanacCalendarActionRequest
    ): Response<OkResponse>

    /**
     * start and end are both required query strings and are passed through unchanged. Their format
     * is whatever the caller supplies. The body is a plain list of events.
     */
    @GET("api/fleets/{fleetId}/almanac/calendars/{calendarId}/events")
    suspend fun almanacCalendarEvents(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Query("start") start: String,
        @Query("end") end: String
    ): Response<List<CalendarEvent>>

    /**
     * Without an explicit value, the history request carries "?days=7".
     */
    @GET("api/fleets/{fleetId}/almanac/calendars/{calendarId}/history")
    suspend fun almanacCalendarHistory(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Query("days") days: Int = 7
    ): Response<AlmanacHistoryResponse>

    /**
     * The almanac visit, unlike recordShipVisit, carries a JSON body.
     */
    @POST("api/fleets/{fleetId}/almanac/calendars/{calendarId}/visit")
    suspend fun recordAlmanacVisit(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Body request: AlmanacVisitRequest
    ): Response<OkResponse>

    /**
     * Tags and templates are each read as a bare list and created by POST on the same path. Each
     * create returns the single created item.
     */
    @GET("api/fleets/{fleetId}/almanac/calendars/{calendarId}/tags")
    suspend fun almanacCalendarTags(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String
    ): Response<List<CalendarTag>>

    @GET("api/fleets/{fleetId}/almanac/calendars/{calendarId}/templates")
    suspend fun almanacCalendarTemplates(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String
    ): Response<List<CalendarTemplate>>

    @POST("api/fleets/{fleetId}/almanac/calendars/{calendarId}/tags")
    suspend fun createAlmanacTag(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Body request: CreateCalendarTagRequest
    ): Response<CalendarTag>

    @POST("api/fleets/{fleetId}/almanac/calendars/{calendarId}/templates")
    suspend fun createAlmanacTemplate(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Body request: CreateCalendarTemplateRequest
    ): Response<CalendarTemplate>

    /**
     * Templates are updated with PATCH and deleted with DELETE on the template's own path. The
     * delete returns only OkResponse.
     */
    @PATCH("api/fleets/{fleetId}/almanac/calendars/{calendarId}/templates/{templateId}")
    suspend fun updateAlmanacTemplate(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Path("templateId") templateId: String,
        @Body request: UpdateCalendarTemplateRequest
    ): Response<CalendarTemplate>

    @HTTP(method = "DELETE", path = "api/fleets/{fleetId}/almanac/calendars/{calendarId}/templates/{templateId}", hasBody = false)
    suspend fun deleteAlmanacTemplate(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Path("templateId") templateId: String
    ): Response<OkResponse>

    /**
     * Creating an event returns the CalendarEvent, while move-copy returns its own response type,
     * since it may involve more than one event.
     */
    @POST("api/fleets/{fleetId}/almanac/calendars/{calendarId}/events")
    suspend fun createAlmanacEvent(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Body request: CreateAlmanacEventRequest
    ): Response<CalendarEvent>

    @POST("api/fleets/{fleetId}/almanac/calendars/{calendarId}/events/{eventId}/move-copy")
    suspend fun moveCopyAlmanacEvent(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Path("eventId") eventId: String,
        @Body request: MoveCopyAlmanacEventRequest
    ): Response<MoveCopyAlmanacEventResponse>

    /**
     * Event update uses PATCH on the event path and returns the updated CalendarEvent.
     */
    @PATCH("api/fleets/{fleetId}/almanac/calendars/{calendarId}/events/{eventId}")
    suspend fun updateAlmanacEvent(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Path("eventId") eventId: String,
        @Body request: UpdateAlmanacEventRequest
    ): Response<CalendarEvent>

    @HTTP(method = "DELETE", path = "api/fleets/{fleetId}/almanac/calendars/{calendarId}/events/{eventId}", hasBody = false)
    suspend fun deleteAlmanacEvent(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Path("eventId") eventId: String
    ): Response<OkResponse>

    /**
     * Sharing a calendar is a POST with AlmanacShareRequest to the calendar's share path.
     */
    @POST("api/fleets/{fleetId}/almanac/calendars/{calendarId}/share")
    suspend fun shareAlmanacToTalk(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Body request: AlmanacShareRequest
    ): Response<AlmanacShareResponse>

    /**
     * The Kotlin parameter query is sent as "q". calendarIds is a single string, so several ids
     * must be joined by the caller before the call, and null drops it.
     */
    @GET("api/fleets/{fleetId}/almanac/ai-search")
    suspend fun searchAlmanac(
        @Path("fleetId") fleetId: String,
        @Query("q") query: String,
        @Query("calendarIds") calendarIds: String? = null
    ): Response<AlmanacAiSearchResponse>

    /**
     * Every talk read requires shipId as a query, even when the room id is already in the path.
     */
    @GET("api/fleets/{fleetId}/talk")
    suspend fun talkOverview(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String
    ): Response<TalkOverviewResponse>

    /**
     * Overview actions post to the same path as the overview GET and return their own action
     * response type.
     */
    @POST("api/fleets/{fleetId}/talk")
    suspend fun postTalkOverviewAction(
        @Path("fleetId") fleetId: String,
        @Body request: TalkOverviewActionRequest
    ): Response<TalkOverviewActionResponse>

    @GET("api/fleets/{fleetId}/talk/rooms/{roomId}")
    suspend fun talkRoomDetail(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Query("shipId") shipId: String
    ): Response<TalkRoomDetailResponse>

    /**
     * With before left null, the first page request carries only shipId and limit=80. Passing a
     * message cursor as before adds it as a query parameter for older pages.
     */
    @GET("api/fleets/{fleetId}/talk/rooms/{roomId}/messages")
    suspend fun talkMessages(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Query("shipId") shipId: String,
        @Query("before") before: String? = null,
        @Query("limit") limit: Int = 80
    ): Response<TalkMessagesResponse>

    /**
     * Search sends its text as "q" alongside the required shipId.
     */
    @GET("api/fleets/{fleetId}/talk/rooms/{roomId}/search")
    suspend fun searchTalkMessages(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Query("shipId") shipId: String,
        @Query("q") query: String
    ): Response<TalkSearchResponse>

    /**
     * Moderation reports and policies are read per fleet with a required shipId query.
     */
    @GET("api/fleets/{fleetId}/talk/reports")
    suspend fun talkModerationReports(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String
    ): Response<TalkModerationReportsResponse>

    /**
     * Room notes are read with the room id in the path and a required shipId query.
     */
    @GET("api/fleets/{fleetId}/talk/rooms/{roomId}/notes")
    suspend fun talkNotes(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Query("shipId") shipId: String
    ): Response<TalkNotesResponse>

    @GET("api/fleets/{fleetId}/talk/policies")
    suspend fun talkPolicies(
        @Path("fleetId") fleetId: String,
        @Query("shipId") shipId: String
    ): Response<TalkModerationPolicyResponse>

    /**
     * patchTalkRoom and openTalkRoom send a PATCH to the same room URL. Only the body class,
     * TalkRoomPatchRequest versus TalkRoomOpenRequest, separates them.
     */
    @PATCH("api/fleets/{fleetId}/talk/rooms/{roomId}")
    suspend fun patchTalkRoom(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Body request: TalkRoomPatchRequest
    ): Response<OkResponse>

    @PATCH("api/fleets/{fleetId}/talk/rooms/{roomId}")
    suspend fun openTalkRoom(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Body request: TalkRoomOpenRequest
    ): Response<OkResponse>

    /**
     * Patching policies returns the full policy response, the same type the GET returns.
     */
    @PATCH("api/fleets/{fleetId}/talk/policies")
    suspend fun patchTalkPolicies(
        @Path("fleetId") fleetId: String,
        @Body request: UpdateTalkPolicyRequest
    ): Response<TalkModerationPolicyResponse>

    /**
     * A note action returns the whole TalkNotesResponse, the same type as talkNotes, not just the
     * changed note.
     */
    @PATCH("api/fleets/{fleetId}/talk/rooms/{roomId}/notes/{noteId}")
    suspend fun patchTalkNote(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Path("noteId") noteId: String,
        @Body request: TalkNoteActionRequest
    ): Response<TalkNotesResponse>

    /**
     * Editing and sending a message both return TalkMessageActionResponse. The edit uses PATCH on
     * the message path, and the send uses POST on the messages path.
     */
    @PATCH("api/fleets/{fleetId}/talk/rooms/{roomId}/messages/{messageId}")
    suspend fun patchTalkMessage(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Path("messageId") messageId: String,
        @Body request: TalkMessageActionRequest
    ): Response<TalkMessageActionResponse>

    @POST("api/fleets/{fleetId}/talk/rooms/{roomId}/messages")
    suspend fun sendTalkMessage(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Body request: TalkMessageRequest
    ): Response<TalkMessageActionResponse>

    /**
     * shipId and kind are required text parts. Each file in the list is added as a separate part,
     * so an empty list uploads no files.
     */
    @Multipart
    @POST("api/fleets/{fleetId}/talk/upload")
    suspend fun uploadTalkAttachments(
        @Path("fleetId") fleetId: String,
        @Part("shipId") shipId: RequestBody,
        @Part("kind") kind: RequestBody,
        @Part files: List<MultipartBody.Part>
    ): Response<TalkUploadResponse>

    /**
     * The room-level shishi request posts a TalkShishiRequest and parses its own response type.
     */
    @POST("api/fleets/{fleetId}/talk/rooms/{roomId}/shishi")
    suspend fun askTalkShishi(
        @Path("fleetId") fleetId: String,
        @Path("roomId") roomId: String,
        @Body request: TalkShishiRequest
    ): Response<TalkShishiResponse>

    /**
     * This path starts with "llp-api/" instead of "api/". It is still resolved against the same
     * base URL as every other method.
     */
    @POST("llp-api/api/public-inquiries")
    suspend fun submitPublicInquiry(
        @Body request: PublicInquiryRequest
    ): Response<PublicInquiryResponse>

    /**
     * The path segment is named "id" while the Kotlin parameter elsewhere is systemId. fleetId is
     * a required query and shipId an optional one.
     */
    @GET("api/shifts")
    suspend fun shiftSystems(
        @Query("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null
    ): Response<List<ShiftSystemSummary>>

    @POST("api/shifts")
    suspend fun createShiftSystem(@Body request: CreateShiftSystemRequest): Response<ShiftSystemSummary>

    /**
     * Shift system detail sends shipId only when it is not null.
     */
    @GET("api/shifts/{id}")
    suspend fun shiftSystemDetail(
        @Path("id") systemId: String,
        @Query("shipId") shipId: String? = null
    ): Response<ShiftSystemDetail>

    /**
     * Crew notification posts a ShiftNotifyRequest and returns a ShiftNotifyResult.
     */
    @POST("api/shifts/{id}/notify")
    suspend fun notifyShiftCrew(
        @Path("id") systemId: String,
        @Body request: ShiftNotifyRequest
    ): Response<ShiftNotifyResult>

    @GET("api/shifts/{id}/tags")
    suspend fun shiftTags(@Path("id") systemId: String): Response<List<ShiftTag>>

    /**
     * Tags and employees are created by POST under the system path, and each returns the created
     * entity.
     */
    @POST("api/shifts/{id}/tags")
    suspend fun createShiftTag(
        @Path("id") systemId: String,
        @Body request: CreateShiftTagRequest
    ): Response<ShiftTag>

    @POST("api/shifts/{id}/employees")
    suspend fun createShiftEmployee(
        @Path("id") systemId: String,
        @Body request: CreateShiftEmployeeRequest
    ): Response<ShiftEmployee>

    /**
     * The body is a raw RequestBody, so no converter runs. The caller chooses the bytes and the
     * media type, and the reply still parses as ShiftEmployee.
     */
    @PUT("api/shifts/{id}/employees/{empId}")
    suspend fun updateShiftEmployee(
        @Path("id") systemId: String,
        @Path("empId") employeeId: String,
        @Body request: RequestBody
    ): Response<ShiftEmployee>

    @HTTP(method = "DELETE", path = "api/shifts/{id}/employees/{empId}", hasBody = false)
    suspend fun deleteShiftEmployee(
        @Path("id") systemId: String,
        @Path("empId") employeeId: String
    ): Response<OkResponse>

    /**
     * Assignments are created by POST, updated by PUT and deleted by DELETE on the same path. Each
     * returns a different type: the assignment itself, an envelope, and SuccessResponse.
     */
    @POST("api/shifts/{id}/shifts")
    suspend fun createShiftAssignment(
        @Path("id") systemId: String,
        @Body request: CreateShiftAssignmentRequest
    ): Response<ShiftAssignment>

    @PUT("api/shifts/{id}/shifts")
    suspend fun updateShiftAssignment(
        @Path("id") systemId: String,
        @Body request: UpdateShiftAssignmentRequest
    ): Response<ShiftAssignmentEnvelope>

    @HTTP(method = "DELETE", path = "api/shifts/{id}/shifts", hasBody = true)
    suspend fun deleteShiftAssignment(
        @Path("id") systemId: String,
        @Body request: DeleteShiftAssignmentRequest
    ): Response<SuccessResponse>

    /**
     * Saving a rule returns one ShiftRuleResponse, while the GET returns a list of the same type.
     */
    @POST("api/shifts/{id}/rules")
    suspend fun saveShiftRule(
        @Path("id") systemId: String,
        @Body request: ShiftRuleMutationRequest
    ): Response<ShiftRuleResponse>

    @GET("api/shifts/{id}/rules")
    suspend fun shiftRules(@Path("id") systemId: String): Response<List<ShiftRuleResponse>>

    /**
     * The templates list uses the literal "templates" segment under "api/shifts" and takes the
     * same fleetId and optional shipId queries as shiftSystems.
     */
    @GET("api/shifts/templates")
    suspend fun shiftTemplates(
        @Query("fleetId") fleetId: String,
        @Query("shipId") shipId: String? = null
    ): Response<List<ShiftTemplateSummary>>

    @POST("api/shifts/templates")
    suspend fun createShiftTemplate(@Body request: CreateShiftTemplateRequest): Response<ShiftTemplateSummary>

    /**
     * Applying a template posts to the template's path and returns only OkResponse.
     */
    @POST("api/shifts/templates/{templateId}/apply")
    suspend fun applyShiftTemplate(
        @Path("templateId") templateId: String,
        @Body request: ApplyShiftTemplateRequest
    ): Response<OkResponse>

    /**
     * Duplicating returns the new system's summary.
     */
    @POST("api/shifts/{id}/duplicate")
    suspend fun duplicateShiftSystem(
        @Path("id") systemId: String,
        @Body request: DuplicateShiftSystemRequest
    ): Response<ShiftSystemSummary>

    @POST("api/shifts/{id}/export-pdf")
    suspend fun exportShiftPdf(
        @Path("id") systemId: String,
        @Body request: ShiftPdfExportRequest
    ): Response<ResponseBody>

    /**
     * The planner and consult calls post different request types to sibling paths under the system
     * and parse separate response types.
     */
    @POST("api/shifts/{id}/shishi")
    suspend fun shiftShishiPlanner(
        @Path("id") systemId: String,
        @Body request: ShiftPlannerRequest
    ): Response<ShiftPlannerResponse>

    @POST("api/shifts/{id}/shishi-consult")
    suspend fun shiftShishiConsult(
        @Path("id") systemId: String,
        @Body request: ShiftConsultRequest
    ): Response<ShiftConsultResponse>

    /**
     * Notifications are read with GET and updated with PATCH on the same path. The push target
     * calls use a separate subscription path.
     */
    @GET("api/notifications")
    suspend fun notifications(): Response<NotificationsResponse>

    @POST("api/push/subscription")
    suspend fun registerPushTarget(@Body request: PushTargetRegisterRequest): Response<OkResponse>

    /**
     * Like deleteShiftAssignment, this DELETE carries a body via hasBody true, so the target to
     * remove is identified in PushTargetDeleteRequest.
     */
    @HTTP(method = "DELETE", path = "api/push/subscription", hasBody = true)
    suspend fun deletePushTarget(@Body request: PushTargetDeleteRequest): Response<OkResponse>

    @PATCH("api/notifications")
    suspend fun patchNotifications(@Body request: NotificationPatchRequest): Response<NotificationPatchResult>

    /**
     * The admin reads take no parameters. Which data they return rests on the session the client
     * carries.
     */
    @GET("api/admin/logs")
    suspend fun adminLogs(): Response<AdminAuditLogsResponse>

    @GET("api/admin/stats")
    suspend fun adminStats(): Response<AdminStatsSnapshot>

    @GET("api/admin/users")
    suspend fun adminUsers(): Response<AdminUsersResponse>

    /**
     * The username is percent-encoded into the path, so characters such as spaces or slashes stay
     * inside one segment. Reset, suspend and unsuspend all post with no body.
     */
    @POST("api/admin/users/{username}/reset-password")
    suspend fun resetAdminUserPassword(@Path("username") username: String): Response<AdminResetPasswordResponse>

    @POST("api/admin/users/{username}/suspend")
    suspend fun suspendAdminUser(@Path("username") username: String): Response<OkResponse>

    @POST("api/admin/users/{username}/unsuspend")
    suspend fun unsuspendAdminUser(@Path("username") username: String): Response<OkResponse>

    /**
     * Invitations are listed and issued on one path, and revoked by DELETE on the invitation's own
     * path.
     */
    @GET("api/fleets/{fleetId}/invitations")
    suspend fun crewInvitations(@Path("fleetId") fleetId: String): Response<CrewInvitationsResponse>

    @POST("api/fleets/{fleetId}/invitations")
    suspend fun issueCrewInvitation(
        @Path("fleetId") fleetId: String,
        @Body request: CrewInvitationIssueRequest
    ): Response<CrewInvitationIssueResponse>

    @HTTP(method = "DELETE", path = "api/fleets/{fleetId}/invitations/{invitationId}", hasBody = false)
    suspend fun revokeCrewInvitation(
        @Path("fleetId") fleetId: String,
        @Path("invitationId") invitationId: String
    ): Response<OkResponse>

    /**
     * Tag updates use PATCH on the tag path and return the updated CalendarTag, matching what
     * createAlmanacTag returns.
     */
    @PATCH("api/fleets/{fleetId}/almanac/calendars/{calendarId}/tags/{tagId}")
    suspend fun updateAlmanacTag(
        @Path("fleetId") fleetId: String,
        @Path("calendarId") calendarId: String,
        @Path("tagId") tagId: String,
        @Body request: UpdateCalendarTagRequest
    ): Response<CalendarTag>

    /**
     * Every favorites call, including the delete, returns the full FavoritesResponse. A caller can
     * replace its list with the reply after any change.
     */
    @GET("api/user/favorites")
    suspend fun favorites(): Response<FavoritesResponse>

    @POST("api/user/favorites")
    suspend fun createFavorite(@Body request: FavoriteCreateRequest): Response<FavoritesResponse>

    /**
     * Reordering is a PUT of the whole order, not a per-item PATCH.
     */
    @PUT("api/user/favorites/order")
    suspend fun orderFavorites(@Body request: FavoriteOrderRequest): Response<FavoritesResponse>

    @PATCH("api/user/favorites/{favoriteId}")
    suspend fun patchFavorite(
        @Path("favoriteId") favoriteId: String,
        @Body request: FavoritePatchRequest
    ): Response<FavoritesResponse>

    @HTTP(method = "DELETE", path = "api/user/favorites/{favoriteId}", hasBody = false)
    suspend fun deleteFavorite(@Path("favoriteId") favoriteId: String): Response<FavoritesResponse>

    /**
     * Preferences are read with GET and replaced with PUT, and both return UserPrefsResponse.
     */
    @GET("api/user/prefs")
    suspend fun userPrefs(): Response<UserPrefsResponse>

    @PUT("api/user/prefs")
    suspend fun putUserPrefs(@Body request: UserPrefsRequest): Response<UserPrefsResponse>

    /**
     * The view path travels as the "path" query value and is URL-encoded there, so a value like
     * "/fleets/f1" does not change the request's own path.
     */
    @GET("api/user/view-prefs")
    suspend fun viewPref(@Query("path") path: String): Response<ViewPrefResponse>

    @PUT("api/user/view-prefs")
    suspend fun putViewPref(@Body request: ViewPrefRequest): Response<ViewPrefResponse>

    /**
     * The delete identifies the preference by the same "path" query as the GET and sends no body.
     */
    @HTTP(method = "DELETE", path = "api/user/view-prefs", hasBody = false)
    suspend fun deleteViewPref(@Query("path") path: String): Response<OkResponse>

    /**
     * The tutorial flag is read with GET and written with PUT. Both return TutorialSeenResponse.
     */
    @GET("api/user/tutorial-seen")
    suspend fun tutorialSeen(): Response<TutorialSeenResponse>

    @PUT("api/user/tutorial-seen")
    suspend fun putTutorialSeen(@Body request: TutorialSeenRequest): Response<TutorialSeenResponse>
}
