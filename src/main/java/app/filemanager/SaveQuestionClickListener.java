/*
 * Handles the confirm button of the security-question screen. It validates and stores the question
 * and answer through the activity's helper. It then either moves on to EmailActivity during first
 * setup or reports the change, and closes the screen.
 */
package app.filemanager;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bridelio.filemanager.free.R;

final class SaveQuestionClickListener implements View.OnClickListener {

    private SecurityQuestionActivity activity;

    SaveQuestionClickListener(SecurityQuestionActivity activity)	{

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The field is visible only while "Others" is selected, so its text replaces the spinner
        // choice already stored by QuestionSelectListener.
        if((this.activity.findViewById(R.id.question_edittext)).isShown())	{

            String otherQuestion = ((EditText)this.activity.findViewById(R.id.question_edittext)).getText().toString();

            if(otherQuestion == null || otherQuestion.equals("")){

                Toast.makeText(this.activity.getBaseContext(), "Question can't be blank.", Toast.LENGTH_SHORT).show();
                return;
            }
            this.activity.helper.setSecurityQuestion(otherQuestion);
        }

        String securityAnswer = ((EditText)this.activity.findViewById(R.id.answer_edittext)).getText().toString();
        if(securityAnswer == null || securityAnswer.equals("")){

            Toast.makeText(this.activity.getBaseContext(), "Answer can't be blank.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A blank answer returns before this point and leaves the screen open, although a custom
        // question may already have been stored above.
        this.activity.helper.setSecurityAnswer(securityAnswer);
        if(!this.activity.changeMode)	{

            Intent intent = new Intent(this.activity, EmailActivity.class);
            this.activity.startActivity(intent);
        }
        else	{

            Toast.makeText(this.activity.getBaseContext(), "Question changed successfully.", Toast.LENGTH_SHORT).show();
        }
        this.activity.finish();
    }

}
