/*
 * Collects the third part of a survey for one report: seven radio groups, a multi-select spinner
 * of usage purposes and two free-text fields. onCreate reads the report id from the launching
 * Intent and binds the views, and the spinner listener stores its selection each time it changes.
 * Tapping the save button opens a dialog, and its button runs captureData, copies every answer
 * into a map keyed by column name, and hands that map to SQLiteHandler.insertQuestionaire3 before
 * moving on to QuestionaireSubmit. Leaving the screen plays the reverse slide animation.
 */
package com.zenmero.ictsurvey;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.guna.libmultispinner.MultiSelectionSpinner;

import java.util.HashMap;
import java.util.List;

public class Questionaire3 extends AppCompatActivity {
    RadioGroup aware_abuse,parental_guidance,educating_child,access_home,time_spend,internet_filtering,talk_child;
    /**
     * Answer texts. captureData fills all of them except usageSocialmedia, which only the spinner
     * listener sets. If the user never picks anything, usageSocialmedia stays null and is stored
     * as null.
     */
    String awareAbuse,parentalGuidance,educationChild,accessHome,timeSpend,internetFiltering,talkChild,usageSocialmedia,otherUsage,experienceIncident;
    /**
     * Spinner choices in display order. The selected strings, not their indices, are what gets
     * stored.
     */
    String [] spinnerUsage = {"Educational purposes","Entertainment purposes","Business purposes"};
    EditText other_Usage,experience_incident;
    MultiSelectionSpinner  usage_socialmedia;
    /**
     * Kept for the life of the activity. Each insert call on it opens and closes its own database
     * handle.
     */
    SQLiteHandler controller;
    String reportid;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        controller = new SQLiteHandler(this);
        setContentView(R.layout.activity_questionaire3);
        Bundle b= getIntent().getExtras();
        // The launching Intent must carry a "reportId" extra; with no extras, b is null and this
        // line throws. The id ties this part's row to the other parts of the same report.
        reportid=b.getString("reportId");
        aware_abuse=(RadioGroup)findViewById(R.id.radioAwareAbuse);
        parental_guidance=(RadioGroup)findViewById(R.id.radioParental);
        educating_child=(RadioGroup)findViewById(R.id.radioEducate);
        access_home=(RadioGroup)findViewById(R.id.radioAccessHome);
        time_spend=(RadioGroup)findViewById(R.id.radioInternetTime);
        internet_filtering=(RadioGroup)findViewById(R.id.radioInternetFiltering);
        talk_child=(RadioGroup)findViewById(R.id.radioChildTalk);
        other_Usage=(EditText)findViewById(R.id.othersQ3);
        experience_incident=(EditText)findViewById(R.id.editTextExperience);

        // Must run after setContentView, because findViewById finds nothing before the layout is
        // set.
        spinnerDisplay();


    }
    public void spinnerDisplay(){
        usage_socialmedia = (MultiSelectionSpinner)findViewById(R.id.spinnerQuestionaire3useSocial);
        usage_socialmedia.setItems(spinnerUsage);
        // Only the string callback does anything; the indices callback is left empty.
        usage_socialmedia.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {


            }       @Override
            public void selectedStrings(List<String> strings) {
                // Overwritten on every change, so the last selection wins. The value is the list's
                // toString text, which for an ArrayList looks like "[Educational purposes,
                // Business purposes]".
                usageSocialmedia = strings.toString();


            }
        });



    }
    public  void captureData(){
        // getCheckedRadioButtonId returns -1 when nothing is checked, and appending "ID" turns
        // that into "-1ID", so an unanswered group becomes "not specified". Any real id, for
        // example 2131230800, gives "2131230800ID" and falls to the else branch. The same check
        // repeats for all seven groups.
        if((aware_abuse.getCheckedRadioButtonId()+"ID").equalsIgnoreCase("-1ID")){
            awareAbuse="not specified";
        }else {
            // The checked id is looked up in the activity's layout, so the stored answer is the
            // button's visible label rather than its id.
            awareAbuse = (String) ((RadioButton) findViewById(aware_abuse.getCheckedRadioButtonId())).getText();

        }
        if((parental_guidance.getCheckedRadioButtonId()+"ID").equalsIgnoreCase("-1ID")){
            parentalGuidance="not specified";
        }else {
            parentalGuidance = (String) ((RadioButton) findViewById(parental_guidance.getCheckedRadioButtonId())).getText();

        }
        if((educating_child.getCheckedRadioButtonId()+"ID").equalsIgnoreCase("-1ID")){
            educationChild="not specified";
        }else {
        educationChild = (String) ((RadioButton) findViewById(educating_child.getCheckedRadioButtonId())).getText();

        }
        if((access_home.getCheckedRadioButtonId()+"ID").equalsIgnoreCase("-1ID")){
            accessHome="not specified";
        }else {
            accessHome = (String) ((RadioButton) findViewById(access_home.getCheckedRadioButtonId())).getText();

        }
        if((time_spend.getCheckedRadioButtonId()+"ID").equalsIgnoreCase("-1ID")){
            timeSpend="not specified";
        }else {
            timeSpend = (String) ((RadioButton) findViewById(time_spend.getCheckedRadioButtonId())).getText();

        }
        if((internet_filtering.getCheckedRadioButtonId()+"ID").equalsIgnoreCase("-1ID")){
            internetFiltering="not specified";
        }else {
            internetFiltering = (String) ((RadioButton) findViewById(internet_filtering.getCheckedRadioButtonId())).getText();

        }
        if((talk_child.getCheckedRadioButtonId()+"ID").equalsIgnoreCase("-1ID")){
            talkChild="not specified";
        }else {
            talkChild = (String) ((RadioButton) findViewById(talk_child.getCheckedRadioButtonId())).getText();

        }
        // Empty free text is stored as "not applicable", while an unanswered radio group becomes
        // "not specified". Text of only spaces is not empty and is kept as typed.
        otherUsage=other_Usage.getText().toString();
        if(otherUsage.isEmpty()){
            otherUsage="not applicable";
        }
        experienceIncident=experience_incident.getText().toString();
        if(experienceIncident.isEmpty()){
            experienceIncident="not applicable";
        }
    }
    /**
     * Acts only for buttonQuestionaire3; a view with any other id leaves the screen unchanged.
     */
    public void quoclick3(View v)
    {
        if(v.getId() == R.id.buttonQuestionaire3){
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.save_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Button button = (Button) dialog.findViewById(R.id.btngotit);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Must run before rowData is built, because the fields it fills are read
                    // straight into the map.
                    captureData();
                    // Keys must match the names insertQuestionaire3 reads. A key that differs
                    // would leave that column NULL.
                    HashMap<String , String > rowData = new HashMap<String, String>();
                    rowData.put("reportid",reportid);
                    rowData.put("awareAbuse",awareAbuse);
                    rowData.put("parentalGuidance",parentalGuidance);
                    rowData.put("educationChild",educationChild);
                    rowData.put("accessHome",accessHome);
                    rowData.put("timeSpend",timeSpend);
                    rowData.put("internetFiltering",internetFiltering);
                    rowData.put("talkChild",talkChild);
                    rowData.put("usageSocialmedia",usageSocialmedia);
                    rowData.put("otherUsage",otherUsage);
                    rowData.put("experienceIncident",experienceIncident);

                    controller.insertQuestionaire3(rowData);
                    Intent i = new Intent(getApplicationContext(), QuestionaireSubmit.class);
                    // This activity is not finished, so pressing back from QuestionaireSubmit
                    // returns here, and saving again inserts another row with the same reportid.
                    startActivity(i);

                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            dialog.show();
        }

    }

    /**
     * Adds the info item that onOptionsItemSelected handles.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu,menu);
        return super.onCreateOptionsMenu(menu);

    }


    /**
     * The info dialog shows the questionairePart3 title and text strings. The call always falls
     * through to super, whichever item was chosen.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId()== R.id.info){
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.segment);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView segmaentDetails =(TextView)dialog.findViewById(R.id.segmaentDetails);
            TextView segmentTitle =(TextView)dialog.findViewById(R.id.segmentTitle);
            Button button = (Button)dialog.findViewById(R.id.btngotit);
            String title=getResources().getString(R.string.questionairePart3);
            String details=getResources().getString(R.string.questionairePart3About);

            segmentTitle.setText(title);
            segmaentDetails.setText(details);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so leaving plays the reverse of the forward slide.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
