/*
 * Shares a volatile released flag, so a write on one thread is visible to reads on others.
 */
package render.tile

abstract class RenderStateBase {

    @Volatile
    var released = false
}
