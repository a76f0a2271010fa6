/*
 * An IllegalStateException subtype that carries only a message and adds no behavior.
 */
package welnelin

internal class FeatureStateException(message: String) :
  IllegalStateException(message)
