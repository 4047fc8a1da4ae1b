package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResetPageZoomAction(
    private val pageZoomPath: String,
    private val pageZoomStore: ViewZoomStore,
    private val favoritesOwnerKey: String,
    private val scope: CoroutineScope,
    private val pageZoomSaved: MutableState<Float?>,
    private val pageZoomManual: MutableState<Float?>,
    private val container: AppContainer,
    private val snackbarHostState: SnackbarHostState
) : () -> Unit {
    /**
     * Both in-memory zoom values and the local store entry are cleared before the coroutine
     * starts, so the page falls back to fit at once. The repository delete and snackbar follow
     * later; the snackbar says whether the server's default was removed.
     */
    override fun invoke() {
        pageZoomSaved.value = null
        pageZoomManual.value = null
        pageZoomStore.remove(favoritesOwnerKey, pageZoomPath)
        scope.launch {
            val deleted = container.repository.deleteViewZoomOrNull(pageZoomPath)
            snackbarHostState.showSnackbar(
                if (deleted != null) "既定を消して、自動（全体を収める）に戻しました。" else "既定を消せませんでした。もう一度試してください。",
            )
        }
    }
}
