/*
 * Plays one audio file at a time through a single MediaPlayer and exposes a Compose-observable
 * playing flag; completion, playback errors and setup exceptions all funnel into stop, which
 * releases the player and resets the flag.
 */
package com.galtafen.app.ui

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File

/** 进程内单例播放器：同一时刻只放一段旁白。 */
internal object TutPlayer {
    private var player: MediaPlayer? = null

    /** 当前是否在放旁白。 */
    var playing by mutableStateOf(false)
        private set

    fun play(file: File) {
        // Releases any earlier player first, so two narrations never overlap.
        stop()
        runCatching {
            val mp = MediaPlayer()
            player = mp
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build(),
            )
            mp.setDataSource(file.absolutePath)
            mp.setOnPreparedListener {
                it.start()
                // Set only here, after asynchronous preparation, so playing stays false while the
                // file loads.
                playing = true
            }
            mp.setOnCompletionListener { stop() }
            mp.setOnErrorListener { _, _, _ ->
                stop()
                // Returning true marks the error as handled, so the completion listener is not
                // invoked as well.
                true
            }
            mp.prepareAsync()
        }.onFailure { stop() }
    }

    fun stop() {
        val mp = player
        player = null
        playing = false
        runCatching { mp?.release() }
    }
}
