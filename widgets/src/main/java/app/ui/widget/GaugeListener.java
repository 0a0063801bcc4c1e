/*
 * Declares the two no-argument callbacks a dial listener receives: one for start and one for stop.
 */
package app.ui.widget;

public interface GaugeListener {
    void onDialStart();

    void onDialStop();
}
