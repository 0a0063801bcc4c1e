/*
 * Declares one method, getCount, that returns an int count.
 */
package app.ui.widget;

public interface ItemCounter {

    int getCount();

}
