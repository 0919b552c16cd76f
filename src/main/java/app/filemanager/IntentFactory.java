/*
 * Thin wrapper that builds a launcher-style main intent for the given component.
 */
package app.filemanager;

import android.content.ComponentName;
import android.content.Intent;

class IntentFactory {
	public static Intent makeMainIntent(final ComponentName componentName) {
		return Intent.makeMainActivity(componentName);
	}
}
