package imagerequest

import java.util.UUID
import coil.target.ViewTarget

/**
 * A [RequestDisposable] bound to a request id and its target.
 */
class RequestTarget(private val requestId: UUID, private val target: ViewTarget<*>) : RequestDisposable
