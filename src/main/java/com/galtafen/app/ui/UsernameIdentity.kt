/*
 * Function object that maps each username to itself unchanged.
 */
package com.galtafen.app.ui

private object UsernameIdentity : (String) -> String {
    override fun invoke(username: String): String = username
}
