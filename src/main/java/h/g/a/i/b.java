package h.g.a.i;

import com.lxj.xpopup.widget.SmartDragLayout;

import f.i.i.q;

/**
 * Starts a vertical-only scroll from the current position by a_4 pixels.
 */
public class b implements Runnable {

    public final SmartDragLayout c;
    public final int a_4;
    public final boolean b;

    public b(SmartDragLayout layout, int offset, boolean animate) {
        this.c = layout;
        this.a_4 = offset;
        this.b = animate;
    }


    @Override
    public void run() {

        // Duration is full when b is true, otherwise 80%. The cast truncates, so a base of 301
        // gives 240.
        c.b_3.startScroll(c.getScrollX(), c.getScrollY(),
                0,
                a_4,
                (int) (b ? h.g.a.a.a : h.g.a.a.a * .8f));

        q.O(c);
    }
}
