/*
 * Presents a Java deprecation annotation as Kotlin's built-in deprecated annotation, whatever
 * arguments the Java annotation carried. The argument map comes from the resolver context's
 * storage manager as a lazy value and holds only a fixed message.
 */
package annotations

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import locking.getValue
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation

class DeprecatedAnnotationDescriptor(
    annotation: JavaAnnotation?,
    c: LazyJavaResolverContext
) : JavaAnnotationDescriptor(c, annotation, StandardNames.FqNames.deprecated) {

    /**
     * The factory runs only when this property is first read, so the map is not built until a
     * caller asks for arguments.
     */
    private val deprecatedArguments: Map<Name, ConstantValue<*>> by c.storageManager.createLazyValue(DeprecatedArgumentsFactory)
    override fun getAllValueArguments(): Map<Name, ConstantValue<*>> = deprecatedArguments

    private object DeprecatedArgumentsFactory : () -> Map<Name, StringValue> {
        /**
         * The message argument is mapped to a fixed string constant.
         */
        override fun invoke(): Map<Name, StringValue> = mapOf(
            AnnotationArgumentNames.deprecatedMessage to StringValue("Deprecated in Java")
        )
    }

}
