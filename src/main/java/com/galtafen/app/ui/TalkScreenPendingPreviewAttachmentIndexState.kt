/*
 * Each call returns a new int state starting at -1, below any zero-based index.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object TalkScreenPendingPreviewAttachmentIndexState : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(-1)
    }

}
