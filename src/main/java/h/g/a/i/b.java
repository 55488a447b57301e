package h.g.a.i;

import com.lxj.xpopup.widget.SmartDragLayout;

import androidx.core.view.ViewCompat;
import com.lxj.xpopup.XPopup;

/**
 * Starts a vertical-only scroll from the current position by dy pixels.
 */
public class b implements Runnable {

    public final SmartDragLayout layout;
    public final int dy;
    public final boolean isOpen;

    public b(SmartDragLayout layout, int dy, boolean isOpen) {
        this.layout = layout;
        this.dy = dy;
        this.isOpen = isOpen;
    }


    @Override
    public void run() {

        // Duration is full when isOpen is true, otherwise 80%. The cast truncates, so a base of 301
        // gives 240.
        layout.scroller.startScroll(layout.getScrollX(), layout.getScrollY(),
                0,
                dy,
                (int) (isOpen ? XPopup.getAnimationDuration() : XPopup.getAnimationDuration() * .8f));

        ViewCompat.postInvalidateOnAnimation(layout);
    }
}
