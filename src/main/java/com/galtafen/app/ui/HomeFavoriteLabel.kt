/*
 * Shows a favorite's label as one semibold cream line in the theme's labelMedium style, padded 10
 * dp sideways and 5 dp top and bottom.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.ui.theme.ShellCream

internal class HomeFavoriteLabel(
    private val favorite: CrewFavorite,
) {
    @Composable
    operator fun invoke() {
        // maxLines = 1 keeps a long label to a single line instead of wrapping and growing the
        // row.
        Text(
            text = favorite.label,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = ShellCream,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
            maxLines = 1,
        )
    }
}
