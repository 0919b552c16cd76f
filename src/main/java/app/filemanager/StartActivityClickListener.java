/*
 * On click, opens ChoiceActivity for a result, copying every extra from the intent that started
 * the VerifySecurityActivity.
 */
package app.filemanager;

import android.content.Intent;
import android.view.View;

final class StartActivityClickListener implements View.OnClickListener {
    private VerifySecurityActivity activity;
    StartActivityClickListener(VerifySecurityActivity activity) { this.activity=activity;}
    @Override public final void onClick(View v) {
        final Intent intent = new Intent(this.activity, ChoiceActivity.class);
        intent.putExtras(this.activity.getIntent().getExtras());
        // The result returns to that activity's onActivityResult under request code 10.
        this.activity.startActivityForResult(intent, 10);
    }
}
