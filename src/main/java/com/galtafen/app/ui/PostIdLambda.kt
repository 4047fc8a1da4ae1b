/*
 * Function object that maps a ChronicleTextPost to its id, typed as Any?.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ChronicleTextPost

private object PostIdLambda : (ChronicleTextPost) -> Any? {
    override fun invoke(post: ChronicleTextPost): Any? = post.id
}
