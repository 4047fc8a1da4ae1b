/*
 * Holds one shared repository, null until some caller assigns it.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.GaltaFenRepository

/** Repository を共有するための最小シングルトン。 */
object CrewRepositoryHolder {
    var repository: GaltaFenRepository? = null
}
