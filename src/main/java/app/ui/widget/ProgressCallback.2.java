package app.ui.widget;

/**
 * Held by CircleProgressView as progressListener and set through setListener.
 */
public interface ProgressCallback {
    void onComplete();
}
