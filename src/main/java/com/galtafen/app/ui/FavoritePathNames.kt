/*
 * Returns the text of a regex match's first capture group.
 */
package com.galtafen.app.ui

import kotlin.text.MatchResult

internal object FavoritePathNames : (MatchResult) -> String {

    override fun invoke(it: MatchResult) = it.groupValues[1]
}
