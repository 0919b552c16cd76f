/*
 * Reacts to a choice in the security-question spinner. Picking "Others" reveals and focuses the
 * free-text question field. Any predefined question hides that field, is stored through the
 * activity's helper, and triggers a settings save through the shared PasswordStore instance.
 */
package app.filemanager;

import android.view.View;
import android.widget.AdapterView;

import com.bridelio.filemanager.free.R;

final class QuestionSelectListener implements AdapterView.OnItemSelectedListener
{
    private SecurityQuestionActivity activity;

    QuestionSelectListener(SecurityQuestionActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        String selectedQuestion = parent.getItemAtPosition(position).toString();

        // The custom question is not stored here; SaveQuestionClickListener reads it from the
        // field when the user confirms.
        if(selectedQuestion.equals("Others"))	{

            (this.activity.findViewById(R.id.question_edittext)).setVisibility(View.VISIBLE);
            (this.activity.findViewById(R.id.question_edittext)).requestFocus();
        }
        else	{

            (this.activity.findViewById(R.id.question_edittext)).setVisibility(View.GONE);
            this.activity.helper.setSecurityQuestion(parent.getItemAtPosition(position).toString());

            PasswordStore.activity = this.activity;

            if (PasswordStore.instance == null)
                PasswordStore.instance = new PasswordStore();

            PasswordStore.instance.saveSettings();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

}
