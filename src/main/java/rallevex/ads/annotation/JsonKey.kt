/*
 * Field marker kept at runtime, carrying one string key for reflection.
 */
package rallevex.ads.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonKey(
    val key : String
)
