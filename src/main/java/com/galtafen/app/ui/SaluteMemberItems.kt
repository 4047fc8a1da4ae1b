/*
 * Adds one selectable chip per snapshot member to a lazy list. Tapping a chip stores that member's
 * username in the shared recipient state, and a chip shows as selected while that state equals its
 * username.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.galtafen.app.data.SaluteMember
import com.galtafen.app.data.SaluteSnapshotResponse

internal fun LazyListScope.saluteMemberItems(
    snapshot: SaluteSnapshotResponse?,
    recipient: MutableState<String>
) {
    // A null snapshot or member list yields no items.
    val members = snapshot?.members.orEmpty()
    items(
        count = members.size,
        key = { index -> members[index].username },
        contentType = { null }
    ) { index ->
        val member: SaluteMember = members[index]
        val onClick = remember(recipient, member) {
            {
                recipient.value = member.username
                Unit
            }
        }
        FilterChip(
            selected = recipient.value == member.username,
            onClick = onClick,
            label = { Text(member.displayName.ifBlank { member.username }) }
        )
    }
}
