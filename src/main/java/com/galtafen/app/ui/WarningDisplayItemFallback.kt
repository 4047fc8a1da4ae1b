package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import com.galtafen.app.data.WarningEntry
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Lazy-list item body that draws the warning at index p2 as a WarningDisplayCard.
 */
class WarningDisplayItemFallback(
    private val items: List<WarningEntry>,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        ComposerKt.sourceInformation(p3, "C152@7074L22:LazyDsl.kt#428nma")
        val composer: Composer
        var i: Int
        // When p4 gives no flag for p1, ask the composer whether p1 changed (4) or not (2).
        if (p4 and 6 == 0) {
            i = p4 or if (p3.changed(p1)) 4 else 2
        } else {
            i = p4
        }
        if (p4 and 48 == 0) {
            i = i or if (p3.changed(p2)) 32 else 16
        }
        // Skips only when both arguments are flagged unchanged (mask 147 gives 146) and the
        // composer allows skipping.
        if (i and 147 != 146 || !p3.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            composer = p3
            val warning = this.items[p2]
            // This group key differs from the one in WarningDisplayItem.
            composer.startReplaceGroup(1872043278)
            GaltaFenExpansionModulesKt.WarningDisplayCard(warning, 0, composer, 56)
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer = p3
            composer.skipToGroupEnd()
        }
    }
}
