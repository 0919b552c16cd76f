/*
 * Lets the user pick or write a security question and its answer, either as a step of first-time
 * lock setup or, when started with the CHANGE_SECURITY_QUESTION extra, to edit the stored pair.
 * The spinner is filled from a fixed list whose last entry, "Others", opens a free-text field.
 * QuestionSelectListener and SaveQuestionClickListener use the shared helper and changeMode fields
 * to store the choice and decide where to go next. The screen calls PasswordGuard.enforcePassword
 * on every start and starts BackgroundService when it stops.
 */
package app.filemanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

public class SecurityQuestionActivity extends ActionBarActivity
{
    private SecurityQuestionAdapter adapter;
    /**
     * Shared with both listeners, which write the question and answer through it.
     */
    PinStorage.LockPreferences helper;
    private Typeface typeface;
    /**
     * True when editing an existing question; decides whether saving leads to EmailActivity and
     * whether Back is allowed.
     */
    boolean changeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        getSupportActionBar().hide();
        typeface = Typeface.createFromAsset(getAssets(),
                "champagne_limousines.ttf");
        ((TextView) findViewById(R.id.filemanager_heading))
                .setTypeface(typeface);
        ((TextView) findViewById(R.id.textView1)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textView2)).setTypeface(typeface);
        ((EditText) findViewById(R.id.question_edittext)).setTypeface(typeface);
        ((EditText) findViewById(R.id.answer_edittext)).setTypeface(typeface);
        ((Button) findViewById(R.id.ok_button)).setTypeface(typeface);

        helper = new PinStorage.LockPreferences(this);

        // Read only in change mode, to prefill the stored question and answer.
        SharedPreferences preferences = getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE);

        ((EditText) findViewById(R.id.question_edittext)).setVisibility(View.GONE);
        // The lookup below treats the last entry as "Others", so new predefined questions must go
        // before it.
        String questionArray[] = { "Who is your childhood hero?",
                "Who is your best friend?", "In which city you were born?",
                "What is the name of your first pet?", "Others" };
        adapter = new SecurityQuestionAdapter(this, questionArray);
        ((Spinner) findViewById(R.id.spinner1)).setAdapter(adapter);
        ((Spinner) findViewById(R.id.spinner1))
                .setOnItemSelectedListener(new QuestionSelectListener(this));

        changeMode = getIntent().getBooleanExtra("CHANGE_SECURITY_QUESTION",false);

        if(changeMode)  {

            String fileStoredQuestion = preferences.getString("SECURITY_QUESTION", "");
            int j=0;
            // Searches only the predefined entries. Example: a stored "Who is your best friend?"
            // stops the loop at j = 1 and selects it; a custom or empty stored question runs j up
            // to 4, the index of "Others".
            for(j=0; j<questionArray.length-1; j++)	{

                if(questionArray[j].equals(fileStoredQuestion))	{

                    ((Spinner) findViewById(R.id.spinner1)).setSelection(j);
                    break;
                }
            }

            // No predefined question matched: select "Others" and show the stored custom question
            if(j==questionArray.length-1)   {

                ((Spinner) findViewById(R.id.spinner1)).setSelection(j);
                ((EditText) findViewById(R.id.question_edittext)).setText(fileStoredQuestion);
                ((EditText) findViewById(R.id.question_edittext)).setVisibility(View.VISIBLE);
            }

            String fileStoredAnswer = preferences.getString("SECURITY_ANSWER", "");
            ((EditText) findViewById(R.id.answer_edittext)).setText(fileStoredAnswer);
        }

        ((Button) findViewById(R.id.ok_button))
                .setOnClickListener(new SaveQuestionClickListener(this));

    }

    @Override
    protected void onStart()	{

        super.onStart();
        PasswordGuard.enforcePassword(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)	{

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Non-static inner adapter, so getView uses the enclosing activity's typeface; BaseAdapter's
     * default drop-down view also comes from getView, so the closed spinner and its list share
     * this row.
     */
    final class SecurityQuestionAdapter extends BaseAdapter
    {
        private SecurityQuestionActivity activity;
        private String[] questionArray;

        public SecurityQuestionAdapter(SecurityQuestionActivity activity,
                                       String[] questionArray)
        {
            this.activity = activity;
            this.questionArray = questionArray;
        }

        public int getCount()
        {
            return questionArray.length;
        }

        public Object getItem(int position)
        {
            return questionArray[position];
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            // Inflates a row only when no recycled view is offered; the text and font are set on
            // every call either way.
            if (row == null)
            {
                LayoutInflater inflater = (LayoutInflater) this.activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.spinner_layout, parent, false);
            }
            TextView tv = (TextView) row.findViewById(R.id.textView1);
            tv.setTypeface(typeface);
            tv.setText(this.questionArray[position]);
            return row;
        }

    }

    @Override
    protected void onStop()	{

        super.onStop();
        startService(new Intent(this, BackgroundService.class));
    }

    @Override
    public void onBackPressed() {

        // During first setup Back does nothing, so the user can leave only by saving a question
        // and answer.
        if(changeMode)	{

            super.onBackPressed();
        }

    }

}
