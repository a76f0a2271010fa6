package player

/**
 * The player that events come from. Every payload in app.event carries the instance that raised
 * it, so a listener can tell several players apart.
 */
interface Player
