/*
 * Declares one callback that receives a boolean flag named open.
 */
package h.g.a.h.h;

public interface b {
    void a(boolean open);
}
