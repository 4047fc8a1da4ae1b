/*
 * popUpTo block that pops destinations without saving their state for later restoration.
 */
package com.galtafen.app.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToWithoutSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.saveState = false
    }
}
