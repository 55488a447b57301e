package app.binding.callback;

import android.view.View;

/**
 * Click listener of a bound view: reports the click to its binding with the view's source id.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final ClickCallback callback;
    public final int sourceId;

    public ClickDispatcher(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.handleCallback(sourceId, view);
    }

    /**
     * Implemented by a binding; sourceId tells which of its views was clicked.
     */
    public interface ClickCallback {
        void handleCallback(int sourceId, View view);
    }
}
