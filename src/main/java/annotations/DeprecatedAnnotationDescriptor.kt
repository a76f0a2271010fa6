package annotations

import builtins.BuiltInNames
import constants.ConstantValue
import constants.StringValue
import locking.getValue
import names.Name
import resolve.ResolverContext
import structure.JavaAnnotation

class DeprecatedAnnotationDescriptor(
    annotation: JavaAnnotation?,
    c: ResolverContext
) : BaseAnnotationDescriptor(c, annotation, BuiltInNames.Annotations.deprecated) {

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
