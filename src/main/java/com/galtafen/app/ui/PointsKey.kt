/*
 * A function object that maps each member to its list key, "points-" followed by its userId.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.EconomyCaptainMember

/** ポイント調整セクションの LazyColumn item key。 */
internal class PointsKey : (EconomyCaptainMember) -> Any {
    override fun invoke(member: EconomyCaptainMember): Any = "points-" + member.userId
}
