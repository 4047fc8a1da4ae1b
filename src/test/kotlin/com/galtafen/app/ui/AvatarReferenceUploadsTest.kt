/*
 * Checks which reference slot prepareAvatarReferenceUploads gives each picked image, out of slots
 * 0 to 7. Each pick is a real one-byte file in the cache directory, and its byte is its pick
 * number, so an upload's bytes show which pick went into which slot.
 */
package com.galtafen.app.ui

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.AvatarReferenceImage
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which slot each picked reference image goes to (prepareAvatarReferenceUploads). */
@RunWith(RobolectricTestRunner::class)
class AvatarReferenceUploadsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Pick i holds the single byte i.
     */
    private fun picked(count: Int): List<Uri> = (1..count).map { i ->
        Uri.fromFile(File(app.cacheDir, "pick-$i.png").apply { writeBytes(byteArrayOf(i.toByte())) })
    }

    /**
     * Images already present in the given slots.
     */
    private fun filled(vararg slots: Int) = slots.map { AvatarReferenceImage(id = "r$it", slotIndex = it) }

    @Test
    fun emptySlotsFillFirstThenTheFilledOnesAreOverwrittenFromTheFirst() {
        val uploads = prepareAvatarReferenceUploads(app, picked(5), filled(0, 2, 3, 4, 6))
        // Slots 1, 5 and 7 are empty and take picks 1 to 3; picks 4 and 5 then overwrite filled
        // slots from the lowest, 0 and 2.
        assertEquals(listOf(1, 5, 7, 0, 2), uploads.map { it.slotIndex })
        // The fourth upload holds pick 4, the first to overwrite a slot.
        assertArrayEquals(byteArrayOf(4), uploads[3].bytes)
    }

    @Test
    fun aPickForOneSlotGoesThereAndAtMostEightAreTaken() {
        // A pick aimed at slot 6 goes there though slot 6 is filled.
        assertEquals(listOf(6), prepareAvatarReferenceUploads(app, picked(1), filled(6), listOf(6)).map { it.slotIndex })
        // Ten picks with nothing filled take slots 0 to 7 and drop the last two.
        assertEquals((0..7).toList(), prepareAvatarReferenceUploads(app, picked(10), emptyList()).map { it.slotIndex })
    }
}
