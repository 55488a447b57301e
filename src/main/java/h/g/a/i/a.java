package h.g.a.i;

import com.lxj.xpopup.widget.SmartDragLayout;

/**
 * Posted task that scrolls the layout so its scroll position ends at maxY.
 */
public class a implements Runnable {

    public final SmartDragLayout layout;

    public a(SmartDragLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Signed distance; negative when the layout is scrolled past maxY.
        int offset = layout.maxY - layout.getScrollY();
        layout.post(new b(layout, offset, true));
    }
}
