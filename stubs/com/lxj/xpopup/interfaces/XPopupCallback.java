// Stand-in for XPopup's XPopupCallback (popup library, not served): the popup's life-cycle callbacks.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** True: the back press is taken and the popup stays. */
    boolean onBackPressed();
}
