package app.ui.widget;

/**
 * Completion callback for progress, held by SalesProgressView.
 */
public interface ProgressCallback {
    void onProgressComplete();
}
