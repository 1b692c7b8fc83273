/*
 * Maps a KClass to its boxed Java class through its backing jClass, so Int::class gives
 * java.lang.Integer instead of primitive int.
 */
package unnamed

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

// Boxed wrapper class for a primitive class; any other class is returned unchanged
val <T : Any> KClass<T>.javaObjectType: Class<T> get() = objectType((this as ClassBasedDeclarationContainer).jClass)

/**
 * Compares against each primitive TYPE constant in turn, including Void.TYPE; the casts to
 * Class<T> are unchecked.
 */
private fun <T> objectType(jClass: Class<*>): Class<T> =
    when (jClass) {
        java.lang.Boolean.TYPE -> java.lang.Boolean::class.java as Class<T>
        java.lang.Character.TYPE -> java.lang.Character::class.java as Class<T>
        java.lang.Byte.TYPE -> java.lang.Byte::class.java as Class<T>
        java.lang.Short.TYPE -> java.lang.Short::class.java as Class<T>
        java.lang.Integer.TYPE -> java.lang.Integer::class.java as Class<T>
        java.lang.Float.TYPE -> java.lang.Float::class.java as Class<T>
        java.lang.Long.TYPE -> java.lang.Long::class.java as Class<T>
        java.lang.Double.TYPE -> java.lang.Double::class.java as Class<T>
        java.lang.Void.TYPE -> java.lang.Void::class.java as Class<T>
        else -> jClass as Class<T>
    }
