/*
 * Wraps every page in a zoom layer. A page's route, with its arguments filled in, gives the key
 * for its saved zoom. The effective zoom is the manual value if there is one, else the saved
 * default, else the fit value. The pinch gesture and the tool buttons all write the manual value
 * through one clamping setter. The layout measures the page at the screen size divided by the zoom
 * and fills the screen, so the zoom changes how much of the page fits.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.galtafen.app.data.AppContainer
import kotlin.math.roundToInt

/** The page zoom's range; the account keeps 0.5 to 3. */
private const val PAGE_ZOOM_MIN = 0.5f
/**
 * setPageZoom clamps every change into this range. For example, 2.4 becomes 2 and 0.3 becomes 0.5.
 */
private const val PAGE_ZOOM_MAX = 2f

/** A page's own zoom fits its width at 1. */
private const val PAGE_ZOOM_FIT = 1f

/**
 * The path a page's zoom is kept under: its route with the arguments filled in, without the query,
 * "calendar/{fleetId}/{calendarId}?shipId=" giving "/calendar/f1/c2".
 */
internal fun pageZoomPathOf(entry: NavBackStackEntry?): String? {
    // With no destination route there is no path, and then neither the tools nor their button are
    // shown.
    val pattern = entry?.destination?.route ?: return null
    val args = entry.arguments
    // Each placeholder is replaced by its string argument, or by nothing when it is missing.
    // "calendar/{fleetId}/{calendarId}" with only fleetId "f1" gives "calendar/f1/", and the trim
    // below makes that "/calendar/f1".
    val path = Regex("\\{([^}]+)\\}").replace(pattern.substringBefore('?')) { match ->
        args?.getString(match.groupValues[1]).orEmpty()
    }
    // Edge slashes are trimmed and exactly one leading slash is added, so each page has a single
    // key.
    return "/" + path.trim('/')
}

/**
 * Every page's zoom: pinch with two fingers, or the tools (zoom out and in, fit, actual size, save
 * as this page's default, reset to the automatic fit). A page's default is kept on the account
 * and, while the server cannot be reached, on the device; it comes back whenever the page opens.
 */
@Composable
internal fun PageZoomHost(
    entry: NavBackStackEntry?,
    favoritesOwnerKey: String,
    container: AppContainer,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The store is remembered per context, so recompositions reuse one instance.
    val pageZoomStore = remember(context) { ViewZoomStore(context) }
    val pageZoomPath = pageZoomPathOf(entry)
    // The page's default as loaded, or null when none is kept.
    val pageZoomSaved = remember { mutableStateOf<Float?>(null) }
    // The user's zoom during this visit. It overrides the default until the page or owner changes.
    val pageZoomManual = remember { mutableStateOf<Float?>(null) }
    val showZoomTools = remember { ShowZoomToolsState() }
    // Each page starts from its own default (the device's copy first, then the account's).
    LaunchedEffect(pageZoomPath, favoritesOwnerKey) {
        // Changing the key restarts the effect and cancels a sync still running for the previous
        // page. Clearing the manual zoom stops the old page's zoom from carrying over.
        pageZoomManual.value = null
        pageZoomSaved.value = pageZoomPath?.let { pageZoomStore.get(favoritesOwnerKey, it) }
        zoomPrefSync(pageZoomPath, container.repository, pageZoomStore, favoritesOwnerKey, pageZoomSaved)
    }
    // For example, a saved 1.5 with no manual zoom shows 1.5. A pinch to 1.8 then shows 1.8, and
    // with neither value set the page shows 1.
    val pageZoom = pageZoomManual.value ?: pageZoomSaved.value ?: PAGE_ZOOM_FIT
    val setPageZoom: (Float) -> Unit = { pageZoomManual.value = it.coerceIn(PAGE_ZOOM_MIN, PAGE_ZOOM_MAX) }
    val scaleZoom = ScaleZoomAction(setPageZoom, PAGE_ZOOM_FIT, pageZoomManual, pageZoomSaved)
    Column(modifier = modifier) {
        // The way to the tools, which also tells the page's zoom; it sits above the page, clear of it.
        if (pageZoomPath != null && !showZoomTools.value) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(
                    onClick = ToggleZoomToolsAction(showZoomTools),
                    modifier = Modifier.height(32.dp).testTag("page-zoom-open"),
                    contentPadding = PaddingValues(horizontal = 12.dp),
                ) {
                    // The zoom is shown as a rounded percentage, so 1.25 reads "125%".
                    Text("表示倍率 ${(pageZoom * 100).roundToInt()}%", style = MaterialTheme.typography.labelMedium)
                }
            }
        }
        // The weight gives the page all the height left under the button row.
        Box(modifier = Modifier.weight(1f)) {
            Layout(
                content = content,
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) { awaitEachGesture { pagePinch(scaleZoom) } },
            ) { measurables, constraints ->
                // The page is laid out on the zoomed-out width and drawn scaled, so it fills the screen.
                val inner = Constraints(
                    maxWidth = (constraints.maxWidth / pageZoom).roundToInt(),
                    maxHeight = (constraints.maxHeight / pageZoom).roundToInt(),
                )
                // Only the first child is measured and placed, and content must emit at least one,
                // since first() throws on an empty list.
                val placeable = measurables.first().measure(inner)
                // The layout always takes the full incoming size, whatever size the page was
                // measured at.
                layout(constraints.maxWidth, constraints.maxHeight, placementBlock = PageZoomLambda(placeable, pageZoom))
            }
            // The tools are drawn in the same Box after the page, so they lie over it at the top.
            if (pageZoomPath != null && showZoomTools.value) {
                PageZoomTools(
                    showZoomTools = showZoomTools,
                    pageZoom = pageZoom,
                    setPageZoom = setPageZoom,
                    onFit = FitPageZoomAction(PAGE_ZOOM_FIT, setPageZoom, scope, pageZoom, snackbarHostState),
                    onSaveDefault = PageZoomResetAction(
                        pageZoom, pageZoomPath, scope, pageZoomSaved, pageZoomManual, container,
                        pageZoomStore, favoritesOwnerKey, snackbarHostState,
                    ),
                    onReset = ResetPageZoomAction(
                        pageZoomPath, pageZoomStore, favoritesOwnerKey, scope, pageZoomSaved, pageZoomManual,
                        container, snackbarHostState,
                    ),
                )
            }
        }
    }
}

/**
 * The BoxScope receiver lets the tools align to the top center of the page's Box, and FlowRow
 * needs the opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun BoxScope.PageZoomTools(
    showZoomTools: MutableState<Boolean>,
    pageZoom: Float,
    setPageZoom: (Float) -> Unit,
    onFit: () -> Unit,
    onSaveDefault: () -> Unit,
    onReset: () -> Unit,
) {
    Surface(
        modifier = Modifier.align(Alignment.TopCenter).padding(horizontal = 12.dp).testTag("page-zoom-tools"),
        shape = RoundedCornerShape(16.dp),
        tonalElevation = 4.dp,
        shadowElevation = 4.dp,
    ) {
        // FlowRow wraps the buttons onto further lines when the width runs out.
        FlowRow(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text = "表示倍率 ${(pageZoom * 100).roundToInt()}%",
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.labelLarge,
            )
            // The zoom-out and zoom-in actions get the current zoom to step from, and their
            // results still pass through the clamping setter.
            OutlinedButton(onClick = ZoomOutAction(setPageZoom, pageZoom)) { Text("縮小") }
            OutlinedButton(onClick = ZoomInAction(setPageZoom, pageZoom)) { Text("拡大") }
            OutlinedButton(onClick = onFit) { Text("全体") }
            // This sets the zoom directly, with no snackbar and no save.
            OutlinedButton(onClick = ResetZoomToActualSize(setPageZoom)) { Text("等倍") }
            // The save action gets the current zoom together with both states, the store and the
            // container, so it can keep the default on the device and the account.
            OutlinedButton(onClick = onSaveDefault) { Text("既定にする") }
            // The reset action gets no current zoom, only the path, both states, the store and the
            // container.
            OutlinedButton(onClick = onReset) { Text("既定を消す") }
            // Closing the tools brings back the percentage button above the page.
            OutlinedButton(onClick = HideZoomToolsAction(showZoomTools)) { Text("閉じる") }
        }
    }
}
