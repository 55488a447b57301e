/*
 * Field marker kept at runtime for reflection; it carries no value.
 */
package rallevex.ads.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ByLanguage
