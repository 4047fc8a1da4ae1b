/*
 * Captures one search result with a selection callback so the pair can be passed where a
 * no-argument action is expected, forwarding the result when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkSearchResult

        internal class TalkSearchResultSelectAction(
            private val onSelectResult: (TalkSearchResult) -> Unit,
            private val result: TalkSearchResult
        ) : () -> Unit {
            override fun invoke() {
                onSelectResult(result)
            }
        }
