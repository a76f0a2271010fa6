package reflect.java

import java.lang.annotation.Annotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

internal class ReflectJavaValueParameter(
    override val type: ReflectJavaType,
    private val reflectAnnotations: Array<Annotation>,
    private val reflectName: String?,
    private val isVararg: Boolean
) : WeakMemoryCacheMarker(), JavaValueParameter {
    override val name: Name?
        get() = reflectName?.let(Name::guessByFirstCharacter)

    override fun isDeprecatedInJavaDoc(): Boolean = false

    /**
     * Looks up one annotation by fqName among the reflected ones.
     */
    override fun findAnnotation(fqName: FqName): WeakMemoryCacheWrapper? = reflectAnnotations.findAnnotation(fqName)

    override val annotations: List<WeakMemoryCacheWrapper>
        get() = reflectAnnotations.getAnnotationList()

    override fun isVararg(): Boolean = isVararg

    /**
     * A vararg parameter x prints "reflect.java.ReflectJavaValueParameter: vararg x: " plus its
     * type.
     */
    override fun toString(): String = ReflectJavaValueParameter::class.java.name + ": " +
            (if (isVararg()) "vararg " else "") + name + ": " + type
}
