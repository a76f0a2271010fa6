package imagerequest

import java.util.UUID
import target.Target

/**
 * A [RequestDisposable] bound to a request id and its target.
 */
class RequestTarget(private val requestId: UUID, private val target: Target<*>) : RequestDisposable
