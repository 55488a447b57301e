/*
 * Callbacks for ad lifecycle events: opened, clicked, error message, closed, finished.
 */
package rallevex.ads

interface AdEventListener {

    fun onAdOpened()

    fun onAdClicked()

    fun onAdError(msg: String)

    fun onAdClosed()

    fun onAdFinished()
}
