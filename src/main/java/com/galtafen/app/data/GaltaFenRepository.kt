/*
 * Wraps the app's Retrofit service in suspend calls for sessions, the dashboard, fleets and ships,
 * talk rooms, shift tables, the almanac, trading, the board, avatars, missions, council votes,
 * warnings and account-wide preferences. service() builds the Retrofit service for the server URL
 * held in GaltaFenSettings and caches it until that URL changes. Most calls switch to the IO
 * dispatcher, call service(), and pass the Response to requireBody, which clears the cookie store
 * on 401 and turns any other failure into an ApiException carrying the server's error text or a
 * fixed message. Login, logout and server changes must run in a set order: the push token is
 * unregistered while the old cookies still exist, and only then are cookies and the stored unread
 * notification snapshot cleared. The top-level helpers turn raw bytes into multipart parts for the
 * upload endpoints and pick an audio MIME type.
 */
package com.galtafen.app.data

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends every file in one multipart request under the part name "files", with shipId and kind as
 * plain-text parts, and returns the list of uploaded attachments from the response. The repository
 * method of the same name calls this helper after switching to the IO dispatcher.
 */
internal suspend fun uploadTalkAttachments(
  files: List<BinaryUploadPart>,
  repository: GaltaFenRepository,
  fleetId: String,
  shipId: String,
  kind: String,
): List<TalkUploadedAttachment> {
  // An empty list fails here with IllegalArgumentException, before any part is built or any
  // request is sent.
  require(files.isNotEmpty()) { "アップロードする添付がありません。" }
  // Each file is handled on its own, and its position in the list is used only for the fallback
  // name.
  val multipartFiles = files.mapIndexed { index, file ->
    val mimeType = file.mimeType?.ifBlank { null } ?: "application/octet-stream"
    // The fallback name is one-based. If the third file in the list has no name or a blank name,
    // it is sent as talk-attachment-3.
    val safeFileName = file.fileName?.ifBlank { null } ?: "talk-attachment-${index + 1}"
    MultipartBody.Part.createFormData(
      "files",
      safeFileName,
      file.bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
    )
  }
  // requireBody turns a 401 into cleared cookies plus an ApiException, and it turns any other
  // failure or an empty body into an ApiException. Only a successful body's uploaded list reaches
  // the caller.
  return repository
    .requireBody(
      repository.service().uploadTalkAttachments(
        fleetId = fleetId,
        shipId = shipId.toRequestBody("text/plain".toMediaTypeOrNull()),
        kind = kind.toRequestBody("text/plain".toMediaTypeOrNull()),
        files = multipartFiles,
      ),
      "談話室添付のアップロードに失敗しました。",
    )
    .uploaded
}

/**
 * Uploads one image as the multipart part "file" and returns the URL from the response. Unlike the
 * talk upload, nothing here switches dispatcher, so the caller's context is used.
 */
internal suspend fun uploadTradingListingImage(
  file: BinaryUploadPart,
  repository: GaltaFenRepository,
  fleetId: String,
): String {
  // A missing or blank type becomes application/octet-stream. A missing or blank name becomes
  // listing-image.jpg.
  val mimeType = file.mimeType?.ifBlank { null } ?: "application/octet-stream"
  return repository
    .requireBody(
      repository.service().uploadTradingListingImage(
        fleetId = fleetId,
        file = MultipartBody.Part.createFormData(
          "file",
          file.fileName?.ifBlank { null } ?: "listing-image.jpg",
          file.bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
        ),
      ),
      "出品画像のアップロードに失敗しました。",
    )
    .url
}

// Falls back to the file extension when the given type is missing or generic binary.
internal fun normalizeAudioMimeType(
  mimeType: String?,
  fileName: String,
): String {
  // The type is trimmed and lower-cased first, so " Audio/MP4 " comes back as audio/mp4. Both
  // generic binary types are treated as if no type were given.
  val normalized = mimeType
    ?.trim()
    ?.lowercase()
    ?.takeIf { it.isNotBlank() && it != "application/octet-stream" && it != "binary/octet-stream" }
  if (normalized != null) {
    return normalized
  }

  // A name with no dot gives an empty extension. For example, clip.M4A and voice.aac map to
  // audio/mp4, and memo.wav maps to audio/wav. A name with no dot, or with any other extension,
  // maps to audio/mpeg.
  return when (fileName.substringAfterLast('.', "").lowercase()) {
    "m4a" -> "audio/mp4"
    "aac" -> "audio/mp4"
    "wav" -> "audio/wav"
    else -> "audio/mpeg"
  }
}

/**
 * The settings and the cookie store are shared by every call. The two volatile fields below hold
 * the one Retrofit service that is reused while the server URL stays the same.
 */
class GaltaFenRepository(
    private val settings: GaltaFenSettings,
    private val cookieStore: GaltaFenCookieStore,
) {
    /**
     * This is the base URL the cached service was built for. service() reuses the cache only while
     * this value equals the URL in settings. The field is volatile so the unlocked fast path in
     * service() sees writes made under the lock.
     */
    @Volatile
    private var cachedBaseUrl: String? = null

    /**
     * applyServerUrl clears this together with cachedBaseUrl, so the next service() call builds a
     * new client and service.
     */
    @Volatile
    private var cachedService: GaltaFenService? = null

    /**
     * The same Gson instance backs the Retrofit converter, the JSON error parsing in parseError
     * and the hand-built body in updateShiftEmployee.
     */
    private val gson = Gson()

    /**
     * This reads through to settings, which normalizes the stored URL each time it is read.
     */
    fun currentServerUrl(): String = settings.currentServerUrl()

    /**
     * This only checks that cookies exist on the device. It does not ask the server whether the
     * session is still valid; restoreSession and refreshAuthMe do that.
     */
    fun hasSession(): Boolean = cookieStore.hasCookies()

    suspend fun updateServerUrl(raw: String) = withContext(Dispatchers.IO) {
                // The comparison runs before applyServerUrl so the push token is removed from the
                // old server while its cookies still exist. After applyServerUrl clears them,
                // unregisterNativePushTokenIfPossible would skip the request. A blank or malformed
                // URL throws IllegalArgumentException here, before anything changes.
                if (normalizeServerUrl(raw) != settings.currentServerUrl()) {
                    unregisterNativePushTokenIfPossible()
                }
        // Saving the URL that is already current does nothing inside applyServerUrl, so the
        // cookies survive.
        applyServerUrl(raw, clearCookiesIfChanged = true)
    }

    /**
     * Returns null without a request when no cookies are stored.
     */
    suspend fun restoreSession(): AuthMeResponse? = withContext(Dispatchers.IO) {
        if (!cookieStore.hasCookies()) {
            return@withContext null
        }

        val response = service().authMe()
        // A 401 is handled here instead of in requireBody, so an expired session returns null
        // rather than throwing; the cookies are still cleared. Any other failure throws through
        // requireBody.
        if (response.code() == 401) {
            cookieStore.clear()
            return@withContext null
        }

        requireBody(response, "セッションの確認に失敗しました。")
    }

    suspend fun login(serverUrl: String, username: String, password: String): AuthMeResponse = withContext(Dispatchers.IO) {
        // Switching to a different server first drops the old cookies and the cached service.
        // Logging in again on the same server keeps them.
        applyServerUrl(serverUrl, clearCookiesIfChanged = true)
        // The login response is only checked for success; its body is discarded.
        requireBody(
            service().login(LoginRequest(username = username.trim(), password = password)),
            "ログインに失敗しました。",
        )
        // The profile returned to the caller comes from this second call, which runs only after
        // the login call has succeeded.
        requireBody(service().authMe(), "ログイン後の状態確認に失敗しました。")
    }

    suspend fun logout() = withContext(Dispatchers.IO) {
                // This runs first, while the cookies that authenticate the delete request still
                // exist.
                unregisterNativePushTokenIfPossible()
        // A failed or unreachable logout request is ignored, so signing out locally always goes
        // ahead.
        runCatching { service().logout() }
        // Local state is cleared whatever the server answered: first the cookies, then the stored
        // unread ids and push sync signature.
        cookieStore.clear()
                settings.clearBackgroundNotificationSnapshot()
    }

    suspend fun loadDashboard(): DashboardPayload = withContext(Dispatchers.IO) {
        // The single dashboard endpoint is tried first. Only an ApiException with status 404
        // switches to the fallback; any other status is rethrown to the caller.
        val payload = try {
            val response = requireBody(service().mobileDashboard(), "ホーム情報を取得できませんでした。")
            DashboardPayload(
                profile = response.profile,
                fleets = response.fleets,
                notifications = response.notifications,
                unreadCount = response.unreadCount,
                chatUnreadCount = response.chatUnreadCount,
                talkRooms = response.talkRooms,
                frequentAlmanacs = response.frequentAlmanacs,
                frequentShips = response.frequentShips,
            )
        } catch (error: ApiException) {
            if (error.statusCode != 404) {
                throw error
            }
            loadDashboardFallback()
        }

        // Both writes run on either path, so the stored notification preferences and unread ids
        // always match the last dashboard load. A profile without preferences stores the default
        // preferences.
        settings.saveNotificationPreferences(
            payload.profile.notificationPreferences ?: NotificationPreferences(),
        )
        // The stored set is replaced, not merged. For example, notification a (read) with b and c
        // (unread) stores {b, c}, and an empty notification list stores an empty set.
        settings.saveBackgroundUnreadNotificationIds(
            payload.notifications.filter { !it.isRead }.map { it.id }.toSet(),
        )

        payload
    }

    private suspend fun loadDashboardFallback(): DashboardPayload = coroutineScope {
        // The three requests start together. coroutineScope waits for all of them; if one throws,
        // the others are cancelled and the exception reaches loadDashboard, which does not catch
        // it again.
        val profileDeferred = async { fetchProfile() }
        val fleetsDeferred = async { fetchFleets() }
        val notificationsDeferred = async { fetchNotifications() }

        val profileResponse = profileDeferred.await()
        val fleets = fleetsDeferred.await()
        val notifications = notificationsDeferred.await().notifications

        // The counts are worked out from the notification list. With five unread notifications,
        // two of which have kind chat, unreadCount is 5 and chatUnreadCount is 2. Talk rooms and
        // the frequent lists have no source here and stay empty.
        DashboardPayload(
            profile = profileResponse,
            fleets = fleets,
            notifications = notifications,
            unreadCount = notifications.count { !it.isRead },
            chatUnreadCount = notifications.count { !it.isRead && it.kind == "chat" },
            talkRooms = emptyList(),
            frequentAlmanacs = emptyList(),
            frequentShips = emptyList(),
        )
    }

    // Suspend calls that load the admin dashboard, fetch notifications, record ship and almanac
    // visits, register and unregister push tokens, submit public inquiries and suspend admin users.
    //
    // Members used here, declared elsewhere in the class:
    //   fun service(): GaltaFenService
    //   fun <T> requireBody(response: Response<T>, defaultMessage: String): T

    suspend fun fetchNotifications(): NotificationsResponse = withContext(Dispatchers.IO) {
        // loadDashboardFallback also runs this inside its parallel scope. Only the notifications
        // list from the response is used there.
        requireBody(
            service().notifications(),
            "通知を取得できませんでした。",
        )
    }

    /**
     * The fleet and ship ids are passed as call arguments, and the response only confirms the
     * write.
     */
    suspend fun recordShipVisit(fleetId: String, shipId: String): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().recordShipVisit(fleetId, shipId),
            "訪問履歴を更新できませんでした。",
        )
    }

    suspend fun recordAlmanacVisit(fleetId: String, calendarId: String, shipId: String): OkResponse =
        withContext(Dispatchers.IO) {
            // The ship id goes in the request body, while the fleet and calendar ids are call
            // arguments.
            requireBody(
                service().recordAlmanacVisit(
                    fleetId,
                    calendarId,
                    AlmanacVisitRequest(shipId),
                ),
                "航海図の閲覧履歴を更新できませんでした。",
            )
        }

    suspend fun registerNativePushToken(
        token: String,
        deviceId: String? = null,
        packageName: String? = null,
        appVersion: String? = null,
    ): OkResponse = withContext(Dispatchers.IO) {
        // The token is trimmed but not checked for being blank. The optional fields become null
        // when they are blank, so an empty device id, package name or app version is sent as null
        // rather than as an empty string.
        val normalizedToken = token.trim()
        val normalizedDeviceId = deviceId?.trim()?.takeIf { it.isNotBlank() }
        val normalizedPackageName = packageName?.trim()?.takeIf { it.isNotBlank() }
        val normalizedAppVersion = appVersion?.trim()?.takeIf { it.isNotBlank() }
        // The platform is fixed to android, the same value the delete requests use.
        requireBody(
            service().registerPushTarget(
                PushTargetRegisterRequest(
                    platform = "android",
                    token = normalizedToken,
                    deviceId = normalizedDeviceId,
                    packageName = normalizedPackageName,
                    appVersion = normalizedAppVersion,
                ),
            ),
            "ネイティブ push token を登録できませんでした。",
        )
    }

    suspend fun submitPublicInquiry(
        name: String,
        email: String,
        subject: String,
        message: String,
    ): String? = withContext(Dispatchers.IO) {
        // A blank name or subject is sent as null. Email and message are trimmed but sent even if
        // they end up empty, and appId is fixed.
        val response = requireBody(
            service().submitPublicInquiry(
                PublicInquiryRequest(
                    appId = "galtafen",
                    name = name.trim().ifBlank { null },
                    email = email.trim(),
                    subject = subject.trim().ifBlank { null },
                    message = message.trim(),
                ),
            ),
            "お問い合わせの送信に失敗しました。",
        )
        // A successful response whose ok flag is false is still treated as a failure, reported
        // with status 502.
        if (!response.ok) {
            throw ApiException("お問い合わせの送信に失敗しました。", 502)
        }
        // Returns the trimmed contact id, or null when the response has no contact or the id is
        // blank.
        response.contact?.id?.trim()?.takeIf { it.isNotBlank() }
    }

    /**
     * Unlike unregisterNativePushTokenIfPossible, this throws on failure and leaves the stored
     * sync signature alone.
     */
    suspend fun unregisterNativePushToken(token: String): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().deletePushTarget(
                PushTargetDeleteRequest(
                    platform = "android",
                    token = token.trim(),
                ),
            ),
            "ネイティブ push token を解除できませんでした。",
        )
    }

    suspend fun suspendAdminUser(username: String): OkResponse = withContext(Dispatchers.IO) {
        // The username is trimmed before it goes into the request path.
        requireBody(
            service().suspendAdminUser(username.trim()),
            "ユーザーを停止できませんでした。",
        )
    }

    // Suspend calls for admin users, fleets and talk rooms, each run on the IO dispatcher.
    suspend fun unsuspendAdminUser(
        username: String,
    ): OkResponse = withContext(Dispatchers.IO) {
        // The same trimming as suspendAdminUser applies before the call.
        requireBody(service().unsuspendAdminUser(username.trim()), "ユーザー停止を解除できませんでした。")
    }

    suspend fun resetAdminUserPassword(
        username: String,
    ): String = withContext(Dispatchers.IO) {
        // A successful response with a missing or blank password is turned into an ApiException
        // with status 500, so the caller never receives an empty password.
        requireBody(service().resetAdminUserPassword(username.trim()), "パスワードを再発行できませんでした。").password?.takeIf(String::isNotBlank)
            ?: throw ApiException("再発行されたパスワードを取得できませんでした。", 500)
    }

    suspend fun loadFleetScreen(
        fleetId: String,
        requestedShipId: String? = null,
    ): FleetScreenPayload = withContext(Dispatchers.IO) {
        // The calls run one after another, because the ship choice depends on the detail and the
        // talk overview depends on the ship.
        val detail = requireBody(service().fleetDetail(fleetId), "船団の詳細を取得できませんでした。")
        // preferredShipId chooses the ship from the detail and the requested id. When it returns
        // null, no talk overview request is made and talkOverview stays null.
        val shipId = preferredShipId(detail, requestedShipId)
        val overview = shipId?.let { ship ->
            requireBody(service().talkOverview(fleetId, ship), "談話室の一覧を取得できませんでした。")
        }
        FleetScreenPayload(
            detail = detail,
            selectedShipId = shipId,
            talkOverview = overview,
        )
    }

    suspend fun startDirectTalkRoom(
        fleetId: String,
        shipId: String,
        targetUserId: Int,
    ): TalkOverviewActionResponse = withContext(Dispatchers.IO) {
        // This shares postTalkOverviewAction with createTalkGroup; the action string selects the
        // operation, and the target user id is sent as given.
        requireBody(
            service().postTalkOverviewAction(
                fleetId,
                TalkOverviewActionRequest(
                    shipId = shipId,
                    action = "start-direct",
                    targetUserId = targetUserId,
                ),
            ),
            "個別談話室を開けませんでした。",
        )
    }

    suspend fun createTalkGroup(
        fleetId: String,
        shipId: String,
        title: String,
        iconUrl: String?,
        userIds: List<Int>,
    ): TalkOverviewActionResponse = withContext(Dispatchers.IO) {
        // User ids are deduplicated and then non-positive ones are dropped, so [3, 0, 3, -1, 5]
        // becomes [3, 5]. A blank icon URL is sent as null, and the title is trimmed.
        requireBody(
            service().postTalkOverviewAction(
                fleetId,
                TalkOverviewActionRequest(
                    shipId = shipId,
                    action = "create-group",
                    title = title.trim(),
                    iconUrl = iconUrl?.trim()?.takeIf(String::isNotBlank),
                    userIds = userIds.distinct().filter { it > 0 },
                ),
            ),
            "グループ談話室を作成できませんでした。",
        )
    }

    suspend fun inviteFleetMember(
        fleetId: String,
        crewCode: String,
        rank: String,
    ): FleetInviteResponse = withContext(Dispatchers.IO) {
        // The crew code is trimmed and upper-cased, so " ab12 " is sent as AB12. The rank is only
        // trimmed.
        requireBody(
            service().inviteFleetMember(
                fleetId,
                FleetInviteRequest(
                    crewCode.trim().uppercase(),
                    rank.trim(),
                ),
            ),
            "船団への招待に失敗しました。",
        )
    }

    suspend fun renameFleet(
        fleetId: String,
        name: String,
    ): RenameFleetResponse = withContext(Dispatchers.IO) {
        // The new name is trimmed; the response type is specific to renaming.
        requireBody(
            service().renameFleet(
                fleetId,
                RenameFleetRequest(name.trim()),
            ),
            "船団名を更新できませんでした。",
        )
    }

    suspend fun updateFleetMemberRank(fleetId: String, userId: Int, rank: String): OkResponse = withContext(Dispatchers.IO) {
        // The rank is trimmed, and the member is chosen by user id in the path.
        requireBody(service().updateFleetMemberRank(fleetId, userId, FleetMemberRankUpdateRequest(rank.trim())), "階級を更新できませんでした。")
    }

    suspend fun transferFleetCommand(fleetId: String, targetUserId: Int? = null, crewCode: String? = null): TransferFleetCommandResponse = withContext(Dispatchers.IO) {
        // Either a user id or a crew code can be given. A crew code that is blank after trimming
        // becomes null, so both fields can be sent as null.
        requireBody(
            service().transferFleetCommand(
                fleetId,
                TransferFleetCommandRequest(
                    targetUserId = targetUserId,
                    crewCode = crewCode?.trim()?.uppercase(Locale.ROOT)?.takeIf { it.isNotBlank() },
                ),
            ),
            "提督の引き継ぎに失敗しました。",
        )
    }

    suspend fun removeFleetMember(fleetId: String, userId: Int): OkResponse = withContext(Dispatchers.IO) {
        // The member is chosen by user id, and the response only confirms the change.
        requireBody(service().removeFleetMember(fleetId, userId), "船団から除名できませんでした。")
    }

    suspend fun deleteFleet(fleetId: String): DeleteFleetResponse = withContext(Dispatchers.IO) {
        // The whole fleet is deleted by id, and the response has its own type.
        requireBody(service().deleteFleet(fleetId), "船団を解体できませんでした。")
    }

    suspend fun createFleetShip(
        fleetId: String,
        name: String,
        memberUserIds: List<Int>,
    ): CreatedShipSummary = withContext(Dispatchers.IO) {
        // Member ids are deduplicated but, unlike in createTalkGroup, non-positive ids are not
        // filtered out. Only the created ship summary from the response is returned.
        requireBody(service().createFleetShip(fleetId, CreateShipRequest(name.trim(), memberUserIds.distinct())), "船を建造できませんでした。").ship
    }

    suspend fun renameFleetShip(fleetId: String, shipId: String, name: String): RenameShipResponse = withContext(Dispatchers.IO) {
        // The new ship name is trimmed before sending.
        requireBody(service().renameFleetShip(fleetId, shipId, RenameShipRequest(name.trim())), "船名を更新できませんでした。")
    }

    suspend fun inviteFleetShipMember(fleetId: String, shipId: String, crewCode: String): ShipInviteResponse = withContext(Dispatchers.IO) {
        // The crew code is trimmed and upper-cased with Locale.ROOT, the same as for fleet
        // invites.
        requireBody(service().inviteFleetShipMember(fleetId, shipId, ShipInviteRequest(crewCode.trim().uppercase(Locale.ROOT))), "船への招待に失敗しました。")
    }

    suspend fun removeFleetShipMember(fleetId: String, shipId: String, userId: Int): OkResponse = withContext(Dispatchers.IO) {
        // The user is taken off the one ship; fleet membership is handled by removeFleetMember.
        requireBody(service().removeFleetShipMember(fleetId, shipId, userId), "船員を船から外せませんでした。")
    }

    // Suspend functions that manage fleet ship transfers, ship principles and ship oaths,
    // each run on the IO dispatcher.
    suspend fun transferFleetShipCommand(
        fleetId: String,
        shipId: String,
        targetUserId: Int?,
        crewCode: String?
    ): TransferShipCommandResponse = withContext(Dispatchers.IO) {
        // This follows the same request shape as transferFleetCommand, but scoped to one ship.
        requireBody(
            service().transferFleetShipCommand(
                fleetId,
                shipId,
                TransferShipCommandRequest(
                    targetUserId = targetUserId,
                    // Normalized crew code; a blank code is sent as null.
                    crewCode = crewCode?.trim()?.uppercase()?.takeIf { it.isNotBlank() }
                )
            ),
            "船長の引き継ぎに失敗しました。"
        )
    }

    suspend fun loadShipPrinciples(
        fleetId: String,
        shipId: String
    ): ShipPrinciplesPayload = withContext(Dispatchers.IO) {
        // This loads the principles of one ship; the response type is its own payload.
        requireBody(service().shipPrinciples(fleetId, shipId), "船の掟を取得できませんでした。")
    }

    suspend fun loadShipOathReview(
        fleetId: String,
        shipId: String
    ): ShipOathReviewPayload = withContext(Dispatchers.IO) {
        // The oath review comes from its own endpoint rather than from postShipPrincipleAction.
        requireBody(service().shipOathReview(fleetId, shipId), "宣誓レビューを取得できませんでした。")
    }

    suspend fun createShipPrinciple(
        fleetId: String,
        shipId: String,
        text: String,
        recurrenceValue: Int,
        recurrenceUnit: String,
        targetMode: String,
        targetUserIds: List<Int>
    ): ShipPrincipleActionResponse = withContext(Dispatchers.IO) {
        // Target user ids are deduplicated and the text is trimmed. Recurrence value, recurrence
        // unit and target mode are sent as given.
        requireBody(
            service().postShipPrincipleAction(
                fleetId,
                shipId,
                ShipPrincipleActionRequest(
                    action = "create",
                    text = text.trim(),
                    recurrenceValue = recurrenceValue,
                    recurrenceUnit = recurrenceUnit,
                    targetMode = targetMode,
                    targetUserIds = targetUserIds.distinct()
                )
            ),
            "船の掟を追加できませんでした。"
        )
    }

    suspend fun updateShipPrinciple(
        fleetId: String,
        shipId: String,
        principleId: String,
        text: String,
        recurrenceValue: Int,
        recurrenceUnit: String,
        targetMode: String,
        targetUserIds: List<Int>
    ): ShipPrincipleActionResponse = withContext(Dispatchers.IO) {
        // This sends the same fields as create plus principleId, so every field of the principle
        // is sent again, not only the ones that changed.
        requireBody(
            service().postShipPrincipleAction(
                fleetId,
                shipId,
                ShipPrincipleActionRequest(
                    action = "update",
                    principleId = principleId,
                    text = text.trim(),
                    recurrenceValue = recurrenceValue,
                    recurrenceUnit = recurrenceUnit,
                    targetMode = targetMode,
                    targetUserIds = targetUserIds.distinct()
                )
            ),
            "船の掟を更新できませんでした。"
        )
    }

    suspend fun deleteShipPrinciple(
        fleetId: String,
        shipId: String,
        principleId: String
    ): ShipPrincipleActionResponse = withContext(Dispatchers.IO) {
        // Only the action and principleId are set here; the other fields of the request keep the
        // request class's defaults.
        requireBody(
            service().postShipPrincipleAction(
                fleetId,
                shipId,
                ShipPrincipleActionRequest(
                    action = "delete",
                    principleId = principleId
                )
            ),
            "船の掟を削除できませんでした。"
        )
    }

    suspend fun submitShipOath(
        fleetId: String,
        shipId: String,
        principleId: String,
        submissionText: String
    ): ShipPrincipleActionResponse = withContext(Dispatchers.IO) {
        // The submission text is trimmed, and the principle is named by id.
        requireBody(
            service().postShipPrincipleAction(
                fleetId,
                shipId,
                ShipPrincipleActionRequest(
                    action = "submit-oath",
                    principleId = principleId,
                    submissionText = submissionText.trim()
                )
            ),
            "宣誓を提出できませんでした。"
        )
    }

    // Talk-related calls: loading rooms, uploading attachments, sending, loading, searching,
    // reacting to and noting messages. Each call runs on the IO dispatcher.
    suspend fun loadTalkRoom(fleetId: String, shipId: String, roomId: String): TalkRoomPayload =
        withContext(Dispatchers.IO) {
            coroutineScope {
                // loadTalkRoomPayload takes roomId before shipId, the reverse of this method's
                // parameter order, so keep the two orders matched when changing either signature.
                // Because it runs inside coroutineScope, loadTalkRoom returns only after every
                // coroutine started in that scope has finished.
                loadTalkRoomPayload(this@GaltaFenRepository, fleetId, roomId, shipId)
            }
        }

    suspend fun uploadTalkAttachments(
        fleetId: String,
        shipId: String,
        files: List<BinaryUploadPart>,
        kind: String = "message",
    ): List<TalkUploadedAttachment> =
        withContext(Dispatchers.IO) {
            // This call resolves to the top-level uploadTalkAttachments: the argument list starts
            // with the file list, so it matches no member of this class.
            uploadTalkAttachments(files, this@GaltaFenRepository, fleetId, shipId, kind)
        }

    suspend fun sendMessage(
        fleetId: String,
        shipId: String,
        roomId: String,
        body: String,
        attachments: List<TalkUploadedAttachment> = emptyList(),
        replyToMessageId: String? = null,
        mentionUserIds: List<Int> = emptyList(),
        mentionAll: Boolean = false,
        mentionGroups: List<TalkMentionGroupRequest> = emptyList(),
    ): TalkMessageActionResponse = withContext(Dispatchers.IO) {
        // The message body is sent untrimmed. A blank reply id becomes null, and mention ids are
        // deduplicated with non-positive ones removed; mention groups and attachments are sent as
        // given.
        requireBody(
            service().sendTalkMessage(
                fleetId,
                roomId,
                TalkMessageRequest(
                    shipId = shipId,
                    body = body,
                    attachments = attachments,
                    replyToMessageId = replyToMessageId?.trim()?.takeIf { it.isNotBlank() },
                    mentionUserIds = mentionUserIds.distinct().filter { it > 0 },
                    mentionAll = mentionAll,
                    mentionGroups = mentionGroups,
                ),
            ),
            "メッセージ送信に失敗しました。",
        )
    }

    suspend fun loadOlderTalkMessages(
        fleetId: String,
        shipId: String,
        roomId: String,
        before: String,
        limit: Int = 80,
    ): List<TalkMessage> = withContext(Dispatchers.IO) {
        // The before value is passed through as given to select older messages, and limit defaults
        // to 80. Only the messages list from the response is returned.
        requireBody(service().talkMessages(fleetId, roomId, shipId, before, limit), "過去メッセージを取得できませんでした。").messages
    }

    suspend fun searchTalkMessages(
        fleetId: String,
        shipId: String,
        roomId: String,
        query: String,
    ): List<TalkSearchResult> = withContext(Dispatchers.IO) {
        // The query is trimmed, but an empty query is still sent.
        val trimmedQuery = query.trim()
        requireBody(
            service().searchTalkMessages(fleetId, roomId, shipId, trimmedQuery),
            "談話室検索に失敗しました。",
        ).results
    }

    suspend fun reactToTalkMessage(
        fleetId: String,
        shipId: String,
        roomId: String,
        messageId: String,
        emoji: String,
    ): List<TalkMessage> = withContext(Dispatchers.IO) {
        // Every per-message action goes through patchTalkMessage, and the action string picks
        // reaction, note, revoke or forward. This one returns the updated message list, and the
        // emoji is sent as given.
        requireBody(
            service().patchTalkMessage(
                fleetId,
                roomId,
                messageId,
                TalkMessageActionRequest(
                    shipId = shipId,
                    action = "reaction",
                    emoji = emoji,
                ),
            ),
            "リアクションの更新に失敗しました。",
        ).messages
    }

    suspend fun createTalkNoteFromMessage(
        fleetId: String,
        shipId: String,
        roomId: String,
        messageId: String,
        title: String,
    ): List<TalkMessage> = withContext(Dispatchers.IO) {
        // The note title is trimmed, and the updated message list is returned.
        requireBody(
            service().patchTalkMessage(
                fleetId,
                roomId,
                messageId,
                TalkMessageActionRequest(
                    shipId = shipId,
                    action = "note",
                    title = title.trim(),
                ),
            ),
            "ノート化に失敗しました。",
        ).messages
    }

    suspend fun revokeTalkMessage(fleetId: String, shipId: String, roomId: String, messageId: String): List<TalkMessage> = withContext(Dispatchers.IO) {
        // Only the ship id and the revoke action are sent; the updated message list is returned.
        val response = service().patchTalkMessage(
            fleetId,
            roomId,
            messageId,
            TalkMessageActionRequest(shipId = shipId, action = "revoke"),
        )
        requireBody(response, "送信取り消しに失敗しました。").messages
    }

    suspend fun forwardTalkMessage(
        fleetId: String,
        shipId: String,
        roomId: String,
        messageId: String,
        targetRoomId: String,
        comment: String?,
    ): TalkMessageActionResponse = withContext(Dispatchers.IO) {
        // A blank comment becomes null. Unlike the other message actions, forwarding returns the
        // whole response rather than only its message list.
        val normalizedComment = comment?.trim()?.takeIf { it.isNotBlank() }
        val response = service().patchTalkMessage(
            fleetId,
            roomId,
            messageId,
            TalkMessageActionRequest(
                shipId = shipId,
                action = "forward",
                targetRoomId = targetRoomId,
                comment = normalizedComment,
            ),
        )
        requireBody(response, "共有に失敗しました。")
    }

    suspend fun askTalkShishi(fleetId: String, shipId: String, roomId: String, messageId: String, prompt: String, allowSearch: Boolean): TalkShishiResponse = withContext(Dispatchers.IO) {
        // The prompt is trimmed, and the message id goes in the body while the room id is a call
        // argument.
        requireBody(
            service().askTalkShishi(
                fleetId,
                roomId,
                TalkShishiRequest(
                    shipId = shipId,
                    messageId = messageId,
                    prompt = prompt.trim(),
                    allowSearch = allowSearch,
                ),
            ),
            "ShiShi 相談に失敗しました。",
        )
    }

    suspend fun updateTalkRoomPreferences(
        fleetId: String,
        shipId: String,
        roomId: String,
        notificationsEnabled: Boolean,
        mentionOnly: Boolean,
        isMuted: Boolean,
        muteDailyEnabled: Boolean,
        muteDailyStart: String?,
        muteDailyEnd: String?,
        isPinned: Boolean,
        pinOrder: Int,
        highlightMentionsOnly: Boolean,
        senderModes: Map<Int, String>,
    ): OkResponse = withContext(Dispatchers.IO) {
        // A mute start or end time that is blank after trimming becomes null.
        val normalizedStart = muteDailyStart?.trim()?.takeIf { it.isNotBlank() }
        val normalizedEnd = muteDailyEnd?.trim()?.takeIf { it.isNotBlank() }
        // Each map entry becomes one request for that user, sorted with talkSenderModeOrder. For
        // example, {7: mute} becomes a single entry for user 7.
        val senderRequests = senderModes.map { (senderId, mode) ->
            TalkSenderModeRequest(targetUserId = senderId, mode = mode)
        }.sortedWith(talkSenderModeOrder)
        // Every preference is sent on each save, not only the ones that changed.
        requireBody(
            service()
                .patchTalkRoom(
                    fleetId,
                    roomId,
                    TalkRoomPatchRequest(
                        shipId = shipId,
                        action = "settings",
                        notificationsEnabled = notificationsEnabled,
                        mentionOnly = mentionOnly,
                        isMuted = isMuted,
                        muteDailyEnabled = muteDailyEnabled,
                        muteDailyStart = normalizedStart,
                        muteDailyEnd = normalizedEnd,
                        isPinned = isPinned,
                        pinOrder = pinOrder,
                        highlightMentionsOnly = highlightMentionsOnly,
                        senderModes = senderRequests,
                    ),
                ),
            "談話室設定の保存に失敗しました。",
        )
    }

    suspend fun updateTalkRoomPin(fleetId: String, shipId: String, roomId: String, isPinned: Boolean, pinOrder: Int): OkResponse = withContext(Dispatchers.IO) {
        // This uses the same settings action as updateTalkRoomPreferences but fills only the pin
        // fields; the other fields keep the request class's defaults.
        requireBody(
            service()
                .patchTalkRoom(
                    fleetId,
                    roomId,
                    TalkRoomPatchRequest(
                        shipId = shipId,
                        action = "settings",
                        isPinned = isPinned,
                        pinOrder = pinOrder,
                    ),
                ),
            "談話室のピン止め更新に失敗しました。",
        )
    }

    suspend fun renameTalkRoom(fleetId: String, shipId: String, roomId: String, title: String): OkResponse = withContext(Dispatchers.IO) {
        // The new room title is trimmed before sending.
        requireBody(
            service()
                .patchTalkRoom(
                    fleetId,
                    roomId,
                    TalkRoomPatchRequest(
                        shipId = shipId,
                        action = "rename",
                        title = title.trim(),
                    ),
                ),
            "談話室名を更新できませんでした。",
        )
    }

    // Suspending calls that change talk rooms (icon, members, leaving, deleting, restoring) and the talk note calls.
    // service() and requireBody() are declared with the class's other members.
    suspend fun updateTalkRoomIcon(fleetId: String, shipId: String, roomId: String, iconUrl: String?): OkResponse = withContext(Dispatchers.IO) {
        // An icon URL that is blank after trimming is sent as null.
        val normalized = iconUrl?.trim()?.takeIf { it.isNotBlank() }
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "update-icon", iconUrl = normalized)
        )
        requireBody(response, "談話室アイコンを更新できませんでした。")
    }

    suspend fun addTalkRoomMembers(fleetId: String, shipId: String, roomId: String, userIds: List<Int>): OkResponse = withContext(Dispatchers.IO) {
        // User ids are sent as given, without the deduplication and filtering that createTalkGroup
        // applies.
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "add-members", userIds = userIds)
        )
        requireBody(response, "メンバーを追加できませんでした。")
    }

    suspend fun removeTalkRoomMember(fleetId: String, shipId: String, roomId: String, targetUserId: Int): OkResponse = withContext(Dispatchers.IO) {
        // The member to remove is named by targetUserId in the body.
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "remove-member", targetUserId = targetUserId)
        )
        requireBody(response, "メンバーを外せませんでした。")
    }

    suspend fun leaveTalkRoom(fleetId: String, shipId: String, roomId: String): OkResponse = withContext(Dispatchers.IO) {
        // Only the ship id and the leave action are sent.
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "leave-room")
        )
        requireBody(response, "談話室から抜けられませんでした。")
    }

    suspend fun deleteTalkRoom(fleetId: String, shipId: String, roomId: String, reason: String?): OkResponse = withContext(Dispatchers.IO) {
        // A reason that is blank after trimming is sent as null.
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "delete-room", reason = reason?.trim()?.takeIf { it.isNotBlank() })
        )
        requireBody(response, "談話室を削除できませんでした。")
    }

    suspend fun restoreTalkRoom(fleetId: String, shipId: String, roomId: String): OkResponse = withContext(Dispatchers.IO) {
        // This is the counterpart of deleteTalkRoom and sends no reason.
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "restore-room")
        )
        requireBody(response, "談話室を復元できませんでした。")
    }

    suspend fun loadTalkNotes(fleetId: String, shipId: String, roomId: String): TalkNotesResponse = withContext(Dispatchers.IO) {
        // Here the ship id is a call argument, while the note actions below put it in the request
        // body.
        val response = service().talkNotes(fleetId, roomId, shipId)
        requireBody(response, "談話室ノートを取得できませんでした。")
    }

    suspend fun editTalkNote(fleetId: String, shipId: String, roomId: String, noteId: String, title: String): TalkNotesResponse = withContext(Dispatchers.IO) {
        // The new note title is trimmed before sending.
        val response = service().patchTalkNote(
            fleetId,
            roomId,
            noteId,
            TalkNoteActionRequest(shipId = shipId, action = "edit", title = title.trim())
        )
        requireBody(response, "ノートを更新できませんでした。")
    }

    // This file shows part 9 of the GaltaFenRepository class. It holds the suspending calls that
    // delete and restore talk notes, load and create shift systems, load a shift system's detail,
    // and add, remove and assign shift employees. Each call runs on the IO dispatcher.
    // Members used here but declared in other parts of the class:
    //   suspend fun createShiftAssignment(systemId: String, employeeId: String, date: String, startTime: String, endTime: String, assignmentType: String): ShiftAssignment
    //   fun service(): GaltaFenService
    //   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
    //   private fun buildShiftSystemId(title: String): String
    /**
     * Deleting is a PATCH on the same endpoint that restoreTalkNote uses, and only the action
     * string differs. A null shipId is sent as an empty one.
     */
    suspend fun deleteTalkNote(
        fleetId: String,
        shipId: String?,
        roomId: String,
        noteId: String,
    ): TalkNotesResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().patchTalkNote(
                fleetId,
                roomId,
                noteId,
                TalkNoteActionRequest(
                    shipId = shipId.orEmpty(),
                    action = "delete",
                ),
            ),
            "ノートを削除できませんでした。",
        )
    }

    /**
     * Only the action differs from deleteTalkNote, and a null ship id is handled the same way.
     */
    suspend fun restoreTalkNote(
        fleetId: String,
        shipId: String?,
        roomId: String,
        noteId: String,
    ): TalkNotesResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().patchTalkNote(
                fleetId,
                roomId,
                noteId,
                TalkNoteActionRequest(
                    shipId = shipId.orEmpty(),
                    action = "restore",
                ),
            ),
            "ノートを復元できませんでした。",
        )
    }

    suspend fun loadShiftSystems(
        fleetId: String,
        shipId: String? = null,
    ): List<ShiftSystemSummary> = withContext(Dispatchers.IO) {
        // A null ship id is passed through to the service unchanged.
        requireBody(
            service().shiftSystems(
                fleetId = fleetId,
                shipId = shipId,
            ),
            "当直表一覧を取得できませんでした。",
        )
    }

    suspend fun loadFleets(): List<FleetSummary> = withContext(Dispatchers.IO) {
        requireBody(
            service().fleets(),
            "船団一覧を取得できませんでした。",
        )
    }

    /**
     * The new system's id is made on the device from the title and the current time before the
     * request is sent. The title itself is sent untrimmed.
     */
    suspend fun createShiftSystem(
        fleetId: String,
        shipId: String,
        title: String,
        targetMonth: String,
    ): ShiftSystemSummary = withContext(Dispatchers.IO) {
        val systemId = buildShiftSystemId(title)
        requireBody(
            service().createShiftSystem(
                CreateShiftSystemRequest(
                    id = systemId,
                    title = title,
                    fleetId = fleetId,
                    shipId = shipId,
                    targetMonth = targetMonth,
                ),
            ),
            "当直表を作成できませんでした。",
        )
    }

    suspend fun loadShiftDetail(
        systemId: String,
        shipId: String? = null,
    ): ShiftSystemDetail = withContext(Dispatchers.IO) {
        // A null ship id is passed through unchanged.
        requireBody(
            service().shiftSystemDetail(
                systemId = systemId,
                shipId = shipId,
            ),
            "当直表の詳細を取得できませんでした。",
        )
    }
    suspend fun createShiftEmployee(
        systemId: String,
        name: String,
        shipId: String? = null,
    ): ShiftEmployee = withContext(Dispatchers.IO) {
        // The name is sent as given, without trimming.
        requireBody(
            service().createShiftEmployee(
                systemId = systemId,
                request = CreateShiftEmployeeRequest(
                    name = name,
                    shipId = shipId,
                ),
            ),
            "船員を追加できませんでした。",
        )
    }

    suspend fun deleteShiftEmployee(
        systemId: String,
        employeeId: String,
    ): OkResponse = withContext(Dispatchers.IO) {
        // The employee is deleted by id within the given system.
        requireBody(
            service().deleteShiftEmployee(systemId = systemId, employeeId = employeeId),
            "船員を削除できませんでした。",
        )
    }

    // This file shows part of the GaltaFenRepository class. This part holds the
    // shift-related remote operations: creating, updating, deleting and loading
    // shift assignments, rules, tags, templates and settings, plus saving rules
    // and creating tags. Each runs its network call on the IO dispatcher.
    // Members used here, declared in other parts of the class:
    //   fun service(): GaltaFenService
    //   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
    suspend fun createShiftAssignment(
        systemId: String,
        employeeId: String,
        date: String,
        startTime: String?,
        endTime: String?,
        assignmentType: String
    ): ShiftAssignment = withContext(Dispatchers.IO) {
        val api = service()
        // A start or end time that is blank after trimming becomes null. The date and the
        // assignment type are sent as given.
        requireBody(
            api.createShiftAssignment(
                systemId,
                CreateShiftAssignmentRequest(
                    employeeId = employeeId,
                    date = date,
                    startTime = startTime?.trim()?.takeIf { it.isNotBlank() },
                    endTime = endTime?.trim()?.takeIf { it.isNotBlank() },
                    assignmentType = assignmentType
                )
            ),
            "勤務を登録できませんでした。"
        )
    }

    suspend fun updateShiftAssignment(
        systemId: String,
        shiftId: String,
        startTime: String?,
        endTime: String?,
        assignmentType: String? = null
    ): ShiftAssignment = withContext(Dispatchers.IO) {
        val api = service()
        // Only the shift from the response is returned. A null assignmentType is passed on as
        // null.
        requireBody(
            api.updateShiftAssignment(
                systemId,
                UpdateShiftAssignmentRequest(
                    shiftId = shiftId,
                    startTime = startTime?.trim()?.takeIf { it.isNotBlank() },
                    endTime = endTime?.trim()?.takeIf { it.isNotBlank() },
                    assignmentType = assignmentType
                )
            ),
            "勤務を更新できませんでした。"
        ).shift
    }

    suspend fun deleteShiftAssignment(systemId: String, shiftId: String): SuccessResponse = withContext(Dispatchers.IO) {
        val api = service()
        // The shift id goes in a request body rather than in the path.
        requireBody(
            api.deleteShiftAssignment(systemId, DeleteShiftAssignmentRequest(shiftId)),
            "勤務を削除できませんでした。"
        )
    }

    suspend fun loadShiftRules(systemId: String): List<ShiftRuleResponse> = withContext(Dispatchers.IO) {
        // loadShiftSettings repeats this request as one of its three parallel calls.
        requireBody(service().shiftRules(systemId), "当直表規定を取得できませんでした。")
    }

    suspend fun loadShiftTags(systemId: String): List<ShiftTag> = withContext(Dispatchers.IO) {
        // loadShiftSettings repeats this request as one of its three parallel calls.
        requireBody(service().shiftTags(systemId), "当直表タグを取得できませんでした。")
    }

    suspend fun loadShiftTemplates(fleetId: String, shipId: String? = null): List<ShiftTemplateSummary> = withContext(Dispatchers.IO) {
        // A null ship id is passed through unchanged.
        requireBody(
            service().shiftTemplates(fleetId = fleetId, shipId = shipId),
            "当直表テンプレートを取得できませんでした。"
        )
    }

    /**
     * This is not wrapped in withContext: each async chooses the IO dispatcher itself, and
     * coroutineScope waits for all three.
     */
    suspend fun loadShiftSettings(fleetId: String, systemId: String, shipId: String? = null): ShiftSettingsPayload =
        coroutineScope {
            // Rules and tags must succeed; a failure in either throws and cancels the sibling
            // requests.
            val rulesDeferred = async(Dispatchers.IO) { requireBody(service().shiftRules(systemId), "当直表規定を取得できませんでした。") }
            val tagsDeferred = async(Dispatchers.IO) { requireBody(service().shiftTags(systemId), "当直表タグを取得できませんでした。") }
            // Templates go through optionalBody, so a failed status yields an empty list instead
            // of an error, and a 401 here does not clear the cookies. A thrown network error still
            // fails the whole call.
            val templatesDeferred = async(Dispatchers.IO) { optionalBody(service().shiftTemplates(fleetId = fleetId, shipId = shipId)) }
            ShiftSettingsPayload(
                rules = rulesDeferred.await(),
                tags = tagsDeferred.await(),
                templates = templatesDeferred.await() ?: emptyList()
            )
        }

    /**
     * A color that is blank after trimming falls back to the same grey as the parameter default.
     * The name is trimmed.
     */
    suspend fun createShiftTag(systemId: String, name: String, color: String = "#808080"): ShiftTag = withContext(Dispatchers.IO) {
        requireBody(
            service().createShiftTag(
                systemId,
                CreateShiftTagRequest(
                    name = name.trim(),
                    color = color.trim().ifBlank { "#808080" }
                )
            ),
            "当直表タグを追加できませんでした。"
        )
    }

    suspend fun updateShiftEmployee(
        systemId: String,
        employeeId: String,
        name: String?,
        color: String?,
        attributes: List<String>?,
        userId: Int?,
        includeUserId: Boolean,
    ): ShiftEmployee = withContext(Dispatchers.IO) {
        // The body is built by hand instead of with a request class, so a null name, color or
        // attributes argument adds nothing to the object.
        val json = JsonObject()
        name?.let { json.addProperty("name", it) }
        color?.let { json.addProperty("color", it) }
        attributes?.let { json.add("attributes", JsonArray().apply { it.forEach { value -> add(value) } }) }
        // userId is considered only when includeUserId is true; otherwise it is left out even when
        // it is non-null.
        if (includeUserId) {
            if (userId == null) json.add("userId", JsonNull.INSTANCE) else json.addProperty("userId", userId)
        }
        // The JSON string is sent as an application/json body, so it does not pass through the
        // Gson converter.
        requireBody(
            service().updateShiftEmployee(
                systemId = systemId,
                employeeId = employeeId,
                request = gson.toJson(json).toRequestBody("application/json".toMediaTypeOrNull()),
            ),
            "船員設定を更新できませんでした。",
        )
    }

    suspend fun saveShiftTemplate(
        systemId: String,
        name: String,
    ): ShiftTemplateSummary = withContext(Dispatchers.IO) {
        // The template name is trimmed, and the system id is sent in the body.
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
        // The template is applied onto the target system named in the body.
        requireBody(
            service().applyShiftTemplate(
                templateId = templateId,
                request = ApplyShiftTemplateRequest(targetSystemId),
            ),
            "当直表テンプレートを適用できませんでした。",
        )
    }

    suspend fun notifyShiftCrew(
        systemId: String,
        month: String,
        shipId: String? = null,
    ): ShiftNotifyResult = withContext(Dispatchers.IO) {
        // A null ship id is sent as null in the body.
        requireBody(
            service().notifyShiftCrew(
                systemId = systemId,
                request = ShiftNotifyRequest(month = month, shipId = shipId),
            ),
            "当直通知を送信できませんでした。",
        )
    }

    suspend fun duplicateShiftSystem(
        systemId: String,
        title: String,
        targetMonth: String,
    ): ShiftSystemSummary = withContext(Dispatchers.IO) {
        // The title is trimmed, and the target month is sent as given.
        requireBody(
            service().duplicateShiftSystem(
                systemId = systemId,
                request = DuplicateShiftSystemRequest(title = title.trim(), targetMonth = targetMonth),
            ),
            "当直表を複製できませんでした。",
        )
    }

    suspend fun setTradingMoneyVisibility(
        fleetId: String,
        shipId: String,
        scope: String,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        // The scope string is sent as given.
        requireBody(
            service().setMoneyVisibility(
                fleetId = fleetId,
                shipId = shipId,
                request = SetMoneyVisibilityRequest(scope = scope),
            ),
            "金額の公開範囲を更新できませんでした。",
        )
    }

    suspend fun updateRateInputs(
        fleetId: String,
        shipId: String,
        inputs: List<UpdateRateInputRow>,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        // The rows are sent as given, wrapped in one request.
        requireBody(
            service().updateRateInputs(
                fleetId = fleetId,
                shipId = shipId,
                request = UpdateRateInputsRequest(inputs = inputs),
            ),
            "平均（基本）給与を保存できませんでした。",
        )
    }

    suspend fun setRateMode(
        fleetId: String,
        shipId: String,
        mode: String,
        manualCoinValue: Double?,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        // A null manual coin value is sent as null.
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
        // This produces the suggestion in one request, while the two calls below do the same work
        // as a job.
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
        // Returns a job response; its state is read back with monthlyRewardAssessmentStatus using
        // the job's id.
        requireBody(
            service().startMonthlyRewardAssessment(
                fleetId,
                shipId,
                StartMonthlyRewardAssessmentRequest(month = month),
            ),
            "報酬提案の作成を開始できませんでした。",
        )
    }

    suspend fun monthlyRewardAssessmentStatus(
        fleetId: String,
        shipId: String,
        jobId: String,
    ): MonthlyRewardAssessmentJobResponse = withContext(Dispatchers.IO) {
        // The job id goes in the request body, and the response has the same type that the start
        // call returns.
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
        // The suggestion object is sent as received. The note is not trimmed, and recipient ids
        // are not deduplicated.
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

    suspend fun exportShiftPdf(
        systemId: String,
        month: String,
        cellMetrics: List<String> = emptyList(),
        summaryMetrics: List<String> = emptyList(),
    ): ShiftPdfExportPayload = withContext(Dispatchers.IO) {
        // This response is handled by hand instead of with requireBody, because the filename comes
        // from a response header.
        val response = service().exportShiftPdf(
            systemId,
            ShiftPdfExportRequest(
                month,
                cellMetrics,
                summaryMetrics,
            ),
        )
        // The same 401 and error rules as in requireBody apply.
        if (response.code() == 401) {
            cookieStore.clear()
            throw ApiException("認証が切れました。もう一度ログインしてください。", 401)
        }
        if (!response.isSuccessful) {
            throw ApiException(parseError(response, "当直表 PDF を出力できませんでした。"), response.code())
        }
        // A successful response with an empty body still fails. The regex captures the filename
        // value with or without quotes: attachment; filename="roster.pdf" gives roster.pdf, and a
        // missing header or value gives watchbill-<systemId>-<month>.pdf.
        val body = response.body() ?: throw ApiException("当直表 PDF を出力できませんでした。", response.code())
        // Prefer the filename from Content-Disposition, otherwise build one from the system and month.
        val dispositionFilename = Regex("filename=\"?([^\";]+)\"?")
            .find(response.headers()["Content-Disposition"].orEmpty())
            ?.groupValues
            ?.getOrNull(1)
            ?.takeIf(String::isNotBlank)
            ?: "watchbill-$systemId-$month.pdf"
        // bytes() reads the whole PDF into memory and consumes the response body.
        ShiftPdfExportPayload(
            dispositionFilename,
            body.bytes(),
        )
    }

    // This file is an excerpt of GaltaFenRepository. It shows the shift consultation, shift planner,
    // and almanac calendar and event operations, each running its network call on the IO dispatcher.
    // Members used here that are declared in other parts:
    //   fun service(): GaltaFenService
    //   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
    suspend fun consultShiftShishi(
        systemId: String,
        month: String,
        message: String,
        ignoreRuleDates: List<String>
    ): ShiftConsultResponse = withContext(Dispatchers.IO) {
        val service = service()
        // The message is trimmed and the ignored rule dates are deduplicated.
        val response = service.shiftShishiConsult(
            systemId,
            ShiftConsultRequest(
                month = month,
                message = message.trim(),
                ignoreRuleDates = ignoreRuleDates.distinct()
            )
        )
        requireBody(response, "ShiShi への相談に失敗しました。")
    }

    suspend fun applyShiftConsultActions(
        systemId: String,
        actions: List<ShiftConsultAction>
    ): ShiftConsultResponse = withContext(Dispatchers.IO) {
        val service = service()
        // This uses the same endpoint as consultShiftShishi, but in apply mode and with the chosen
        // actions instead of a message.
        val response = service.shiftShishiConsult(
            systemId,
            ShiftConsultRequest(mode = "apply", actions = actions)
        )
        requireBody(response, "ShiShi の提案を反映できませんでした。")
    }

    suspend fun loadAlmanacCalendars(fleetId: String): AlmanacListResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Returns the list response for the fleet as it comes back.
        requireBody(service.almanacCalendars(fleetId), "航海暦一覧を取得できませんでした。")
    }

    suspend fun loadAlmanacEvents(
        fleetId: String,
        calendarId: String,
        rangeStart: String,
        rangeEnd: String
    ): List<CalendarEvent> = withContext(Dispatchers.IO) {
        val service = service()
        // The range bounds are sent as given strings.
        requireBody(
            service.almanacCalendarEvents(fleetId, calendarId, rangeStart, rangeEnd),
            "航海暦イベントを取得できませんでした。"
        )
    }

    suspend fun createAlmanacCalendar(
        fleetId: String,
        title: String,
        members: List<Int> = emptyList()
    ): AlmanacCalendarSummary = withContext(Dispatchers.IO) {
        val service = service()
        // The title and members are sent as given, without trimming or deduplication.
        requireBody(
            service.createAlmanacCalendar(
                fleetId,
                CreateAlmanacCalendarRequest(title = title, members = members)
            ),
            "航海暦を作成できませんでした。"
        )
    }

    suspend fun updateAlmanacCalendar(
        fleetId: String,
        calendarId: String,
        title: String? = null,
        members: List<Int>? = null
    ): AlmanacCalendarSummary = withContext(Dispatchers.IO) {
        val service = service()
        // A blank title becomes null, and members are deduplicated; a null member list stays null.
        requireBody(
            service.updateAlmanacCalendar(
                fleetId,
                calendarId,
                UpdateAlmanacCalendarRequest(
                    title = title?.trim()?.takeIf { it.isNotBlank() },
                    members = members?.distinct()
                )
            ),
            "航海暦の設定を更新できませんでした。"
        )
    }

    suspend fun almanacCalendarAction(
        fleetId: String,
        calendarId: String,
        action: String,
        archiveId: String? = null
    ): OkResponse = withContext(Dispatchers.IO) {
        val service = service()
        // The action string is sent as given, and an archive id that is blank after trimming
        // becomes null.
        requireBody(
            service.almanacCalendarAction(
                fleetId,
                calendarId,
                AlmanacCalendarActionRequest(action = action, archiveId = archiveId?.trim()?.takeIf { it.isNotBlank() })
            ),
            "航海暦の操作に失敗しました。"
        )
    }

    // This file shows part of the class GaltaFenRepository. This part holds its calls for
    // almanac history, calendar, search, sharing to talk, and tag creation, each run on the IO dispatcher.
    // Members used here, declared elsewhere in the class:
    //   fun service(): GaltaFenService
    //   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
    suspend fun loadAlmanacHistory(fleetId: String, calendarId: String, days: Int): AlmanacHistoryResponse = withContext(Dispatchers.IO) {
        // days is passed through as given.
        requireBody(service().almanacCalendarHistory(fleetId, calendarId, days), "航海暦の履歴を取得できませんでした。")
    }

    suspend fun loadAlmanacCalendar(
        fleetId: String,
        calendarId: String,
        rangeStart: String,
        rangeEnd: String
    ): AlmanacCalendarPayload = withContext(Dispatchers.IO) {
        coroutineScope {
            // almanacCalendarPayload runs inside coroutineScope, so every coroutine it starts
            // finishes before this returns.
            almanacCalendarPayload(fleetId, calendarId, rangeStart, rangeEnd)
        }
    }

    suspend fun searchAlmanac(
        fleetId: String,
        query: String,
        calendarIds: List<String> = emptyList()
    ): AlmanacAiSearchResponse = withContext(Dispatchers.IO) {
        val normalizedQuery = query.trim()
        // Calendar ids are trimmed, blanks are dropped, and duplicates are removed, then the ids
        // are joined with commas. For example, [" a ", "b", "a", ""] gives "a,b", and an empty
        // result is sent as null.
        val normalizedCalendarIds = calendarIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        requireBody(
            service().searchAlmanac(
                fleetId,
                normalizedQuery,
                normalizedCalendarIds.joinToString(",").ifBlank { null }
            ),
            "航海暦を検索できませんでした。"
        )
    }

    suspend fun shareAlmanacToTalk(
        fleetId: String,
        calendarId: String,
        shipId: String,
        dayKey: String?,
        title: String,
        description: String?,
        entries: List<AlmanacShareEntry>,
        targetUserIds: List<Int>,
        targetRoomIds: List<String>
    ): AlmanacShareResponse = withContext(Dispatchers.IO) {
        // A blank day key or description becomes null and the title is trimmed. Room ids are
        // trimmed, filtered and deduplicated, user ids are only deduplicated, and entries are sent
        // as given.
        val normalizedDayKey = dayKey?.trim()?.takeIf { it.isNotBlank() }
        val normalizedTitle = title.trim()
        val normalizedDescription = description?.trim()?.takeIf { it.isNotBlank() }
        val normalizedUserIds = targetUserIds.distinct()
        val normalizedRoomIds = targetRoomIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        requireBody(
            service().shareAlmanacToTalk(
                fleetId,
                calendarId,
                AlmanacShareRequest(
                    shipId = shipId,
                    dayKey = normalizedDayKey,
                    title = normalizedTitle,
                    description = normalizedDescription,
                    entries = entries,
                    targetUserIds = normalizedUserIds,
                    targetRoomIds = normalizedRoomIds
                )
            ),
            "談話室への共有に失敗しました。"
        )
    }

    suspend fun createAlmanacTag(
        fleetId: String,
        calendarId: String,
        name: String,
        color: String
    ): CalendarTag = withContext(Dispatchers.IO) {
        // The name and color are sent as given.
        requireBody(
            service().createAlmanacTag(
                fleetId,
                calendarId,
                CreateCalendarTagRequest(
                    name = name,
                    color = color
                )
            ),
            "航海暦タグを追加できませんでした。"
        )
    }

    // This file shows part of the class GaltaFenRepository: the calendar template functions that create,
    // update and delete almanac templates. The rest of the class is declared in other parts.
    // Members used here, declared in other parts:
    //   fun service(): GaltaFenService
    //   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
    suspend fun createAlmanacTemplate(
        fleetId: String,
        calendarId: String,
        name: String,
        title: String?,
        description: String?,
        location: String?,
        startTime: String?,
        endTime: String?,
        timeMode: String,
        recurrenceMode: String,
        recurrenceWeekdays: List<Int>,
        tagId: String?,
    ): CalendarTemplate = withContext(Dispatchers.IO) {
        // startTime and endTime are sent only when timeMode is "time", so other modes always
        // send null for both. Weekdays are deduplicated and sorted, and sent only for "weekly"
        // recurrence; for example, [3, 1, 3] becomes [1, 3]. Any other mode sends an empty list.
        // Optional text that is blank after trimming is sent as null.
        val response = service().createAlmanacTemplate(
            fleetId,
            calendarId,
            CreateCalendarTemplateRequest(
                name = name.trim(),
                title = title?.trim()?.takeIf { it.isNotBlank() },
                description = description?.trim()?.takeIf { it.isNotBlank() },
                location = location?.trim()?.takeIf { it.isNotBlank() },
                startTime = startTime?.trim()?.takeIf { timeMode == "time" && it.isNotBlank() },
                endTime = endTime?.trim()?.takeIf { timeMode == "time" && it.isNotBlank() },
                tagId = tagId?.trim()?.takeIf { it.isNotBlank() },
                timeMode = timeMode,
                recurrenceMode = recurrenceMode,
                recurrenceWeekdays = recurrenceWeekdays.distinct().sorted().takeIf { recurrenceMode == "weekly" }.orEmpty(),
            )
        )
        requireBody(response, "航海暦テンプレートを作成できませんでした。")
    }

    suspend fun updateAlmanacTemplate(
        fleetId: String,
        calendarId: String,
        templateId: String,
        name: String,
        title: String? = null,
        description: String? = null,
        location: String? = null,
        startTime: String? = null,
        endTime: String? = null,
        timeMode: String = "time",
        recurrenceMode: String = "none",
        recurrenceWeekdays: List<Int> = emptyList(),
        tagId: String? = null,
    ): CalendarTemplate = withContext(Dispatchers.IO) {
        // This applies the same normalization as createAlmanacTemplate. With the defaults,
        // timeMode is time, so the trimmed times are kept, and recurrenceMode is none, so the
        // weekdays are sent empty.
        val response = service().updateAlmanacTemplate(
            fleetId,
            calendarId,
            templateId,
            UpdateCalendarTemplateRequest(
                name = name.trim(),
                title = title?.trim()?.takeIf { it.isNotBlank() },
                description = description?.trim()?.takeIf { it.isNotBlank() },
                location = location?.trim()?.takeIf { it.isNotBlank() },
                startTime = startTime?.trim()?.takeIf { timeMode == "time" && it.isNotBlank() },
                endTime = endTime?.trim()?.takeIf { timeMode == "time" && it.isNotBlank() },
                tagId = tagId?.trim()?.takeIf { it.isNotBlank() },
                timeMode = timeMode,
                recurrenceMode = recurrenceMode,
                recurrenceWeekdays = recurrenceWeekdays.distinct().sorted().takeIf { recurrenceMode == "weekly" }.orEmpty(),
            )
        )
        requireBody(response, "航海暦テンプレートを更新できませんでした。")
    }

    suspend fun deleteAlmanacTemplate(fleetId: String, calendarId: String, templateId: String): OkResponse =
        withContext(Dispatchers.IO) {
            // The template is deleted by id, and the response only confirms it.
            val response = service().deleteAlmanacTemplate(fleetId, calendarId, templateId)
            requireBody(response, "航海暦テンプレートを削除できませんでした。")
        }

    // Calendar event operations: creating, updating, deleting, and moving or copying almanac events.
    // Optional text fields are trimmed and sent as null when blank.
    suspend fun createAlmanacEvent(
        fleetId: String,
        calendarId: String,
        title: String,
        startDate: String,
        endDate: String,
        startTime: String,
        endTime: String,
        timeMode: String,
        recurrenceMode: String,
        recurrenceWeekdays: List<Int>,
        participants: List<Int>,
        description: String?,
        location: String?,
        tagId: String?,
    ): CalendarEvent = withContext(Dispatchers.IO) {
        // Only the description and location are trimmed here. Title, dates, times, modes,
        // weekdays, participants and tagId are sent as given.
        val safeDescription = description?.trim()?.takeIf { it.isNotBlank() }
        val safeLocation = location?.trim()?.takeIf { it.isNotBlank() }
        requireBody(
            service().createAlmanacEvent(
                fleetId = fleetId,
                calendarId = calendarId,
                request = CreateAlmanacEventRequest(
                    title = title,
                    startDate = startDate,
                    endDate = endDate,
                    startTime = startTime,
                    endTime = endTime,
                    timeMode = timeMode,
                    recurrenceMode = recurrenceMode,
                    recurrenceWeekdays = recurrenceWeekdays,
                    participants = participants,
                    description = safeDescription,
                    location = safeLocation,
                    tagId = tagId
                )
            ),
            "イベントを追加できませんでした。"
        )
    }

    suspend fun updateAlmanacEvent(
        fleetId: String,
        calendarId: String,
        eventId: String,
        title: String,
        startDate: String,
        endDate: String? = null,
        startTime: String? = null,
        endTime: String? = null,
        timeMode: String? = "time",
        recurrenceMode: String? = "none",
        recurrenceWeekdays: List<Int> = emptyList(),
        participants: List<Int> = emptyList(),
        description: String? = null,
        location: String? = null,
        tagId: String? = null,
    ): CalendarEvent = withContext(Dispatchers.IO) {
        // Unlike create, the end date, the times and tagId are also trimmed, and blank values
        // become null.
        val safeEndDate = endDate?.trim()?.takeIf { it.isNotBlank() }
        val safeStartTime = startTime?.trim()?.takeIf { it.isNotBlank() }
        val safeEndTime = endTime?.trim()?.takeIf { it.isNotBlank() }
        val safeDescription = description?.trim()?.takeIf { it.isNotBlank() }
        val safeLocation = location?.trim()?.takeIf { it.isNotBlank() }
        val safeTagId = tagId?.trim()?.takeIf { it.isNotBlank() }
        // A null timeMode becomes time and a null recurrenceMode becomes none. Weekdays and
        // participants are sent as given.
        requireBody(
            service().updateAlmanacEvent(
                fleetId = fleetId,
                calendarId = calendarId,
                eventId = eventId,
                request = UpdateAlmanacEventRequest(
                    title = title,
                    startDate = startDate,
                    endDate = safeEndDate,
                    startTime = safeStartTime,
                    endTime = safeEndTime,
                    timeMode = timeMode ?: "time",
                    recurrenceMode = recurrenceMode ?: "none",
                    recurrenceWeekdays = recurrenceWeekdays,
                    participants = participants,
                    description = safeDescription,
                    location = safeLocation,
                    tagId = safeTagId
                )
            ),
            "イベントを更新できませんでした。"
        )
    }

    suspend fun deleteAlmanacEvent(
        fleetId: String,
        calendarId: String,
        eventId: String
    ): OkResponse = withContext(Dispatchers.IO) {
        // The event is deleted by id within its calendar.
        requireBody(
            service().deleteAlmanacEvent(fleetId, calendarId, eventId),
            "イベントを削除できませんでした。"
        )
    }

    suspend fun moveCopyAlmanacEvent(
        fleetId: String,
        calendarId: String,
        eventId: String,
        mode: String,
        title: String? = null,
        targetCalendarId: String,
        targetDate: String,
        endDate: String? = null,
        startTime: String? = null,
        endTime: String? = null,
        timeMode: String? = null
    ): MoveCopyAlmanacEventResponse = withContext(Dispatchers.IO) {
        // Optional fields become null when blank, including timeMode, which gets no default here,
        // unlike in updateAlmanacEvent. The mode, target calendar and target date are sent as
        // given.
        val safeTitle = title?.trim()?.takeIf { it.isNotBlank() }
        val safeEndDate = endDate?.trim()?.takeIf { it.isNotBlank() }
        val safeStartTime = startTime?.trim()?.takeIf { it.isNotBlank() }
        val safeEndTime = endTime?.trim()?.takeIf { it.isNotBlank() }
        val safeTimeMode = timeMode?.trim()?.takeIf { it.isNotBlank() }

        requireBody(
            service().moveCopyAlmanacEvent(
                fleetId = fleetId,
                calendarId = calendarId,
                eventId = eventId,
                request = MoveCopyAlmanacEventRequest(
                    mode = mode,
                    title = safeTitle,
                    targetCalendarId = targetCalendarId,
                    targetDate = targetDate,
                    endDate = safeEndDate,
                    startTime = safeStartTime,
                    endTime = safeEndTime,
                    timeMode = safeTimeMode
                )
            ),
            "イベントの移動またはコピーに失敗しました。"
        )
    }

    // Suspending calls that load and change trading listings, avatar purchases and the board.
    // Each one runs its service request on the IO dispatcher and passes the response through
    // requireBody.
    suspend fun loadTrading(fleetId: String, shipId: String): EconomySnapshotResponse = withContext(Dispatchers.IO) {
        val response = service().economySnapshot(fleetId, shipId)
        // The snapshot for one ship is returned as it comes back.
        requireBody(response, "交易室を取得できませんでした。")
    }

    suspend fun distributePoints(
        fleetId: String,
        shipId: String,
        targetUserId: Int,
        fortuneChange: Int,
        cursedChange: Int,
        reason: String,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        // The reason is trimmed. Both change amounts are sent as given.
        val response = service().distributePoints(
            fleetId = fleetId,
            shipId = shipId,
            request = DistributePointsRequest(
                targetUserId = targetUserId,
                fortuneChange = fortuneChange,
                cursedChange = cursedChange,
                reason = reason.trim(),
            ),
        )
        requireBody(response, "ポイント配分を実行できませんでした。")
    }

    suspend fun createTradingListing(
        fleetId: String,
        shipId: String,
        title: String,
        description: String,
        priceFortune: Int,
        visibilityScope: String,
        imageUrl: String? = null,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        // A missing image URL is sent as an empty string rather than null. The title and
        // description are not trimmed.
        val response = service().createListing(
            fleetId = fleetId,
            request = CreateListingRequest(
                title = title,
                description = description,
                imageUrl = imageUrl.orEmpty(),
                visibilityScope = visibilityScope,
                shipId = shipId,
                priceFortune = priceFortune,
            ),
        )
        requireBody(response, "出品を登録できませんでした。")
    }

    suspend fun buyTradingListing(fleetId: String, listingId: String): TradingActionResult = withContext(Dispatchers.IO) {
        // Only the listing id is sent; the ship is not part of this request.
        val response = service().buyListing(
            fleetId = fleetId,
            request = BuyListingRequest(listingId = listingId),
        )
        requireBody(response, "出品を購入できませんでした。")
    }

    suspend fun cancelTradingListing(fleetId: String, listingId: String): TradingActionResult = withContext(Dispatchers.IO) {
        // Only the listing id is sent.
        val response = service().cancelListing(
            fleetId = fleetId,
            request = CancelListingRequest(listingId = listingId),
        )
        requireBody(response, "出品を取り下げできませんでした。")
    }

    suspend fun buyAvatarRefreshTicket(fleetId: String): TradingActionResult = withContext(Dispatchers.IO) {
        // Only the fleet id is needed for this purchase.
        val response = service().buyAvatarRefreshTicket(fleetId)
        requireBody(response, "更新チケットを購入できませんでした。")
    }

    suspend fun buyAvatarWardrobeItem(fleetId: String, itemId: String): TradingActionResult = withContext(Dispatchers.IO) {
        // The item id is sent in the body.
        val response = service().buyAvatarWardrobeItem(
            fleetId = fleetId,
            request = BuyAvatarWardrobeItemRequest(itemId = itemId),
        )
        requireBody(response, "仕立て屋の商品を購入できませんでした。")
    }

    suspend fun loadBoard(fleetId: String, shipId: String): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        // Every board call below returns this same snapshot type.
        requireBody(service().boardSnapshot(fleetId = fleetId, shipId = shipId), "Board を取得できませんでした。")
    }

    // This file shows part of the GaltaFenRepository class. This part covers the suspend
    // operations for board rooms, ship leave, today's plan, handovers, board archives and
    // the avatar studio, each run on the IO dispatcher and checked through requireBody.
    // Members used here, declared in other parts:
    //   fun service(): GaltaFenService
    //   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
    suspend fun joinBoardRoom(fleetId: String, shipId: String, roomId: String): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        // Both the ship and the room go in the body.
        requireBody(service().joinBoardRoom(fleetId, BoardJoinRoomRequest(shipId = shipId, roomId = roomId)), "部屋へ移動できませんでした。")
    }

    suspend fun leaveBoardShip(fleetId: String, shipId: String): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        // The ship id goes in the body, and the updated snapshot is returned.
        requireBody(service().leaveBoardShip(fleetId, BoardLeaveShipRequest(shipId = shipId)), "離艦処理に失敗しました。")
    }

    suspend fun saveBoardTodayPlan(fleetId: String, shipId: String, items: List<BoardChecklistItemInput>): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        // The checklist items are sent as given.
        requireBody(service().saveBoardTodayPlan(fleetId, BoardSaveTodayPlanRequest(shipId = shipId, items = items)), "今日の計画を保存できませんでした。")
    }

    suspend fun saveBoardHandover(
        fleetId: String,
        shipId: String,
        items: List<BoardHandoverItemInput>,
        targetMode: String,
        targetUserIds: List<Int>,
    ): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        // The items, the target mode and the target user ids are sent without normalization.
        requireBody(
            service().saveBoardHandover(
                fleetId,
                BoardSaveHandoverRequest(
                    shipId = shipId,
                    items = items,
                    targetMode = targetMode,
                    targetUserIds = targetUserIds,
                ),
            ),
            "申し送りを保存できませんでした。",
        )
    }

    suspend fun markBoardHandoversRead(fleetId: String, shipId: String): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        // Only the ship id is sent; the updated snapshot is returned.
        requireBody(service().markBoardHandoversRead(fleetId, BoardMarkHandoversReadRequest(shipId = shipId)), "申し送り既読処理に失敗しました。")
    }

    suspend fun loadBoardArchiveIndex(fleetId: String, shipId: String? = null): BoardArchiveIndexResponse = withContext(Dispatchers.IO) {
        // A null ship id is passed through unchanged.
        requireBody(service().boardArchiveIndex(fleetId, shipId), "Board アーカイブを取得できませんでした。")
    }

    suspend fun loadBoardArchiveUser(fleetId: String, userId: Int, shipId: String? = null): BoardArchiveUserResponse = withContext(Dispatchers.IO) {
        // The user is chosen by id, and a null ship id is passed through.
        requireBody(service().boardArchiveUser(fleetId, userId, shipId), "個人アーカイブを取得できませんでした。")
    }

    suspend fun loadAvatarStudio(): AvatarStudioPayloadResponse = withContext(Dispatchers.IO) {
        // This loads the full studio payload, while the calls below return only its state part.
        requireBody(service().avatarStudio(), "アバタースタジオを取得できませんでした。")
    }

    // Avatar studio updates, daily report loading and submission, and logbook evidence uploads.
    // service() and requireBody(response, defaultMessage) are declared with the rest of this class.
    suspend fun setAvatarGender(gender: String): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        // The avatar calls return only the studio state from their responses.
        requireBody(service().setAvatarGender(AvatarSetGenderRequest(gender = gender)), "性別指定を更新できませんでした。").studio
    }

    suspend fun selectAvatarArchive(archiveId: String): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().selectAvatarArchive(AvatarSelectArchiveRequest(archiveId = archiveId)), "アバター画像を切り替えできませんでした。").studio
    }

    suspend fun useAvatarRefreshTicket(): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().useAvatarRefreshTicket(AvatarUseRefreshTicketRequest()), "更新チケットの使用に失敗しました。").studio
    }

    suspend fun equipAvatarItem(slot: String, itemId: String): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().equipAvatarItem(AvatarEquipItemRequest(slot = slot, itemId = itemId)), "衣装設定を更新できませんでした。").studio
    }

    suspend fun equipAvatarColor(slot: String, colorItemId: String): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().equipAvatarColor(AvatarEquipColorRequest(slot = slot, colorItemId = colorItemId)), "カラー設定を更新できませんでした。").studio
    }

    suspend fun requestAvatarGeneration(): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().requestAvatarGeneration(), "アバター生成の開始に失敗しました。").studio
    }

    suspend fun uploadAvatarReference(
        slotIndex: Int,
        fileName: String,
        mimeType: String,
        bytes: ByteArray,
    ): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        // The slot index goes as a plain-text part and the bytes as the part file. The name and
        // type are used as given, with no fallback, unlike the other uploads here.
        val slotPart = slotIndex.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData(
            name = "file",
            filename = fileName,
            body = bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
        )
        requireBody(service().uploadAvatarReference(slotPart, filePart), "参照画像を保存できませんでした。").studio
    }

    suspend fun loadDailyReport(fleetId: String, shipId: String? = null, date: String? = null): DailyReportResponse =
        withContext(Dispatchers.IO) {
            // A null ship id or date is passed through unchanged.
            requireBody(service().dailyReport(fleetId, shipId, date), "航海日誌を取得できませんでした。")
        }

    suspend fun submitDailyReport(
        fleetId: String,
        shipId: String,
        reportDate: String,
        items: List<DailyReportItemSubmit>,
    ): SubmitDailyReportResponse = withContext(Dispatchers.IO) {
        // The fleet and ship ids go in the body together with the date and the items.
        requireBody(
            service().submitDailyReport(
                SubmitDailyReportRequest(
                    fleetId = fleetId,
                    shipId = shipId,
                    reportDate = reportDate,
                    items = items,
                )
            ),
            "航海日誌を送信できませんでした。",
        )
    }

  suspend fun loadCaptainReports(
    fleetId: String,
    shipId: String,
    months: Int,
  ): CaptainReportsResponse = withContext(Dispatchers.IO) {
    // months is passed through as given.
    requireBody(service().captainReports(fleetId, shipId, months), "報告書一覧を取得できませんでした。")
  }

  suspend fun loadMissions(fleetId: String): MissionSnapshotResponse = withContext(Dispatchers.IO) {
    // Returns the snapshot response as it comes back.
    requireBody(service().missions(fleetId), "ミッション一覧を取得できませんでした。")
  }

  suspend fun createMission(
    fleetId: String,
    title: String,
    description: String,
    participantCount: Int,
    deadline: String? = null,
    rewardType: String = "other",
    rewardAmount: Int? = null,
    rewardDescription: String? = null,
    selectedUsernames: List<String> = emptyList(),
  ): BasicActionResponse = withContext(Dispatchers.IO) {
    // A blank deadline or reward description becomes null. Usernames are trimmed, blanks are
    // dropped and duplicates removed, so [" u1", "u1", ""] gives [u1]. The title and description
    // are sent untrimmed.
    requireBody(service().createMission(
      fleetId,
      CreateMissionRequest(
        title = title,
        description = description,
        participantCount = participantCount,
        deadline = deadline?.trim()?.takeIf { it.isNotBlank() },
        rewardType = rewardType,
        rewardAmount = rewardAmount,
        rewardDescription = rewardDescription?.trim()?.takeIf { it.isNotBlank() },
        selectedUsernames = selectedUsernames.map { it.trim() }.filter { it.isNotBlank() }.distinct(),
      ),
    ), "ミッションを作成できませんでした。")
  }

  suspend fun acceptMission(fleetId: String, missionId: String): BasicActionResponse = withContext(Dispatchers.IO) {
    // Accept, reject and start share MissionStatusRequest and differ only by the action string and
    // the endpoint.
    requireBody(service().acceptMission(fleetId, MissionStatusRequest("accept", missionId)), "ミッション参加を受理できませんでした。")
  }

  suspend fun rejectMission(fleetId: String, missionId: String): BasicActionResponse = withContext(Dispatchers.IO) {
    // Same request shape as acceptMission, with the reject action.
    requireBody(service().rejectMission(fleetId, MissionStatusRequest("reject", missionId)), "ミッション参加を辞退できませんでした。")
  }

  suspend fun startMission(fleetId: String, missionId: String): BasicActionResponse = withContext(Dispatchers.IO) {
    // Same request shape as acceptMission, with the start action.
    requireBody(service().startMission(fleetId, MissionStatusRequest("start", missionId)), "ミッションを開始できませんでした。")
  }

  suspend fun addMissionProgress(fleetId: String, missionId: String, content: String): BasicActionResponse = withContext(Dispatchers.IO) {
    // The progress text is trimmed before sending.
    requireBody(service().addMissionProgress(fleetId, MissionProgressRequest("add-progress", missionId, content.trim())), "進捗報告を追加できませんでした。")
  }

    /**
     * Mission and council requests: extension requests and reviews, reports, reward
     * confirmation, council loading and council vote creation. Each request runs on the
     * IO dispatcher and passes its response to requireBody.
     */
    suspend fun requestMissionExtension(
        fleetId: String,
        missionId: String,
        requestedDeadline: String,
        reason: String,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // The requested deadline is sent as given, and only the reason is trimmed.
        requireBody(
            service().requestMissionExtension(
                fleetId,
                MissionExtensionRequestPayload(
                    missionId = missionId,
                    requestedDeadline = requestedDeadline,
                    reason = reason.trim(),
                ),
            ),
            "期限延長依頼を送信できませんでした。",
        )
    }

    suspend fun reviewMissionExtension(
        fleetId: String,
        missionId: String,
        requestId: String,
        decision: String,
        reviewNote: String? = null,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // A review note that is blank after trimming is sent as null.
        requireBody(
            service().reviewMissionExtension(
                fleetId,
                MissionReviewExtensionRequest(
                    missionId = missionId,
                    requestId = requestId,
                    decision = decision,
                    reviewNote = reviewNote?.trim()?.takeIf { it.isNotBlank() },
                ),
            ),
            "期限延長依頼を判定できませんでした。",
        )
    }

    suspend fun submitMissionReport(
        fleetId: String,
        missionId: String,
        report: String,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // The report text is trimmed.
        requireBody(
            service().submitMissionReport(
                fleetId,
                MissionReportRequest(missionId = missionId, report = report.trim()),
            ),
            "最終報告を送信できませんでした。",
        )
    }

    suspend fun reviewMissionResult(
        fleetId: String,
        missionId: String,
        decision: String,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // The decision string is sent as given.
        requireBody(
            service().reviewMissionResult(
                fleetId,
                MissionReviewResultRequest(missionId = missionId, decision = decision),
            ),
            "ミッション判定を更新できませんでした。",
        )
    }

    suspend fun confirmMissionReward(fleetId: String, missionId: String): BasicActionResponse = withContext(Dispatchers.IO) {
        // This reuses MissionStatusRequest with the confirm-reward action.
        requireBody(
            service().confirmMissionReward(
                fleetId,
                MissionStatusRequest(action = "confirm-reward", missionId = missionId),
            ),
            "報酬受領を確認できませんでした。",
        )
    }

    suspend fun loadCouncil(fleetId: String): CouncilSnapshotResponse = withContext(Dispatchers.IO) {
        // Returns the snapshot response as it comes back.
        requireBody(service().council(fleetId), "船内評議を取得できませんでした。")
    }

    suspend fun createCouncilVote(
        fleetId: String,
        title: String,
        question: String,
        options: List<String>,
        responseDeadline: String? = null,
        inviteMode: String = "manual",
        manualUsernames: List<String> = emptyList(),
        maxSelections: Int = 1,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // Options are trimmed, blanks are dropped and duplicates removed, and the comparison is
        // case-sensitive, so [" Yes", "Yes", "yes", " "] gives [Yes, yes]. Usernames are
        // normalized the same way, and a blank deadline becomes null.
        requireBody(
            service().createCouncilVote(
                fleetId,
                CreateCouncilVoteRequest(
                    title = title.trim(),
                    question = question.trim(),
                    options = options.map { it.trim() }.filter { it.isNotBlank() }.distinct(),
                    responseDeadline = responseDeadline?.trim()?.takeIf { it.isNotBlank() },
                    inviteMode = inviteMode,
                    manualUsernames = manualUsernames.map { it.trim() }.filter { it.isNotBlank() }.distinct(),
                    maxSelections = maxSelections,
                ),
            ),
            "船内投票を作成できませんでした。",
        )
    }

    // Suspend operations for council votes and warning drafts: each one builds a request,
    // sends it through the service and unwraps the response.
    suspend fun respondCouncilVote(fleetId: String, voteId: String, selectedOptionIds: List<String>): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Option ids are trimmed, blanks are dropped and duplicates removed; the resulting list
        // may be empty.
        val normalizedOptions = selectedOptionIds
            .map(String::trim)
            .filter(String::isNotBlank)
            .distinct()
        val response = service.respondCouncilVote(
            fleetId = fleetId,
            request = RespondCouncilVoteRequest(
                voteId = voteId,
                selectedOptionIds = normalizedOptions
            )
        )
        requireBody(response, defaultMessage = "投票を送信できませんでした。")
    }

    suspend fun closeCouncilVote(fleetId: String, voteId: String): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Only the vote id is sent.
        val response = service.closeCouncilVote(
            fleetId = fleetId,
            request = CloseCouncilVoteRequest(voteId = voteId)
        )
        requireBody(response, defaultMessage = "投票を締め切れませんでした。")
    }

    suspend fun loadWarnings(fleetId: String): WarningSnapshotResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Returns the snapshot response as it comes back.
        requireBody(service.warning(fleetId), defaultMessage = "警告板を取得できませんでした。")
    }

    suspend fun createWarningDraft(
        fleetId: String,
        shipId: String,
        rawContent: String,
        entryType: String = "incident",
        parentWarningId: String? = null,
        incidentDate: String? = null
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // The raw content is trimmed. A blank parent id or incident date becomes null, and
        // entryType defaults to incident.
        val response = service.createWarningDraft(
            fleetId = fleetId,
            request = CreateWarningDraftRequest(
                shipId = shipId,
                rawContent = rawContent.trim(),
                entryType = entryType,
                parentWarningId = parentWarningId?.trim()?.takeIf(String::isNotBlank),
                incidentDate = incidentDate?.trim()?.takeIf(String::isNotBlank)
            )
        )
        requireBody(response, defaultMessage = "申告の下書きを作成できませんでした。")
    }

    suspend fun aiPolishWarning(fleetId: String, warningId: String): WarningAiPolishResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Only the warning id is sent.
        val response = service.aiPolishWarning(
            fleetId = fleetId,
            request = WarningAiPolishRequest(warningId = warningId)
        )
        requireBody(response, defaultMessage = "ShiShi に整文を依頼できませんでした。")
    }

    suspend fun saveWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Both id lists are deduplicated and the review content is trimmed.
        val response = service.saveWarningDraft(
            fleetId = fleetId,
            request = SaveWarningDraftRequest(
                warningId = warningId,
                reviewContent = reviewContent.trim(),
                actorUserIds = actorUserIds.distinct(),
                visibilityUserIds = visibilityUserIds.distinct(),
                reporterVisible = reporterVisible
            )
        )
        requireBody(response, defaultMessage = "下書きを保存できませんでした。")
    }

    suspend fun publishWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // This sends the same body as saveWarningDraft to the publish endpoint.
        val response = service.publishWarningDraft(
            fleetId = fleetId,
            request = PublishWarningDraftRequest(
                warningId = warningId,
                reviewContent = reviewContent.trim(),
                actorUserIds = actorUserIds.distinct(),
                visibilityUserIds = visibilityUserIds.distinct(),
                reporterVisible = reporterVisible
            )
        )
        requireBody(response, defaultMessage = "警告を公開できませんでした。")
    }

    suspend fun withdrawWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean,
        reason: String?,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // This sends the same fields as saveWarningDraft plus a reason, which becomes null when
        // blank.
        val response = service().withdrawWarningDraft(
            fleetId = fleetId,
            request = WithdrawWarningDraftRequest(
                warningId = warningId,
                reviewContent = reviewContent.trim(),
                actorUserIds = actorUserIds.distinct(),
                visibilityUserIds = visibilityUserIds.distinct(),
                reporterVisible = reporterVisible,
                reason = reason?.trim()?.takeIf { it.isNotBlank() },
            ),
        )
        requireBody(response, "警告を取り下げできませんでした。")
    }

    suspend fun loadSalute(
        fleetId: String,
        shipId: String? = null,
        toUser: String? = null,
        month: String? = null,
    ): SaluteSnapshotResponse = withContext(Dispatchers.IO) {
        // A blank toUser or month becomes null. The ship id is passed through as given.
        val response = service().salute(
            fleetId = fleetId,
            toUser = toUser?.trim()?.takeIf { it.isNotBlank() },
            month = month?.trim()?.takeIf { it.isNotBlank() },
            shipId = shipId,
        )
        requireBody(response, "港の記録を取得できませんでした。")
    }

    suspend fun loadLateReport(
        fleetId: String,
        shipId: String,
    ): LateReportSnapshotResponse = withContext(Dispatchers.IO) {
        // Returns the snapshot response as it comes back.
        requireBody(service().lateReport(fleetId = fleetId, shipId = shipId), "遅報ガイドを取得できませんでした。")
    }

    suspend fun createChronicleAssignment(
        fleetId: String,
        shipId: String,
        module: String,
        title: String,
        dueAtIso: String? = null,
        recurrenceMode: String? = null,
        recurrenceInterval: Int? = null,
        targetMode: String,
        targetUserIds: List<Int> = emptyList(),
        targetShiftTags: List<String> = emptyList(),
        minBodyLength: Int = 200,
        completionTargetCount: Int? = null,
        requireCompletedAt: Boolean = false,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // The title and target mode are trimmed, and the due time and recurrence mode become null
        // when blank. Shift tags are trimmed, filtered and deduplicated, user ids are
        // deduplicated, and minBodyLength defaults to 200.
        requireBody(
            service().createChronicleAssignment(
                fleetId = fleetId,
                request = CreateChronicleAssignmentRequest(
                    shipId = shipId,
                    module = module,
                    title = title.trim(),
                    dueAt = dueAtIso?.trim()?.takeIf { it.isNotBlank() },
                    recurrenceMode = recurrenceMode?.trim()?.takeIf { it.isNotBlank() },
                    recurrenceInterval = recurrenceInterval,
                    targetMode = targetMode.trim(),
                    targetUserIds = targetUserIds.distinct(),
                    targetShiftTags = targetShiftTags.map { s -> s.trim() }.filter { s -> s.isNotBlank() }.distinct(),
                    minBodyLength = minBodyLength,
                    completionTargetCount = completionTargetCount,
                    requireCompletedAt = requireCompletedAt,
                )
            ),
            "課題を作成できませんでした。",
        )
    }

    suspend fun generateShishiAudience(
        fleetId: String,
        shipId: String,
        date: String,
    ): ShishiAudienceResponse = withContext(Dispatchers.IO) {
        // The date string is sent as given.
        requireBody(
            service().generateShishiAudience(
                fleetId = fleetId,
                request = CreateShishiAudienceRequest(
                    shipId = shipId,
                    date = date,
                )
            ),
            "ShiShi への謁見に失敗しました。",
        )
    }

    /**
     * This differs from updateTalkMemberPolicy only by leaving out targetUserId.
     */
    suspend fun updateTalkSharedPolicy(fleetId: String, shipId: String, rules: TalkPolicyRules): TalkModerationPolicyResponse =
        withContext(Dispatchers.IO) { service().patchTalkPolicies(
            fleetId,
            UpdateTalkPolicyRequest(
                shipId = shipId,
                allowSalesContent = rules.allowSalesContent,

                allowPhoneNumbers = rules.allowPhoneNumbers,

                allowUrls = rules.allowUrls,

                allowEmails = rules.allowEmails,

                allowAddresses = rules.allowAddresses,

            )
        ).requireBody("談話室ポリシーを保存できませんでした。") }

    /**
     * This uses the same endpoint and request as the shared policy, with targetUserId added.
     */
    suspend fun updateTalkMemberPolicy(
        fleetId: String,
        shipId: String,
        userId: Int,
        rules: TalkPolicyRules,
    ): TalkModerationPolicyResponse = withContext(Dispatchers.IO) { service().patchTalkPolicies(
        fleetId,
        UpdateTalkPolicyRequest(
            shipId = shipId,
            allowSalesContent = rules.allowSalesContent,

            allowPhoneNumbers = rules.allowPhoneNumbers,

            allowUrls = rules.allowUrls,

            allowEmails = rules.allowEmails,

            allowAddresses = rules.allowAddresses,

            targetUserId = userId,
        )
    ).requireBody("個別ポリシーを保存できませんでした。") }

    /**
     * The allow flags are sent as false alongside resetToDefault = true.
     */
    suspend fun resetTalkMemberPolicy(fleetId: String, shipId: String, userId: Int): TalkModerationPolicyResponse =
        withContext(Dispatchers.IO) { service().patchTalkPolicies(
            fleetId,
            UpdateTalkPolicyRequest(
                shipId = shipId,
                allowSalesContent = false,
                allowPhoneNumbers = false,
                allowUrls = false,
                allowEmails = false,
                allowAddresses = false,
                targetUserId = userId,
                resetToDefault = true
            )
        ).requireBody("個別ポリシーを既定値へ戻せませんでした。") }

    suspend fun markNotificationRead(id: String) {
        withContext(Dispatchers.IO) {
            // requireBody throws before the local update on failure, so the stored unread set
            // changes only after the server has accepted the read mark.
            service().patchNotifications(
                NotificationPatchRequest(action = "read", id = id)
            ).requireBody("通知を既読にできませんでした。")
            // 背景通知の未読IDからも即時に取り除く。
            settings.saveBackgroundUnreadNotificationIds(settings.backgroundUnreadNotificationIds() - id)
        }
    }

    suspend fun markAllNotificationsRead() {
        withContext(Dispatchers.IO) {
            // If the request fails, the stored set is left as it was.
            service().patchNotifications(
                NotificationPatchRequest(action = "read-all")
            ).requireBody("通知を一括既読にできませんでした。")
            // 全通知を既読にした後は、背景通知の未読IDを空にする。
            settings.saveBackgroundUnreadNotificationIds(emptySet())
        }
    }

    suspend fun updateProfile(
        displayName: String,
        email: String,
        timeZone: String,
        notificationPreferences: NotificationPreferences,
    ): ProfileResponse = withContext(Dispatchers.IO) {
        // The fields are sent as given, without trimming.
        val updateResponse = service().updateProfile(
            ProfileUpdateRequest(
                displayName = displayName,
                email = email,
                timeZone = timeZone,
                notificationPreferences = notificationPreferences
            )
        )
        // The update response is only checked for success. A second request reloads the profile,
        // and its notification preferences are saved on the device, or the default preferences
        // when it has none.
        updateResponse.requireBody("プロフィールを更新できませんでした。")
        service().profile().requireBody("更新後のプロフィールを取得できませんでした。").also {
            settings.saveNotificationPreferences(it.notificationPreferences ?: NotificationPreferences())
        }
    }

    private fun applyServerUrl(raw: String, clearCookiesIfChanged: Boolean) {
        val normalized = normalizeServerUrl(raw)
        // An unchanged URL returns here, so neither the cookies nor the cached service are
        // touched.
        if (normalized == settings.currentServerUrl()) return
        settings.saveServerUrl(normalized)
        // With false, only the saved URL and the cache would change.
        if (clearCookiesIfChanged) {
            cookieStore.clear()
            settings.clearBackgroundNotificationSnapshot()
        }
        // After this, the next service() call finds a null cache, or a cachedBaseUrl that no
        // longer matches settings, and rebuilds.
        synchronized(this) {
            cachedBaseUrl = null
            cachedService = null
        }
    }

    internal fun service(): GaltaFenService {
        // The URL is read from settings on every call, so the cache also follows a saved change
        // that did not go through applyServerUrl.
        val baseUrl = settings.currentServerUrl()
        // This is the fast path, without locking. The check is repeated inside synchronized, so
        // two threads that both miss the cache build only one service.
        val existing = cachedService
        if (existing != null && cachedBaseUrl == baseUrl) {
            return existing
        }

        return synchronized(this) {
            val cached = cachedService
            if (cached != null && cachedBaseUrl == baseUrl) {
                return cached
            }

            // BASIC logging records the request line and the response status, not headers or
            // bodies.
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            }
            // The timeouts are 20 s to connect, 200 s per read and 30 s per write. The session
            // cookie interceptor is added before the logging one, so it runs first on each
            // request.
            val client = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(200, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(SessionCookieInterceptor(cookieStore))
                .addInterceptor(logging)
                .build()

            // Retrofit requires a base URL ending in a slash, and normalizeServerUrl always sets
            // the path to /.
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            // The cache fields are set only after a successful build, so an exception while
            // building leaves the previous cache in place.
            retrofit.create(GaltaFenService::class.java).also {
                cachedBaseUrl = baseUrl
                cachedService = it
            }
        }
    }

    internal fun <T> requireBody(
        response: Response<T>,
        defaultMessage: String,
    ): T {
        // This check comes before isSuccessful, so an expired session both clears the stored
        // cookies and fails with the same message and status 401, whatever the call.
        if (response.code() == 401) {
            cookieStore.clear()
            throw ApiException("認証が切れました。もう一度ログインしてください。", 401)
        }

        // Other failed statuses use the server's error text when parseError finds one.
        if (!response.isSuccessful) {
            throw ApiException(parseError(response, defaultMessage), response.code())
        }

        // A successful response with no body, such as a 204, fails with the default message and
        // that status code.
        return response.body()
            ?: throw ApiException(defaultMessage, response.code())
    }

    /**
     * JvmName is needed because on the JVM this extension has the same signature as the member
     * above.
     */
    @JvmName("requireResponseBody")
    internal fun <T> Response<T>.requireBody(defaultMessage: String): T = requireBody(this, defaultMessage)

    /**
     * Retrofit gives a null body for failed responses, so any failure status, 401 included,
     * becomes null here without the cookies being cleared.
     */
    private fun <T> optionalBody(response: Response<T>): T? = response.body()

    private fun <T> parseError(response: Response<T>, fallback: String): String {
        // Reading the error body consumes it, so it can be read only once per response. Empty or
        // blank error text uses the fallback.
        val errorText = response.errorBody()?.string().orEmpty()
        if (errorText.isBlank()) {
            return fallback
        }

        // For example, {"error":"name taken"} gives name taken. An HTML error page, invalid JSON
        // or a blank error field gives the fallback.
        return runCatching {
            gson.fromJson(errorText, ErrorResponse::class.java)?.error?.takeIf { it.isNotBlank() }
        }.getOrNull() ?: fallback
    }

    private fun buildShiftSystemId(title: String): String {
        // Only lower-case ASCII letters and digits survive, cut to 12 characters. For example,
        // "Night Watch 2" becomes nightwatch2, and a title with none of those characters becomes
        // watch.
        val base = title.lowercase()
            .replace(Regex("[^a-z0-9]+"), "")
            .take(12)
            .ifBlank { "watch" }
        // The suffix is the current epoch milliseconds in base 36, and the whole id is cut to 32
        // characters.
        val suffix = System.currentTimeMillis().toString(36)
        return "$base$suffix".take(32)
    }

    private suspend fun unregisterNativePushTokenIfPossible() {
        // When no token is stored, or no cookies exist, nothing is sent and the sync signature is
        // only cleared.
        val token = settings.nativePushToken()?.trim().orEmpty()
        if (token.isBlank()) {
            settings.saveNativePushSyncSignature(null)
            return
        }

        if (!cookieStore.hasCookies()) {
            settings.saveNativePushSyncSignature(null)
            return
        }

        // Failures are ignored; the sync signature is cleared either way.
        runCatching {
            // This goes through requireBody, so a 401 still clears the cookies, but runCatching
            // swallows the exception.
            requireBody(
                service().deletePushTarget(
                    PushTargetDeleteRequest(
                        platform = "android",
                        token = token,
                    )
                ),
                "ネイティブ push token を解除できませんでした。",
            )
        }
        settings.saveNativePushSyncSignature(null)
    }

    suspend fun refreshAuthMe(): AuthMeResponse? = withContext(Dispatchers.IO) {
        // Returns null without a request when no cookies are stored.
        if (!cookieStore.hasCookies()) {
            return@withContext null
        }

        val response = service().authMe()
        // Unlike restoreSession, a 401 returns null here without clearing the cookies.
        if (response.code() == 401) {
            return@withContext null
        }
        if (!response.isSuccessful) {
            throw ApiException(
                parseError(response, "セッションの確認に失敗しました。"),
                response.code(),
            )
        }
        // A successful response with no body also gives null.
        return@withContext response.body()
    }

    suspend fun changeEmail(email: String): EmailChangeResponse = withContext(Dispatchers.IO) {
        // The email is trimmed before sending.
        requireBody(
            service().changeEmail(EmailChangeRequest(email.trim())),
            "メールアドレスの登録に失敗しました。",
        )
    }

    suspend fun requestPasswordReset(email: String): PasswordResetResponse = withContext(Dispatchers.IO) {
        // The email is trimmed before sending.
        requireBody(
            service().requestPasswordReset(PasswordResetRequest(email.trim())),
            "再設定の送信に失敗しました。時間をおいて再度お試しください。",
        )
    }

    // Crew invitations: the invite screen shows each failure's message, so these return a Result.
    suspend fun fetchCrewInvitations(fleetId: String): Result<CrewInvitationsResponse> = withContext(Dispatchers.IO) {
        // Failures, ApiException included, come back inside the Result instead of being thrown.
        runCatching { requireBody(service().crewInvitations(fleetId), "招待の一覧を取得できませんでした。") }
    }

    /** Gives the invitation URL; an answer without one fails with the server's error text. */
    suspend fun issueCrewInvitation(fleetId: String, shipId: String?, rank: String?): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val response = requireBody(
                service().issueCrewInvitation(fleetId, CrewInvitationIssueRequest(shipId = shipId, rank = rank)),
                "招待の道を出せませんでした。",
            )
            // An ok flag of null counts as success. If ok is false, or the URL is missing or
            // blank, an ApiException with status 500 is thrown with the server's error text when
            // it is non-blank, and runCatching turns it into a failed Result.
            response.url?.takeIf { response.ok != false && it.isNotBlank() }
                ?: throw ApiException(response.error?.takeIf(String::isNotBlank) ?: "招待の道を出せませんでした。", 500)
        }
    }

    suspend fun revokeCrewInvitation(fleetId: String, invitationId: String): Result<OkResponse> = withContext(Dispatchers.IO) {
        // Same Result wrapping as fetchCrewInvitations.
        runCatching { requireBody(service().revokeCrewInvitation(fleetId, invitationId), "招待を取り消せませんでした。") }
    }

    suspend fun setAlmanacTagTextColor(fleetId: String, calendarId: String, tagId: String, textColor: String): Boolean =
        orNull {
            // This returns true only when the request succeeded with a body; any failure gives
            // false.
            requireBody(
                service().updateAlmanacTag(fleetId, calendarId, tagId, UpdateCalendarTagRequest(textColor)),
                "航海暦タグの文字色を保存できませんでした。",
            )
        } != null

    // Account-wide favorites, prefs, page zoom and tutorial marks. The callers keep a copy on the
    // device and retry later, so a failure gives null instead of throwing.
    suspend fun fetchFavoritesOrNull(): List<FavoriteItem>? =
        orNull { requireBody(service().favorites(), "お気に入りを取得できませんでした。").favorites.orEmpty() }

    /**
     * Returns the created favorite, or null when the request fails.
     */
    suspend fun addFavoriteOrNull(path: String, label: String, icon: String? = null): FavoriteItem? =
        orNull { requireBody(service().createFavorite(FavoriteCreateRequest(path, label, icon)), "お気に入りを追加できませんでした。").favorite }

    /** The ids in their new order; gives the server's list afterwards. */
    suspend fun reorderFavoritesOrNull(ids: List<String>): List<FavoriteItem>? =
        orNull { requireBody(service().orderFavorites(FavoriteOrderRequest(ids)), "お気に入りを並べ替えられませんでした。").favorites.orEmpty() }

    /**
     * The label is trimmed before sending.
     */
    suspend fun renameFavoriteOrNull(favoriteId: String, label: String): FavoriteItem? =
        orNull { requireBody(service().patchFavorite(favoriteId, FavoritePatchRequest(label = label.trim())), "お気に入りの名前を変えられませんでした。").favorite }

    /** Only one favorite is the start page, so the whole list comes back. */
    suspend fun setFavoriteStartOrNull(favoriteId: String, start: Boolean): List<FavoriteItem>? =
        orNull { requireBody(service().patchFavorite(favoriteId, FavoritePatchRequest(isStart = start)), "起点を変えられませんでした。").favorites.orEmpty() }

    /**
     * Returns the remaining list, or null when the request fails.
     */
    suspend fun removeFavoriteOrNull(favoriteId: String): List<FavoriteItem>? =
        orNull { requireBody(service().deleteFavorite(favoriteId), "お気に入りを外せませんでした。").favorites.orEmpty() }

    /** Today's duty of each ship of the user: on board, daily report written or not. */
    suspend fun fetchTodayStatusOrNull(): List<TodayStatusItem>? =
        orNull { requireBody(service().todayStatus(), "本日の状況を取得できませんでした。").items.orEmpty() }

    /**
     * A successful response without prefs gives an empty map, so null means only that the request
     * failed.
     */
    suspend fun fetchUserPrefsOrNull(): Map<String, String>? =
        orNull { requireBody(service().userPrefs(), "設定を取得できませんでした。").prefs.orEmpty() }

    /**
     * The map is sent as given and the whole response is returned.
     */
    suspend fun putUserPrefsOrNull(prefs: Map<String, String>): UserPrefsResponse? =
        orNull { requireBody(service().putUserPrefs(UserPrefsRequest(prefs)), "設定を保存できませんでした。") }

    /**
     * The path is passed as given.
     */
    suspend fun fetchViewZoomOrNull(path: String): ViewPrefResponse? =
        orNull { requireBody(service().viewPref(path), "拡大率を取得できませんでした。") }

    /**
     * The zoom value is sent without range checks.
     */
    suspend fun saveViewZoomOrNull(path: String, zoom: Double): ViewPrefResponse? =
        orNull { requireBody(service().putViewPref(ViewPrefRequest(path, zoom)), "拡大率を保存できませんでした。") }

    /**
     * Returns null on any failure.
     */
    suspend fun deleteViewZoomOrNull(path: String): OkResponse? =
        orNull { requireBody(service().deleteViewPref(path), "拡大率を消せませんでした。") }

    /**
     * An absent seen map gives an empty map, the same as in fetchUserPrefsOrNull.
     */
    suspend fun fetchTutorialSeenOrNull(): Map<String, TutorialSeenMark>? =
        orNull { requireBody(service().tutorialSeen(), "案内の既読を取得できませんでした。").seen.orEmpty() }

    /** The HTTP status of the PUT, or 0 when no answer came. */
    suspend fun putTutorialSeenCode(key: String, rev: Int, how: String, scriptVersion: Int): Int = withContext(Dispatchers.IO) {
        // Any status, 401 included, is returned as it is with no cookie clearing, and any
        // exception gives 0.
        runCatching { service().putTutorialSeen(TutorialSeenRequest(key, rev, how, scriptVersion)).code() }.getOrDefault(0)
    }

    /**
     * Runs the block on the IO dispatcher and turns any exception it throws, ApiException and
     * network errors alike, into null.
     */
    private suspend fun <T> orNull(block: suspend () -> T): T? = withContext(Dispatchers.IO) {
        runCatching { block() }.getOrNull()
    }
}
