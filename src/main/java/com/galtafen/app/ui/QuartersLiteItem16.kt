package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtafen.app.data.FleetMemberLite
import kotlin.jvm.internal.Lambda

class QuartersLiteItem16(private val items: List<FleetMemberLite>) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public final override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty: Int
        // Compare the scope only if the caller left its change bits unset: 4 means changed, 2
        // means unchanged.
        if (changed and 6 == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if (changed and 48 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body reruns unless skipping is allowed and both scope and index are unchanged.
        if (dirty and 147 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // The index comes from the lazy list and must stay within items.
            val lite = items.get(index)
            composer.startReplaceGroup(-973272645)
            // The card body depends only on this lite member record.
            ExpansionSurfaceCard(null, null, null, rememberComposableLambda(-1675034141, true, LiteCardContent(lite), composer, 54), composer, 3072, 7)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
