package reflect.java

import java.lang.annotation.Annotation
import ck.b0_2
import lk.c_2
import lk.f_2

internal class ReflectJavaValueParameter(
    override val type: ReflectJavaType,
    private val reflectAnnotations: Array<Annotation>,
    private val reflectName: String?,
    private val isVararg: Boolean
) : WeakMemoryCacheMarker(), b0_2 {
    override val name: f_2?
        get() = reflectName?.let(f_2::f)

    override fun C(): Boolean = false

    /**
     * Looks up one annotation by fqName among the reflected ones.
     */
    override fun b(fqName: c_2): WeakMemoryCacheWrapper? = reflectAnnotations.findAnnotation(fqName)

    override val annotations: List<WeakMemoryCacheWrapper>
        get() = reflectAnnotations.getAnnotationList()

    override fun a(): Boolean = isVararg

    /**
     * A vararg parameter x prints "reflect.java.ReflectJavaValueParameter: vararg x: " plus its
     * type.
     */
    override fun toString(): String = ReflectJavaValueParameter::class.java.name + ": " +
            (if (a()) "vararg " else "") + name + ": " + type
}
