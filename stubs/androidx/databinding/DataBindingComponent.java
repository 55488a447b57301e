// Stand-in for the AndroidX data binding runtime (not served as a plain jar): the binding component type; the app's layouts need no binding adapters from it.
package androidx.databinding;

public interface DataBindingComponent {
}
