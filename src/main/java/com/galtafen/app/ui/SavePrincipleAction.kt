/*
 * Sends one principle's edited draft to the update callback, keyed by that principle's id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShipPrincipleEntry

internal class SavePrincipleAction(
    private val onUpdatePrinciple: (String, String, Int, String, String, List<Int>) -> Unit,
    private val principle: ShipPrincipleEntry,
    private val draft: PrincipleEditorDraft
) {
    // 編集中の内容で宣誓を更新する。繰り返し値が数値でなければ 1 を使う。
    operator fun invoke() {
        // The argument order must match the callback's parameters, because the strings share a
        // type, so a swap would still compile. For example, a recurrence value of "3" gives 3,
        // while "" or "weekly" gives 1.
        onUpdatePrinciple(
            principle.id,
            draft.text,
            draft.recurrenceValue.toIntOrNull() ?: 1,
            draft.recurrenceUnit,
            draft.targetMode,
            draft.targetUserIds
        )
    }
}
