/*
 * Declares a single no-argument callback that a caller invokes when an action happens.
 */
package app.filemanager;

public interface ActionCallback 
{
	public void onAction();
}
