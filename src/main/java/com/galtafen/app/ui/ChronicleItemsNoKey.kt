package com.galtafen.app.ui

/**
 * Key function that returns null for every item, shared through the INSTANCE singleton.
 */
class ChronicleItemsNoKey : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = ChronicleItemsNoKey()
    }
}
