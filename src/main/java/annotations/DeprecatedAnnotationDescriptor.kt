package annotations

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import locking.getValue
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation

class DeprecatedAnnotationDescriptor(
    annotation: JavaAnnotation?,
    c: LazyJavaResolverContext
) : BaseAnnotationDescriptor(c, annotation, StandardNames.FqNames.deprecated) {

    /**
     * Built once, lazily, through the storage manager; always the fixed message, never values read
     * from the Java annotation.
     */
    override val allValueArguments: Map<Name, ConstantValue<*>> by c.storageManager.createLazyValue(DeprecatedArgumentsFactory)

    private object DeprecatedArgumentsFactory : functions.Function0<Map<Name, StringValue>> {
        override fun invoke(): Map<Name, StringValue> = mapOf(
            AnnotationArgumentNames.deprecatedMessage to StringValue("Deprecated in Java")
        )
    }

}
