/*
 * Flips the voice setting by saving the opposite of the voiceOn flag captured at construction.
 */
package com.galtafen.app.ui

import android.content.Context

internal class TutorialVoiceToggleAction(private val context: Context, private val voiceOn: Boolean) : () -> Unit {
    override fun invoke() {
        CrewTutorial.setVoice(context, !voiceOn)
    }
}
