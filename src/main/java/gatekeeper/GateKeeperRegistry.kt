/*
 * Stores gatekeeper flags per app id, with each app's flags keyed by gatekeeper name.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

internal class GateKeeperRegistry {
    private val keepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Null for an unknown app; otherwise the gatekeepers as a list, in no fixed order.
     */
    fun getKeepers(appId: String) = keepersByApp[appId]?.run {
        map { (_, gateKeeper) ->
            gateKeeper
        }
    }

    fun setKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // Replaces the app's whole set; when names repeat, the later entry wins.
        keepersByApp[appId] = gateKeeperList.fold(ConcurrentHashMap()) { map, gateKeeper ->
            map.apply {
                put(gateKeeper.name, gateKeeper)
            }
        }
    }
}
