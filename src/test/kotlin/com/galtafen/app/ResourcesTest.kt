/*
 * Checks that the app's own strings and strings from the Compose UI and Material 3 libraries all
 * resolve through the application context under Robolectric, and that the app's name resource has
 * a fixed id.
 */
package com.galtafen.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appAndLibraryStringsResolveThroughOneResourcePackage() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("GaltaFen", context.getString(R.string.galtafen_app_name))
        assertEquals(0x7f100042, R.string.galtafen_app_name)
        // Library strings are read through their own R classes but resolved by the app's context.
        assertEquals("Close navigation menu", context.getString(androidx.compose.ui.R.string.close_drawer))
        assertEquals("Search", context.getString(androidx.compose.material3.R.string.m3c_search_bar_search))
    }
}
