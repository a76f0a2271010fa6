package annotations

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.descriptors.FieldDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField

/** Interface to resolve the constant value of a field. */
internal interface ValueResolver {

    /**
     * Tries to resolve the value of a specific [field] within a [descriptor].
     *
     * @return null, if no way to handle the [field] has been found.
     */
    fun resolveValue(field: JavaField, descriptor: FieldDescriptor): ConstantValue<*>?

    /**
     * Dummy implementation of [ValueResolver], will never be able to resolve any [field].
     */
    object NullValueResolver : ValueResolver {
        // Returning null for every field is the "no way found" result, so this object fits where
        // no resolver applies.
        override fun resolveValue(field: JavaField, descriptor: FieldDescriptor): ConstantValue<*>? = null
    }

}
