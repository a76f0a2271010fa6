package annotations

import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Names of the annotation arguments that the descriptors here fill in themselves.
 */
internal object AnnotationArgumentNames {
    /** The `message` argument of `kotlin.Deprecated`. */
    val deprecatedMessage: Name = Name.identifier("message")
}
