/*
 * Wraps class lookup, method lookup and invocation. Expected reflection failures quietly become
 * null, while any other throwable is reported to CrashReporter and also becomes null. Once
 * CrashReporter.isReported holds for this class, every call returns null at once.
 */
package app.billing

import app.crash2.CrashReporter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Reflection helpers that return null instead of throwing when a lookup or call fails.
 */
internal object ReflectionUtils {

  @JvmStatic
  fun loadClass(className: String): Class<*>? {
    if (CrashReporter.isReported(ReflectionUtils::class.java)) return null
    try {
      return try {
        Class.forName(className)
      } catch (ignored: ClassNotFoundException) {
        null
      }
    } catch (t: Throwable) {
      CrashReporter.report(t, ReflectionUtils::class.java)
      return null
    }
  }

  @JvmStatic
  fun findMethod(
      clazz: Class<*>,
      methodName: String,
      vararg args: Class<*>
  ): Method? {
    if (CrashReporter.isReported(ReflectionUtils::class.java)) return null

    try {
      return try {
        // getMethod finds only public methods, including inherited ones, whose parameter types
        // match exactly.
        clazz.getMethod(methodName, *args)
      } catch (ignored: NoSuchMethodException) {
        null
      }
    } catch (t: Throwable) {
      CrashReporter.report(t, ReflectionUtils::class.java)
      return null
    }
  }

  @JvmStatic
  fun invokeMethod(
      clazz: Class<*>,
      method: Method,
      instance: Any?,
      vararg args: Any?
  ): Any? {
    if (CrashReporter.isReported(ReflectionUtils::class.java)) return null

    try {
      // A null instance passes straight through for static methods; an instance of the wrong type
      // makes cast throw, and the outer catch reports it.
      val instance2 = if (instance != null) clazz.cast(instance) else instance
      try {
        // A null result can equally mean a void method or a target method that threw.
        return method.invoke(instance2, *args)
      } catch (ignored: IllegalAccessException) {
        return null
      } catch (ignored: InvocationTargetException) {
        return null
      }
    } catch (t: Throwable) {
      CrashReporter.report(t, ReflectionUtils::class.java)
      return null
    }
  }
}
