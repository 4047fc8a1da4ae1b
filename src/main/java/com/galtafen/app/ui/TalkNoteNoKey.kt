/*
 * File-private key function that returns null for every note summary.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkNoteSummary

private object TalkNoteNoKey : (TalkNoteSummary) -> Any? {
    override fun invoke(item: TalkNoteSummary): Any? = null
}
