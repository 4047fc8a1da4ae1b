/*
 * Rows of an index: an area label or a single tour.
 */
package com.galtafen.app.ui

private sealed class TutIndexRow {
    class Area(val label: String) : TutIndexRow()

    class Tour(val tour: TutTour) : TutIndexRow()
}
