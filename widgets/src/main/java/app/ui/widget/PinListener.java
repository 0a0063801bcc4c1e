/*
 * PinEditText calls onInputComplete once its text reaches its maximum length.
 */
package app.ui.widget;

public interface PinListener {
    void onInputComplete();

    void onInputCleared();

    void onInputStart();
}
