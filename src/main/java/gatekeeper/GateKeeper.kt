package gatekeeper

/**
 * Holds one named boolean flag; data class equality compares both the name and the value.
 */
internal data class GateKeeper(val name: String, val value: Boolean)
