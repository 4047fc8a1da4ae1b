/*
 * Records a draft mode for each member id in a state-held map; a repeated id replaces its earlier
 * mode.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkMemberModeUpdater(
    private val memberModeDrafts: MutableState<Map<Int, String>>,
) : Function2<Int, String, Unit> {
    override operator fun invoke(memberId: Int, mode: String) {
        memberModeDrafts.value = memberModeDrafts.value + (memberId to mode)
    }
}
