// Stand-in for the AndroidX data binding runtime (not served as a plain jar): told when a two-way bound view attribute changes.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
