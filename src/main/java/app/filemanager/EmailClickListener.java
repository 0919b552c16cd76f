/*
 * Handles the save button of EmailActivity by reading the typed address, checking it with
 * EmailActivity.isValidEmail and saving it through the activity's store. On the first save, when
 * emailSet is false, it asks the user to activate DeviceAdminSample as a device administrator
 * unless it is already active. On later saves it shows a confirmation toast instead. A valid
 * address then finishes the activity, while an invalid one keeps it open with an error toast.
 */
package app.filemanager;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bridelio.filemanager.free.R;
import com.bridelio.filemanager.free.apppromoandadmin.DeviceAdminSample;

/**
 * OnClickListener that saves the entered email id.
 */
final class EmailClickListener implements View.OnClickListener {

    /** Activity in which the email id is entered. */
    private EmailActivity activity;


    /**
     * Constructor for EmailClickListener.
     * @param emailActivity  Activity in which the email id is entered.
     */
    EmailClickListener(final EmailActivity emailActivity) {
        activity = emailActivity;
    }

    @Override
    public final void onClick(final View v) {
        EditText edtEmail = (EditText) activity.findViewById(R.id.email_edittext);
        String email = edtEmail.getText().toString();
        if (email != null && EmailActivity.isValidEmail(email)) {
            // The address is saved before the emailSet check, so it is kept whatever the user
            // chooses on the device admin screen.
            activity.store.save(email);
            if (activity.emailSet == false) {
                // Activate device administration
                ComponentName deviceAdmin = new ComponentName(activity, DeviceAdminSample.class);
                DevicePolicyManager policyManager = (DevicePolicyManager)
                        activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
                // The admin request is skipped when admin is already active, so the system prompt
                // appears only when needed.
                if (! policyManager.isAdminActive(deviceAdmin)) {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                            "Description");
                    activity.startActivity(intent);
                }
            } else {
                Toast.makeText(activity.getBaseContext(),
                        "Email id changed successfully.",
                        Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        } else {
            Toast.makeText(activity.getBaseContext(),
                    "Enter valid email id.",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
