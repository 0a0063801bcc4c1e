package app.ui.widget;

/**
 * Completion callback for progress: SalesProgressView calls onProgressComplete; CircleProgressView
 * (as progressListener, set through setListener) and CheckProgressView call onComplete.
 */
public interface ProgressCallback {
    void onProgressComplete();

    void onComplete();
}
