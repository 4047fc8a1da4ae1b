/*
 * Maps each received share to the string "received-" plus its id, so equal ids give equal keys.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ReceivedRewardShare

internal object ReceivedShareKey : Function1<ReceivedRewardShare, Any> {
    override fun invoke(share: ReceivedRewardShare): Any {
        return "received-${share.id}"
    }
}
