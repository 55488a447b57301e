/*
 * Reports page starts and ends to the analytics agent so that one page is open at a time. For
 * example, startPage(A) then startPage(B) ends A, records it as previousPage, and starts B.
 */
package app.ads

import com.umeng.analytics.MobclickAgent

object PageTracker {

    var pageStarted: Boolean = true
    private var currentPage: String = ""
    var previousPage: String = ""
        private set

    @JvmStatic
    fun endPage(page: String) {
        if (previousPage != page) {
            MobclickAgent.onPageEnd(page)
            pageStarted = true
        }
    }

    @JvmStatic
    fun startPage(page: String) {
        if (currentPage != "" && currentPage != page) {
            endPage(currentPage)
            previousPage = currentPage
        }
        currentPage = page
        if (pageStarted) {
            MobclickAgent.onPageStart(page)
            pageStarted = false
        }
    }
}
