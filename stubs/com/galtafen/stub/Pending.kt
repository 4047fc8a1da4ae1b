// Stand-in of the GaltaFen backend (temporary placeholders while the domains are written).
package com.galtafen.stub

class EconomyStore
class BoardStore { fun defaultRooms(world: World, ship: Ship) {} }
class MissionState
class VoteState
class WarningState
class SaluteState
class ChronicleStore
class AvatarState
class InvitationState
fun World.avatarMap(userId: Int): Map<String, Any?>? = null
internal fun StubServer.economyRoutes() {}
internal fun StubServer.boardRoutes() {}
internal fun StubServer.missionRoutes() {}
internal fun StubServer.councilRoutes() {}
internal fun StubServer.warningRoutes() {}
internal fun StubServer.saluteRoutes() {}
internal fun StubServer.chronicleRoutes() {}
internal fun StubServer.avatarRoutes() {}
internal fun StubServer.adminRoutes() {}
