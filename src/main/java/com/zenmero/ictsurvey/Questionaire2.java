/*
 * Collects the second page of the survey and saves it under the report id created by
 * Questionaire1, then forwards that id to Questionaire3. The page has fifteen radio groups, two
 * multi-select spinners and an "other social platform" text field. onCreate reads the id from the
 * launching intent and binds the views. spinnerDisplay attaches listeners that keep the latest
 * selections in socialplatform and frequencyEmail. quoclick1 opens a save dialog with no
 * validation; its Save button calls captureData to read every radio group, builds one map of all
 * answers, inserts it through SQLiteHandler and starts Questionaire3 with the same id.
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

public class Questionaire2 extends AppCompatActivity {
    /**
     * data variables*/
    RadioGroup radio_internet, radio_protectData, radio_protectionPrivacy,
            radio_breaching, radio_activeEmail, radio_retrieve, radio_securitymechanism, radio_cyberPolicy,
            radio_awareCyberThreats, radio_computerHome,
            radio_computerUse, radio_oftenUseComp,
            radio_awareVirus, radio_attachedVirus, radio_unsolicited;
    /**
     * Free-text answer for a social platform not in the spinner; captureData turns an empty value
     * into "Not applicable".
     */
    EditText othersocialPlatform;
    MultiSelectionSpinner spinnerSocial, spinnerOftenCheckEmail;

    /*Local data variables*/
    String reportid;
    /**
     * Each answer string is filled by captureData from its radio group, or set to "not specified"
     * when nothing is checked. The exceptions are socialplatform and frequencyEmail, which come
     * from the spinner listeners.
     */
    String othersSp;
    String internet;
    String protectdata;
    String protectionPrivacy;
    String breaching;
    String activeEmail;
    /**
     * Set only by the email-frequency spinner listener, so it stays null until the user changes
     * that selection.
     */
    String frequencyEmail;
    String retrieve;
    String securitymechanism;
    String cyberPolicy;
    String awareCyberThreats;
    String computerHome;
    String computerUse;
    String oftenUseComp;
    String awareVirus;
    String attachedVirus;
    String unsolicited;
    /**
     * Set only by the social spinner listener; it is null when the user never picks a platform,
     * and that null is saved.
     */
    String socialplatform;

    /**
     * final variables*/

    final String[] spinnerValuesSocial =
            {

                    "WhatsApp",
                    "Instagram ",
                    "Facebook",
                    "Twitter",
                    "Pinterest",
                    "Linkedin",
                    "Snapchat"
            };

    /**
     * final variables*/

    final String[] spinnerValuesCheckEmail =
            {

                    "More than once every day",
                    "More than once every two day",
                    "More than once per week"
            };

    /**
     * Built as a field initializer with this activity as its context, so it exists before onCreate
     * runs.
     */
    SQLiteHandler controller = new SQLiteHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionaire2);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // This needs a launching intent that carries the "reportId" extra, as Questionaire1
        // provides. getExtras returns null for an intent with no extras, and this call would then
        // throw.
        reportid = extras.getString("reportId");


        // View ids do not always match field names. For example, radio_protectionPrivacy is bound
        // to radioAware, radio_breaching to radioHeard and radio_unsolicited to radioMessFreq.
        othersocialPlatform = (EditText) findViewById(R.id.otherss);
        radio_internet = (RadioGroup) findViewById(R.id.radioginternet);
        radio_protectData = (RadioGroup) findViewById(R.id.radioProtectData);
        radio_protectionPrivacy = (RadioGroup) findViewById(R.id.radioAware);
        radio_breaching = (RadioGroup) findViewById(R.id.radioHeard);
        radio_activeEmail = (RadioGroup) findViewById(R.id.radioActiveEmail);
        radio_retrieve = (RadioGroup) findViewById(R.id.radioRetrieve);
        radio_securitymechanism = (RadioGroup) findViewById(R.id.radioSecurityMech);
        radio_cyberPolicy = (RadioGroup) findViewById(R.id.radioCyberPolicy);
        radio_awareCyberThreats = (RadioGroup) findViewById(R.id.radioCyberThreat);
        radio_computerHome = (RadioGroup) findViewById(R.id.radioHomeComp);
        radio_computerUse = (RadioGroup) findViewById(R.id.radioCompUse);
        radio_oftenUseComp = (RadioGroup) findViewById(R.id.radioCompFreq);
        radio_awareVirus = (RadioGroup) findViewById(R.id.radioAwareVirus);
        radio_attachedVirus = (RadioGroup) findViewById(R.id.radioAttachVirus);
        radio_unsolicited = (RadioGroup) findViewById(R.id.radioMessFreq);


        // Must run after setContentView, because it looks up the spinner views.
        spinnerDisplay();

    }

    public void spinnerDisplay() {

        spinnerSocial = (MultiSelectionSpinner) findViewById(R.id.spinnerQuestionaire2Social);
        // The email-frequency answers come from the view with id spinnerQuestionaire2DataPrivacy.
        spinnerOftenCheckEmail = (MultiSelectionSpinner) findViewById(R.id.spinnerQuestionaire2DataPrivacy);

        spinnerSocial.setItems(spinnerValuesSocial);
        spinnerOftenCheckEmail.setItems(spinnerValuesCheckEmail);

        spinnerSocial.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {

            }

            @Override
            public void selectedStrings(List<String> strings) {
                // The selection is stored as List.toString text, so picking WhatsApp and Facebook
                // gives "[WhatsApp, Facebook]".
                socialplatform = strings.toString();
            }
        });

        spinnerOftenCheckEmail.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {

            }

            @Override
            public void selectedStrings(List<String> strings) {
                // One or more frequencies can be chosen, for example "[More than once per week]".
                frequencyEmail = strings.toString();
            }
        });


    }

    /**
     * Every radio group follows the same steps: no checked button gives "not specified", otherwise
     * the checked button's label is stored. The groups are independent, so their order here does
     * not matter. The last step is the optional free-text field.
     */
    public void captureData() {

        // An unchecked group reports -1, which becomes "-1ID" after concatenation and selects the
        // "not specified" branch.
        if ((radio_internet.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            internet = "not specified";
        } else {
            // The checked id is resolved through the activity's view tree to read that button's
            // label.
            internet = (String) ((RadioButton) findViewById(radio_internet.getCheckedRadioButtonId())).getText();
        }

        if ((radio_protectData.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            protectdata = "not specified";
        } else {
            protectdata = (String) ((RadioButton) findViewById(radio_protectData.getCheckedRadioButtonId())).getText();
        }


        if ((radio_protectionPrivacy.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            protectionPrivacy = "not specified";
        } else {
            protectionPrivacy = (String) ((RadioButton) findViewById(radio_protectionPrivacy.getCheckedRadioButtonId())).getText();
        }

        if ((radio_breaching.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            breaching = "not specified";
        } else {
            breaching = (String) ((RadioButton) findViewById(radio_breaching.getCheckedRadioButtonId())).getText();
        }

        if ((radio_activeEmail.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            activeEmail = "not specified";
        } else {
            activeEmail = (String) ((RadioButton) findViewById(radio_activeEmail.getCheckedRadioButtonId())).getText();
        }

        if ((radio_retrieve.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            retrieve = "not specified";
        } else {
            retrieve = (String) ((RadioButton) findViewById(radio_retrieve.getCheckedRadioButtonId())).getText();
        }

        if ((radio_securitymechanism.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            securitymechanism = "not specified";
        } else {
            securitymechanism = (String) ((RadioButton) findViewById(radio_securitymechanism.getCheckedRadioButtonId())).getText();
        }

        if ((radio_cyberPolicy.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            cyberPolicy = "not specified";
        } else {
            cyberPolicy = (String) ((RadioButton) findViewById(radio_cyberPolicy.getCheckedRadioButtonId())).getText();
        }

        if ((radio_awareCyberThreats.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            awareCyberThreats = "not specified";
        } else {
            awareCyberThreats = (String) ((RadioButton) findViewById(radio_awareCyberThreats.getCheckedRadioButtonId())).getText();
        }

        if ((radio_computerHome.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            computerHome = "not specified";
        } else {
            computerHome = (String) ((RadioButton) findViewById(radio_computerHome.getCheckedRadioButtonId())).getText();
        }

        if ((radio_computerUse.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            computerUse = "not specified";
        } else {
            computerUse = (String) ((RadioButton) findViewById(radio_computerUse.getCheckedRadioButtonId())).getText();
        }

        if ((radio_oftenUseComp.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            oftenUseComp = "not specified";
        } else {
            oftenUseComp = (String) ((RadioButton) findViewById(radio_oftenUseComp.getCheckedRadioButtonId())).getText();
        }

        if ((radio_awareVirus.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            awareVirus = "not specified";
        } else {
            awareVirus = (String) ((RadioButton) findViewById(radio_awareVirus.getCheckedRadioButtonId())).getText();
        }

        if ((radio_attachedVirus.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            attachedVirus = "not specified";
        } else {
            attachedVirus = (String) ((RadioButton) findViewById(radio_attachedVirus.getCheckedRadioButtonId())).getText();
        }

        if ((radio_unsolicited.getCheckedRadioButtonId() + "ID").equalsIgnoreCase("-1ID")) {

            unsolicited = "not specified";
        } else {
            unsolicited = (String) ((RadioButton) findViewById(radio_unsolicited.getCheckedRadioButtonId())).getText();
        }


        // An empty field becomes "Not applicable", so a blank answer is never stored as "".
        othersSp = othersocialPlatform.getText().toString();
        if (othersSp.isEmpty()) {
            othersSp = "Not applicable";
        }


    }

    /**
     * Only buttonQuestionaire2 is handled. Unlike the first page, nothing is validated, so Save
     * can store a page with every radio answer "not specified".
     */
    public void quoclick1(View V) {
        switch (V.getId()) {
            case R.id.buttonQuestionaire2:

                // A new save dialog is built on every click of the button.
                final Dialog dialogSave = new Dialog(this);
                dialogSave.setContentView(R.layout.save_dialog);
                dialogSave.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Button btnSave = (Button) dialogSave.findViewById(R.id.btngotit);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSave.dismiss();
                        // captureData must run before the puts so that every radio-based field and
                        // othersSp hold current answers.
                        captureData();
                        HashMap<String, String> quoQ2 = new HashMap<String, String>();
                        quoQ2.put("reportid", reportid);
                        quoQ2.put("socialplatform", socialplatform);
                        // The map key is "otherSp", while the field is named othersSp.
                        quoQ2.put("otherSp", othersSp);
                        quoQ2.put("internet", internet);
                        quoQ2.put("protectdata", protectdata);
                        quoQ2.put("protectionPrivacy", protectionPrivacy);
                        quoQ2.put("breaching", breaching);
                        quoQ2.put("activeEmail", activeEmail);
                        quoQ2.put("frequencyEmail", frequencyEmail);
                        quoQ2.put("retrieve", retrieve);
                        quoQ2.put("securitymechanism", securitymechanism);
                        quoQ2.put("cyberPolicy", cyberPolicy);
                        quoQ2.put("awareCyberThreats", awareCyberThreats);
                        quoQ2.put("computerHome", computerHome);
                        quoQ2.put("computerUse", computerUse);
                        quoQ2.put("oftenUseComp", oftenUseComp);
                        quoQ2.put("awareVirus", awareVirus);
                        quoQ2.put("attachedVirus", attachedVirus);
                        quoQ2.put("unsolicited", unsolicited);

                        // The map carries the same reportid as the page 1 row, which ties both
                        // pages to one report.
                        controller.inserQuestionaire2(quoQ2);

                        // The id is forwarded under the extra key "reportId" so the next page can
                        // keep saving under the same report.
                        Intent questionaireActivity = new Intent(getApplicationContext(), Questionaire3.class);
                        Bundle bundleQuocode0 = new Bundle();
                        bundleQuocode0.putString("reportId", reportid);
                        questionaireActivity.putExtras(bundleQuocode0);
                        startActivity(questionaireActivity);
                        // Forward moves slide in from the right; finish() below plays the reverse
                        // animation.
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
        // Shows the shared info dialog filled with this page's title and description strings.
        if (id == R.id.info) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.segment);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView detailView = (TextView) dialog.findViewById(R.id.segmaentDetails);
            TextView titleView = (TextView) dialog.findViewById(R.id.segmentTitle);
            Button gotit = (Button) dialog.findViewById(R.id.btngotit);

            String title = getResources().getString(R.string.questionairePart2);
            String about = getResources().getString(R.string.questionairePart2About);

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
        // Runs after super.finish() so leaving this page slides back out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
