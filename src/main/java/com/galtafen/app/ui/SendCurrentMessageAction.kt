/*
 * Five-argument function object that passes attachments, an optional parent message id, user and
 * group mentions and a room-mention flag to sendCurrentMessage on the view model.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.TalkMentionGroupRequest

internal class SendCurrentMessageAction(
    private val viewModel: GaltaFenViewModel,
) : (
    List<BinaryUploadPart>,
    String?,
    List<Int>,
    Boolean,
    List<TalkMentionGroupRequest>,
) -> Unit {
    /**
     * A null parentId and empty lists are forwarded unchanged, and the argument order is kept.
     */
    override fun invoke(
        attachments: List<BinaryUploadPart>,
        parentId: String?,
        mentionUserIds: List<Int>,
        mentionsRoom: Boolean,
        mentionGroups: List<TalkMentionGroupRequest>,
    ) {
        viewModel.sendCurrentMessage(
            attachments,
            parentId,
            mentionUserIds,
            mentionsRoom,
            mentionGroups,
        )
    }
}
