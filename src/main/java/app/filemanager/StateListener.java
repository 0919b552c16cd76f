/*
 * Callback that is passed a single boolean describing the new state.
 */
package app.filemanager;

public interface StateListener
{

    void onStateChanged(boolean flag);
}
