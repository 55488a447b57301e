/*
 * Holder for a foreground callback that must be assigned before it is read.
 */
package ads.ui

class AdsSetup {
    lateinit var onForeground: () -> Unit
}
