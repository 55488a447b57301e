// Stand-in for XPopup's PopupInfo (popup library, not served): the options a popup is shown with.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public XPopupCallback xPopupCallback;
    /** The stand-in's bottom dialog draws no status bar shadow either way. */
    public boolean hasStatusBarShadow;
}
