/*
 * Builds a suspend block that shows a fixed snackbar message on the given host. The caller must
 * launch it in a coroutine, because showSnackbar suspends until the snackbar is dismissed.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

internal fun NotificationLinkUnsupportedSnackbar(
    snackbarHostState: SnackbarHostState,
): suspend CoroutineScope.() -> Unit = {
    snackbarHostState.showSnackbar(
        "\u3053\u306e\u901a\u77e5\u5148\u306f\u30cd\u30a4\u30c6\u30a3\u30d6\u7248\u3067\u306f\u672a\u5bfe\u5fdc\u3067\u3059\u3002"
    )
}
