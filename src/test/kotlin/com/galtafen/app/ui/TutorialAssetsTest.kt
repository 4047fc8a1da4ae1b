/*
 * Reads the tutorial script and Android map from the app's assets and builds them with
 * tutBuildScript. It then checks the single tour that results: its head, its seen key, its step
 * titles in order, the first step's anchor and the one named area.
 */
package com.galtafen.app.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guided tour the app ships: its map and script make the settings page's tour. */
@RunWith(RobolectricTestRunner::class)
class TutorialAssetsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Reads assets/tutorial/<name> whole as text through the Robolectric application. A missing
     * asset fails the test with the exception that AssetManager.open throws.
     */
    private fun asset(name: String) = app.assets.open("tutorial/$name").bufferedReader().use { it.readText() }

    @Test
    fun theShippedMapAndScriptMakeTheSettingsTour() {
        val script = tutBuildScript(asset("tutorial-script.json"), asset("android-map.json"))
        assertNotNull(script)
        // single() fails the test when the script holds no tour or more than one.
        val tour = script!!.tours.single()
        assertEquals("profile", tour.head)
        assertEquals("android.profile", tour.seenKey)
        assertEquals(listOf("乗組員証", "乗組員証を編集", "通知設定", "お問い合わせ"), tour.steps.map { it.title })
        assertEquals(listOf("tag:galtafen-license-card"), tour.steps.first().anchors)
        assertEquals(listOf("settings" to "設定"), script.areas)
    }
}
