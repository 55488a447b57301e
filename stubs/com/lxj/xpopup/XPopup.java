// Stand-in for XPopup's global settings (popup library, not served): the settings the callers change.
package com.lxj.xpopup;

public final class XPopup {
    /** The stand-in's bottom dialog never covers the status bar, so it draws no status bar shadow. */
    public static int statusBarShadowColor;

    private XPopup() {
    }
}
