/*
 * Runnable that invalidates its DotsLoadingView, requesting the next animation frame when posted.
 */
package app.ui.widget;

final class DotsRedrawTask implements Runnable {
    private DotsLoadingView view;

    DotsRedrawTask(DotsLoadingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.invalidate();
    }
}
