/*
 * A Compose screen that lists one fleet's crew invitations. Its state lives in remembered
 * MutableState holders created in CrewInviteScreen. The screen passes these holders themselves,
 * not their values, to the top-bar action and the list content, so every part reads and writes the
 * same state. The first fetch runs in a LaunchedEffect and either stores the response or stores
 * the failure's message. InviteRow draws one invitation and shows a revoke button only for unused
 * invitations that can be revoked.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.CrewInvitationItem
import com.galtafen.app.data.CrewInvitationsResponse

/**
 * Navigation pattern whose fleetId placeholder crewInviteRoute fills in.
 */
const val CrewInviteRoutePattern = "crew-invite/{fleetId}"

/**
 * Uri.encode percent-encodes reserved characters, so an id such as "a/b" becomes
 * "crew-invite/a%2Fb" and stays one path segment.
 */
fun crewInviteRoute(fleetId: String): String = "crew-invite/${Uri.encode(fleetId)}"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CrewInviteScreen(
    fleetId: String,
    repository: GaltaFenRepository,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts true so the first frames show the loading card before the effect's fetch begins.
    val loadingState = remember { mutableStateOf(true) }
    val busyState = remember { mutableStateOf(false) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val dataState = remember { mutableStateOf<CrewInvitationsResponse?>(null) }
    val shipIdState = remember { mutableStateOf<String?>(null) }
    val rankState = remember { mutableStateOf<String?>(null) }
    val issuedUrlState = remember { mutableStateOf<String?>(null) }
    val noteState = remember { mutableStateOf<String?>(null) }
    // These delegates read and write the same holders that are handed to the top bar and the list,
    // so the local reload and those callers share state.
    var loading by loadingState
    var error by errorState
    var data by dataState

    // A failed fetch clears the list and keeps only the error message.
    suspend fun reload() {
        loading = true
        // The repository returns a Result, so a failed fetch arrives as a value and is not thrown
        // here. If an exception has a null message, both data and error end up null.
        val result = repository.fetchCrewInvitations(fleetId)
        data = result.getOrNull()
        // A successful fetch sets error to null because exceptionOrNull() returns null, which
        // clears an earlier message.
        error = result.exceptionOrNull()?.message
        loading = false
    }

    // Keyed on fleetId, so a new id cancels a running fetch and starts another one. The holders
    // are not keyed, so they keep their values until reload overwrites them.
    LaunchedEffect(fleetId) { reload() }

    Scaffold(
        topBar = {
            CrewPageTopBar(
                title = { CrewInviteTitle() },
                navigationIcon = { CrewInviteBackIconContent(onBack)() },
                actions = {
                    with(CrewInviteTopBarAction(
                        scope = scope,
                        repository = repository,
                        fleetId = fleetId,
                        loading = loadingState,
                        data = dataState,
                        error = errorState,
                    )) { invoke() }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        val listState = rememberCrewPageListState()
        // The test tag lets UI tests find this list.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("galtafen-invite-screen"),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The returned builder is applied to this LazyListScope. The ship, rank, busy, note
            // and issued-URL holders are read nowhere else in this function. They live here so
            // they survive recomposition and reset only when the screen leaves composition.
            CrewInviteListContent(
                loading = loadingState,
                error = errorState,
                data = dataState,
                shipId = shipIdState,
                rank = rankState,
                busy = busyState,
                scope = scope,
                note = noteState,
                repository = repository,
                fleetId = fleetId,
                issuedUrl = issuedUrlState,
                context = context,
            )(this)
        }
    }
}

@Composable
internal fun InviteCard(content: @Composable () -> Unit) {
    // Shared card frame for the loading and empty messages.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .crewFrame(),
        shape = RoundedCornerShape(CrewLuxe.radiusM),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.94f),
    ) {
        Column(
            modifier = Modifier.padding(CrewLuxe.spaceL),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) { content() }
    }
}

@Composable
internal fun InviteRow(
    invitation: CrewInvitationItem,
    busy: Boolean,
    onRevoke: () -> Unit,
) {
    // heightIn keeps each row at least CrewLuxe.rowLarge tall, even for short text.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = CrewLuxe.rowLarge),
        shape = RoundedCornerShape(CrewLuxe.radiusM),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.90f),
        border = BorderStroke(1.dp, CrewLuxe.goldHairline),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = CrewLuxe.spaceL, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the text all the width the revoke button does not use.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // A fixed fallback text replaces a null shipName.
                Text(
                    "${inviteStatusLabel(invitation.status)}｜${invitation.shipName ?: "船団だけ"}",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    buildString {
                        append("出した人 ${invitation.createdByName ?: "-"}")
                        // take(16) keeps the date, the 'T' and the hours and minutes of an
                        // ISO-style timestamp (10 + 1 + 5 characters). The 'T' is then replaced
                        // with a space. A shorter string is kept whole.
                        if (invitation.expiresAt != null) append("｜期限 ${invitation.expiresAt.take(16).replace('T', ' ')}")
                        if (invitation.usedByName != null) append("｜使った人 ${invitation.usedByName}")
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Both conditions must hold, so used, expired or revoked invitations never get the
            // button, even when canRevoke is true.
            if (invitation.canRevoke && invitation.status == "unused") {
                // The button stays visible while busy is true but cannot be pressed.
                TextButton(onClick = onRevoke, enabled = !busy) {
                    Text("取り消す")
                }
            }
        }
    }
}

/**
 * An unknown status is shown as its raw string, not dropped.
 */
private fun inviteStatusLabel(status: String): String = when (status) {
    "unused" -> "未使用"
    "used" -> "使用済み"
    "expired" -> "期限切れ"
    "revoked" -> "取り消し"
    else -> status
}

/**
 * Fetches the invitations into the shared holders; a failure clears the list and keeps only the
 * error message, and a good reload clears an earlier error.
 */
internal suspend fun crewInviteScreenReload(
    repository: GaltaFenRepository,
    fleetId: String,
    loading: MutableState<Boolean>,
    data: MutableState<CrewInvitationsResponse?>,
    error: MutableState<String?>,
) {
    // Same steps as the reload inside CrewInviteScreen, but it writes through the holders it is
    // given, so code outside that composable can refresh the same state.
    loading.value = true
    val result = repository.fetchCrewInvitations(fleetId)
    data.value = result.getOrNull()
    error.value = result.exceptionOrNull()?.message
    loading.value = false
}

@Composable
internal fun CrewInviteTitle() {
    Text("招待の道", fontWeight = FontWeight.Bold)
}

@Composable
internal fun CrewInviteLoading() {
    // Shown while the loading flag is set.
    InviteCard { Text("招待を読み込んでいます…", color = MaterialTheme.colorScheme.onSurfaceVariant) }
}

@Composable
internal fun CrewInviteEmpty() {
    InviteCard { Text("まだ招待は出していません。", color = MaterialTheme.colorScheme.onSurfaceVariant) }
}

/** The invite screen's named icons. */
@Composable
internal fun ShishiIcon(name: String, contentDescription: String?) {
    // Any name other than "dashboard", including an empty one, gets the back arrow.
    val icon = when (name) {
        "dashboard" -> Icons.Outlined.Dashboard
        else -> Icons.AutoMirrored.Outlined.ArrowBack
    }
    Icon(icon, contentDescription = contentDescription)
}
