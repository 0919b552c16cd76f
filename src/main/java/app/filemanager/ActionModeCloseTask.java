/*
 * Waits about 100 ms on a background thread, then on the UI thread finds the action mode's close
 * button in the owning activity's window and relabels its text child as a white "CANCEL". The
 * lookup tries the app's own resource id first and falls back to the platform id resolved by name.
 * Because the search only starts after the pause returns, it sees the views as they are 100 ms
 * after execution began.
 */
package app.filemanager;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

final class ActionModeCloseTask extends AsyncTask<Object, Object, Object> {
    ActionModeCloseTask(BrowseActivity.SelectionActionModeCallback activity) { this.host=activity; }
    @Override protected final Object doInBackground(Object... args) { return pauseBriefly();}
    @Override protected final void onPostExecute(Object result) {
        View actionModeRoot = this.host.owner.getWindow().getDecorView();
        if (actionModeRoot!=null) {
            View layout = actionModeRoot.findViewById(R.id.action_mode_close_button);
            // If the app id finds nothing, the platform's own id is looked up by name in the
            // system resources.
            if (layout==null) { int identifier = android.content.res.Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android"); layout = actionModeRoot.findViewById(identifier); }
            // The label is taken as the second child, so a close button that is a lone image (as
            // in appcompat 25) or a layout with fewer children is left untouched.
            if (layout instanceof LinearLayout&&((LinearLayout)layout).getChildCount()>1) {
                TextView text = (TextView) ((LinearLayout)layout).getChildAt(1);
                if (text!=null) { text.setTextColor(Color.WHITE); text.setText("CANCEL"); }
            }
        }
    }
    private BrowseActivity.SelectionActionModeCallback host;
    /**
     * An interrupt is swallowed and null is returned either way, so onPostExecute still runs.
     */
    private static Void pauseBriefly() { try { Thread.sleep(100L); } catch (InterruptedException ignored) {}; return null; }
}
