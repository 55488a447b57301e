/*
 * Annotation kept at runtime that tags fields with a class simple name.
 */
package rallevex.ads.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ClassSimpleNameField(val clazzSimpleName: String)
