/*
 * Key function that returns null for every item it is given.
 */
package com.galtafen.app.ui

private object EvidenceNoItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?) = null
}
