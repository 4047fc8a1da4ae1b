package com.galtafen.app.ui

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.galtafen.app.data.GaltaFenRepository
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Names of the pages, by the head of their route. */
private val pageNames = mapOf(
    "fleet" to "船団", "fleet-command" to "船団の指揮", "bridge" to "艦橋", "board" to "当直板",
    "board-archive" to "当直の記録", "board-archive-user" to "乗組員の当直の記録", "ship-principles" to "船の掟",
    "ship-oath-review" to "誓いの確認",
    "quarters" to "船室", "talk-hub" to "談話室", "talk" to "談話室", "talk-notes" to "談話室の覚え書き",
    "talk-moderation" to "談話室の見回り", "mission" to "任務", "council" to "評議", "warning" to "警告",
    "salute" to "敬礼", "chronicle-archive" to "年代記", "shishi-audience" to "獅子の謁見", "shifts" to "当番表",
    "shift-detail" to "当番表", "shift-settings" to "当番表の設定", "almanac" to "暦", "calendar" to "暦",
    "calendar-history" to "暦の履歴", "trading" to "交易所", "logbook" to "航海日誌", "late-report" to "遅報",
    "logbook-archive" to "航海日誌の記録", "logbook-archive-user" to "乗組員の航海日誌の記録",
    "notifications" to "通知", "profile" to "設定",
    "avatar-studio" to "アバター工房", "admin-console" to "運営コンソール", "support" to "お問い合わせ",
    "web-page" to "ウェブページ", "crew-invite" to "乗組員の招待",
)

/** The server page of each fleet page that has one, as the notification links name them. */
private val webSections = mapOf(
    "fleet" to "", "board" to "/board", "trading" to "/trading", "quarters" to "/quarters", "warning" to "/warning",
    "mission" to "/mission", "council" to "/council", "almanac" to "/almanac", "shifts" to "/shifts",
    "shishi-audience" to "/shishi-audience", "ship-principles" to "/ship-principles", "logbook" to "/logbook",
)

/**
 * The page on screen as a favorite: its route with the arguments it was opened with, a name from
 * the page and its fleet and ship, and the server's path of the page where it has one (only those
 * favorites go to the account). Home and the favorites list are no candidates.
 */
internal fun favoriteCandidateOf(entry: NavBackStackEntry?, uiState: GaltaFenUiState): FavoriteCandidate? {
    val pattern = entry?.destination?.route ?: return null
    if (pattern == TopLevelDestination.Home.route || pattern == "favorites") return null
    val arguments = Regex("\\{(\\w+)\\}").findAll(pattern).map(FavoritePathNames)
        .associateWith { entry.arguments?.getString(it).orEmpty() }
    val route = arguments.entries.fold(pattern) { text, (name, value) -> text.replace("{$name}", Uri.encode(value)) }
    val head = pattern.substringBefore('/').substringBefore('?')
    val fleet = uiState.home.fleets.firstOrNull { it.id == arguments["fleetId"] }
    val ship = arguments["shipId"]?.takeIf { it.isNotBlank() }?.let { shipId ->
        uiState.home.talkRooms.firstOrNull { it.shipId == shipId }?.shipName
            ?: uiState.home.frequentShips.firstOrNull { it.shipId == shipId }?.shipName
    }
    val webPath = when {
        head == "web-page" -> arguments["path"]
        fleet != null && head in webSections ->
            "/fleets/${fleet.id}${webSections.getValue(head)}" + (arguments["shipId"]?.takeIf { it.isNotBlank() }?.let { "?shipId=$it" }.orEmpty())
        else -> null
    }
    return FavoriteCandidate(
        route = route,
        label = listOfNotNull(ship, pageNames[head] ?: head).joinToString(" "),
        detail = fleet?.name.orEmpty(),
        webPath = webPath?.takeIf { it.isNotBlank() },
    )
}

/**
 * Gives the page bar's favorite button (PageFavoriteHolder) the page on screen: a page that is no
 * favorite yet is added under the name given in the name dialog, kept on the device at once and
 * sent to the account when it has a server path; a favorite page can be renamed or removed.
 * Returns the candidate, whose label names the page.
 */
@Composable
internal fun pageFavoriteHost(
    entry: NavBackStackEntry?,
    uiState: GaltaFenUiState,
    favoritesDelegate: MutableState<List<CrewFavorite>>,
    updateFavorites: (List<CrewFavorite>) -> Unit,
    renameFavorite: (CrewFavorite, String) -> Unit,
    removeFavorite: (CrewFavorite) -> Unit,
    repository: GaltaFenRepository,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
): FavoriteCandidate? {
    val candidate = favoriteCandidateOf(entry, uiState)
    val pending = remember { mutableStateOf<FavoriteCandidate?>(null) }
    val renaming = remember { mutableStateOf<CrewFavorite?>(null) }
    val current = candidate?.let { page -> favoritesDelegate.value.firstOrNull { it.route == page.route } }
    val state = remember(candidate, current) {
        candidate?.let {
            val toggle = RemoveFavoriteAction(it, current, removeFavorite, scope, snackbarHostState, pending)
            PageFavoriteState(true, current != null, toggle, { renaming.value = current }, toggle)
        }
    }
    // A page bar that leaves clears the holder; reading it here puts this page's state back.
    val shown = PageFavoriteHolder.state
    SideEffect { if (shown !== state) PageFavoriteHolder.state = state }

    pending.value?.let { page ->
        FavoriteNameDialog(
            title = "お気に入りに追加",
            initialName = page.label,
            confirmLabel = "追加する",
            onConfirm = { name ->
                pending.value = null
                val added = CrewFavorite(
                    id = UUID.randomUUID().toString(),
                    route = page.route,
                    label = name,
                    detail = page.detail,
                    webPath = page.webPath,
                    addedAt = System.currentTimeMillis(),
                )
                updateFavorites(favoritesDelegate.value + added)
                scope.launch {
                    snackbarHostState.showSnackbar("お気に入りに追加しました。")
                }
                page.webPath?.let { path ->
                    scope.launch {
                        repository.addFavoriteOrNull(path, name)?.let { item ->
                            updateFavorites(favoritesDelegate.value.map { if (it.id == added.id) it.copy(serverId = item.id) else it })
                        }
                    }
                }
            },
            onDismiss = { pending.value = null },
        )
    }
    renaming.value?.let { favorite ->
        FavoriteNameDialog(
            title = "お気に入りの名前",
            initialName = favorite.label,
            confirmLabel = "変更する",
            onConfirm = { name ->
                renaming.value = null
                renameFavorite(favorite, name)
            },
            onDismiss = { renaming.value = null },
        )
    }
    return candidate
}
