// Stand-in for the AndroidX data binding runtime (not served as a plain jar): keeps a view's current listener in a view tag.
package androidx.databinding.adapters;

import android.view.View;

public class ListenerUtil {

    // Stores listener under the tag id and returns the one it replaces.
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        T oldValue = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return oldValue;
    }
}
