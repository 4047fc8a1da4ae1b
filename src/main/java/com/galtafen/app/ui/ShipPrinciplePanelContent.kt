/*
 * Places the principle chips and details inside a CommandPanel and passes every argument through
 * unchanged. The selection id, the per-principle draft map and the submit callback all come from
 * the caller. The caller therefore owns that state and sees each selection and edit made inside
 * the panel.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrinciplesPayload

@Composable
internal fun ShipPrinciplePanelContent(
    activePrinciple: ShipPrincipleEntry?,
    payload: ShipPrinciplesPayload,
    activePrincipleId: MutableState<String?>,
    principlesState: ShipPrinciplesUiState,
    oathDrafts: MutableState<Map<String, String>>,
    onSubmitOath: (String, String) -> Unit
) {
    CommandPanel {
        ShipPrincipleDetailContent(
            activePrinciple = activePrinciple,
            payload = payload,
            activePrincipleId = activePrincipleId,
            principlesState = principlesState,
            oathDrafts = oathDrafts,
            onSubmitOath = onSubmitOath
        )
    }
}
