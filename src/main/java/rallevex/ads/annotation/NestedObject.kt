/*
 * Field marker kept at runtime for reflection; it carries no value.
 */
package rallevex.ads.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class NestedObject
