/*
 * Divides an Int by three as a function object, truncating toward zero: 7 gives 2, -7 gives -2.
 */
package com.galtafen.app.ui

internal object FavoritesScreenDivideByThree : Function1<Int, Int> {
  override fun invoke(p1: Int): Int = p1 / 3
}
