// Stands in for in.srain.cube.views.ptr.PtrDefaultHandler2 (the load-more variant of ultra-ptr, not in the served
// ultra-ptr 1.0.11): the served PtrDefaultHandler's refresh check plus a load-more hook, which the project's
// utils.PtrHTFrameLayout calls when load-more is on.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
