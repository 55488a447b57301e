package h.g.a.i;

import com.lxj.xpopup.widget.SmartDragLayout;

/**
 * Posted task that scrolls the layout so its scroll position ends at a.j.
 */
public class a implements Runnable {

    public final SmartDragLayout a;

    public a(SmartDragLayout layout) {
        this.a = layout;
    }

    @Override
    public void run() {
        // Signed distance; negative when the layout is scrolled past a.j.
        int offset = a.j - a.getScrollY();
        a.post(new b(a, offset, true));
    }
}
