/*
 * Lists the admin console tabs, each pairing a case with its display label.
 */
package com.galtafen.app.ui

internal enum class AdminConsoleTab(val label: String) {
    Users("ユーザー"),
    Logs("監査ログ")
}
