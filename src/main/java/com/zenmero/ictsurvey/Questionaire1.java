/*
 * Collects the first page of the survey and saves it as a new report, then opens Questionaire2
 * with that report's id. The answers are school name, contact, phone, email, address, three radio
 * choices and a multi-select list of ICT applications. onCreate binds the views, registers a
 * RadioGroup adapter with the Saripaar validator and fills the spinner, whose listener keeps
 * ict_application up to date. A click on buttonQuestionaire1 validates, reads the text fields and
 * opens a save dialog. Its Save button calls captureData, builds a map of all answers under a
 * fresh report id, inserts it through SQLiteHandler and starts Questionaire2.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.guna.libmultispinner.MultiSelectionSpinner;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class Questionaire1 extends AppCompatActivity implements Validator.ValidationListener {
    /**
     * Data variable
     **/
    @Length(max = 10, min = 3)
    @NotEmpty
    EditText edtschoolname;
    @NotEmpty
    EditText edtcontact;
    @NotEmpty
    EditText edtphone;
    @Email
    EditText edtemail;
    @NotEmpty
    EditText edtaddress;
    /**
     * This field has no annotation, so it is optional; captureData replaces an empty value with
     * "Not applicable".
     */
    EditText edtothers;
    @NotEmpty
    RadioGroup rd_radiogender;
    @NotEmpty
    RadioGroup rd_radioExperience;
    @NotEmpty
    RadioGroup rd_radioLab;

    MultiSelectionSpinner multiSelectionSpinner;

    //intialized values
    final String[] spinnerValues = {"Word Processing (e.g MS Word)",
            "Spreadsheets (e.g. MS Excel)",
            "Database Management (e.g. MS Access)",
            "Presentations (e.g. MS Power Point)",
            "Desktop Publishing (e.g. MS Publisher, PageMaker, Photoshop)",
            "Statistical packages (e.g. SPSS, IMPS)",
            "Internet services",
            "Email services"};
    /**
     * Built in onCreate with this activity as both the annotated target and the listener, so
     * results arrive in onValidationSucceeded or onValidationFailed.
     */
    Validator validator;
    ArrayAdapter<String> spinnerAdapter;

    /*local data variables*/
    String reportid;
    /**
     * These fields are shared between the click handler, captureData and the dialog's Save
     * handler. They must hold their values until Save builds the map.
     */
    String schoolname;
    String contact;
    String phone;
    String email;
    String address;
    String gender;
    String experience;
    String accessLabs;
    String otherIctApplication;
    /**
     * Only the spinner listener sets this field. It stays null until the user changes the
     * selection at least once, and that null goes into the saved map.
     */
    String ict_application;
    /*access database from
    Android database*/
    SQLiteHandler controller = new SQLiteHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls, or they return null.
        setContentView(R.layout.activity_questionaire1);

        edtschoolname = (EditText) findViewById(R.id.schoolname);
        edtcontact = (EditText) findViewById(R.id.contact);
        edtphone = (EditText) findViewById(R.id.phone);
        edtemail = (EditText) findViewById(R.id.email);
        edtaddress = (EditText) findViewById(R.id.address);
        edtothers = (EditText) findViewById(R.id.others);
        rd_radiogender = (RadioGroup) findViewById(R.id.radiogender);
        rd_radioExperience = (RadioGroup) findViewById(R.id.radioExperience);
        rd_radioLab = (RadioGroup) findViewById(R.id.radioLab);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Saripaar has no adapter giving @NotEmpty a String from a RadioGroup: the checked
        // button's label, or "" when none is checked.
        validator.registerAdapter(RadioGroup.class, new ViewDataAdapter<RadioGroup, String>() {
            @Override
            public String getData(RadioGroup radioGroup) {
                // The id is resolved through the activity's whole view tree, not just the group.
                // No checked button gives -1, which finds no view.
                RadioButton checked = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                return checked == null ? "" : checked.getText().toString();
            }
        });
        spinnerDisplay();

    }

    public void spinnerDisplay() {
        // setItems fills the spinner's choices from spinnerValues. The listener below is the only
        // place the selection is read.
        multiSelectionSpinner = (MultiSelectionSpinner) findViewById(R.id.spinnerQuestionaire1);
        multiSelectionSpinner.setItems(spinnerValues);
        multiSelectionSpinner.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {

            }

            @Override
            public void selectedStrings(List<String> strings) {
                // List.toString yields a bracketed, comma-separated form, so choosing the last two
                // items stores "[Internet services, Email services]".
                ict_application = strings.toString();
            }
        });
    }

    /**
     * Reads the three radio groups and the optional "others" text into fields. It is called by the
     * save dialog just before the map is built, so the stored values match the screen at the
     * moment Save is pressed.
     */
    public void captureData() {

        // getCheckedRadioButtonId returns -1 when no button is checked, so the text is "-1ID". A
        // real id such as 2131230851 gives "2131230851ID" and takes the else branch.
        if ((rd_radiogender.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            gender = "not specified";
        } else {
            // The checked id is looked up on the activity to reach the button and store its label
            // text.
            gender = (String) ((RadioButton) findViewById(rd_radiogender.getCheckedRadioButtonId())).getText();
        }

        if ((rd_radioExperience.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            experience = "not specified";
        } else {
            experience = (String) ((RadioButton) findViewById(rd_radioExperience.getCheckedRadioButtonId())).getText();
        }
        if ((rd_radioLab.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {
            accessLabs = "not specified";
        } else {
            accessLabs = (String) ((RadioButton) findViewById(rd_radioLab.getCheckedRadioButtonId())).getText();
        }

        otherIctApplication = edtothers.getText().toString();
        if (otherIctApplication.isEmpty()) {
            otherIctApplication = "Not applicable";
        }


    }

    /**
     * Acts only for buttonQuestionaire1. The validator checks every annotated field, contact and
     * email included, and reports through the listener. setError just marks an empty field and the
     * save dialog opens anyway.
     */
    public void quoclick0(View V) {
        switch (V.getId()) {
            case R.id.buttonQuestionaire1:
                validator.validate();
                // The text fields are read at click time, while the radio answers and the "others"
                // text are read later by captureData when Save is pressed.
                schoolname = edtschoolname.getText().toString();
                if (schoolname.isEmpty()) {
                    edtschoolname.setError(getResources().getString(R.string.fielderror));
                }

                // Contact and email get no setError here. Their checks come only from the
                // validator annotations, @NotEmpty and @Email.
                contact = edtcontact.getText().toString();

                phone = edtphone.getText().toString();
                if (phone.isEmpty()) {
                    edtphone.setError(getResources().getString(R.string.fielderror));
                }

                email = edtemail.getText().toString();

                address = edtaddress.getText().toString();
                if (address.isEmpty()) {
                    edtaddress.setError(getResources().getString(R.string.fielderror));
                }


                // A new dialog is built on every click of the button.
                final Dialog dialogSave = new Dialog(this);
                dialogSave.setContentView(R.layout.save_dialog);
                dialogSave.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Button btnSave = (Button) dialogSave.findViewById(R.id.btngotit);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSave.dismiss();
                        // captureData must run before the puts so that gender, experience,
                        // accessLabs and otherIctApplication hold the current answers.
                        captureData();
                        // A random UUID follows "reportRef", so saved reports do not share an id.
                        reportid = "reportRef" + UUID.randomUUID();

                        // One map holds every answer of this report under a fixed key, and
                        // insertQuestionaire1 receives it whole.
                        HashMap<String, String> quoQ1 = new HashMap<String, String>();
                        quoQ1.put("reportid", reportid);
                        quoQ1.put("schoolname", schoolname);
                        quoQ1.put("contact", contact);
                        quoQ1.put("phone", phone);
                        quoQ1.put("email", email);
                        quoQ1.put("address", address);
                        quoQ1.put("gender", gender);
                        quoQ1.put("experience", experience);
                        quoQ1.put("accessLabs", accessLabs);
                        quoQ1.put("ict_application", ict_application);
                        quoQ1.put("otherIctApplication", otherIctApplication);

                        controller.insertQuestionaire1(quoQ1);

                        // The id goes under the extra key "reportId", the key
                        // Questionaire2.onCreate reads, so both pages share one report.
                        Intent questionaireActivity = new Intent(getApplicationContext(), Questionaire2.class);
                        Bundle bundleQuocode0 = new Bundle();
                        bundleQuocode0.putString("reportId", reportid);
                        questionaireActivity.putExtras(bundleQuocode0);
                        startActivity(questionaireActivity);
                        // Forward moves slide in from the right; finish() below plays the reverse.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });


                dialogSave.show();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The info menu item shows the shared segment dialog with this page's title and
        // description strings.
        if (id == R.id.info) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.segment);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView detailView = (TextView) dialog.findViewById(R.id.segmaentDetails);
            TextView titleView = (TextView) dialog.findViewById(R.id.segmentTitle);
            Button gotit = (Button) dialog.findViewById(R.id.btngotit);

            String title = getResources().getString(R.string.questionairePart1);
            String about = getResources().getString(R.string.questionairePart1About);

            titleView.setText(title);
            detailView.setText(about);

            gotit.setOnClickListener(new View.OnClickListener() {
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
        // Runs after super.finish() so leaving this screen slides out to the right, mirroring the
        // forward transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onValidationSucceeded() {
        // Only a toast is shown here; saving happens through the save dialog.
        Toast.makeText(this, "We got it right!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }


}
