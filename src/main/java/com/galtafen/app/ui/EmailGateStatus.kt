/*
 * Three-state gate status: still loading, blocked, or clear to proceed.
 */
package com.galtafen.app.ui

internal enum class EmailGateStatus {
    LOADING,
    BLOCKED,
    CLEAR,
}
