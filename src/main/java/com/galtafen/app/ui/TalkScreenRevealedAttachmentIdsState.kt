/*
 * Each call returns a new state holding an empty list. The explicit type argument keeps the holder
 * typed as List<String>, so later assignments can store any string list.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.collections.emptyList

internal object TalkScreenRevealedAttachmentIdsState : () -> MutableState<List<String>> {
    override fun invoke(): MutableState<List<String>> {
        return mutableStateOf<List<String>>(emptyList())
    }

}
