/*
 * Places the user-list header inside an AdminPanelCard as one lazy-list item. It passes its four
 * values unchanged to a new AdminPanelContentLambda, built and invoked on each composition.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AdminUserSummary

internal class AdminUsersPanelItem(val userQuery: MutableState<String>, val filteredUsers: List<AdminUserSummary>, val adminState: AdminUiState, val userStatusFilter: MutableState<String>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        AdminPanelCard {
            AdminPanelContentLambda(userQuery, filteredUsers, adminState, userStatusFilter)()
        }
    }
}
