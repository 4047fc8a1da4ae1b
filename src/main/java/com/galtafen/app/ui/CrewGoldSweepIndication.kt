package com.galtafen.app.ui

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.DelegatableNode

/**
 * The gold sweep as an [IndicationNodeFactory]. Two independent
 * animatables ride the press interaction: a gold light band sweeping
 * L→R across the bounds, and a 0.97 scale dip. Release and cancel
 * un-dip but let the sweep finish.
 */
object CrewGoldSweepIndication : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        CrewGoldSweepNode(interactionSource)

    /**
     * Identity equality with a fixed hash keeps this factory equal across recompositions, so
     * existing nodes are not recreated.
     */
    override fun equals(other: Any?) = other === this
    override fun hashCode() = 20261204
}
