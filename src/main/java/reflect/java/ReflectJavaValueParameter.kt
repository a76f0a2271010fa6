/*
 * Adapts a parameter seen through Java reflection to the JavaValueParameter model, holding its
 * type, raw annotations, optional name and vararg flag. Annotation lookups are delegated to
 * ReflectJavaAnnotationOwnerKt helpers over the raw array, and nothing is computed or cached at
 * construction.
 */
package reflect.java

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotationOwnerKt
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

internal class ReflectJavaValueParameter(
    private val type: ReflectJavaType,
    private val reflectAnnotations: Array<Annotation>,
    private val reflectName: String?,
    private val isVararg: Boolean
) : ReflectJavaElement(), JavaValueParameter {
    override fun getType(): ReflectJavaType = type

    /**
     * A null reflected name yields null rather than a made-up name.
     */
    override fun getName(): Name? = reflectName?.let(Name::guessByFirstCharacter)

    /**
     * Always false, since reflection gives no access to Javadoc.
     */
    override fun isDeprecatedInJavaDoc(): Boolean = false

    override fun findAnnotation(fqName: FqName): ReflectJavaAnnotation? = ReflectJavaAnnotationOwnerKt.findAnnotation(reflectAnnotations, fqName)

    override fun getAnnotations(): List<ReflectJavaAnnotation> = ReflectJavaAnnotationOwnerKt.getAnnotations(reflectAnnotations)

    override fun isVararg(): Boolean = isVararg

    /**
     * For a vararg parameter named args, this gives the class name, then ": vararg args: ", then
     * the type's text; a missing name prints as null.
     */
    override fun toString(): String = ReflectJavaValueParameter::class.java.name + ": " +
            (if (isVararg()) "vararg " else "") + name + ": " + type
}
