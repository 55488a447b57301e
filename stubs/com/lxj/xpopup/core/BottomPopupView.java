// Stand-in for XPopup's BottomPopupView (popup library, not served): shows getImplLayoutId() in a dialog at the bottom of the screen and runs the popup callbacks.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BottomPopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BottomPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** The layout is inflated: views can be found. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void show() {
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (dialog == null) {
            inflate(getContext(), getImplLayoutId(), this);
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Back dismisses unless the callback's onBackPressed takes it.
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP && popupInfo.xPopupCallback != null
                    && popupInfo.xPopupCallback.onBackPressed());
            dialog.setOnDismissListener(d -> {
                onDismiss();
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
            });
            onCreate();
            if (callback != null) callback.onCreated();
        }
        if (callback != null) callback.beforeShow();
        dialog.show();
        // onShow runs right after dialog.show, with no slide-up animation and no drag to dismiss,
        // whereas XPopup calls it once its show animation ends.
        onShow();
        if (callback != null) callback.onShow();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
