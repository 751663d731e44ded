/*
 * Drives each questionnaire page under Robolectric as a user would. The helpers type into text
 * fields, check radio buttons by child index, pick spinner items through the dialog the spinner
 * opens, and press a page's button and confirm its dialog. Each page test then reads back the
 * '#'-joined record SQLiteHandler returns for the report id. It also checks the next screen's
 * intent, which carries the id on in the "reportId" extra. Further tests cover the info menu, the
 * submit screen and the errors page 1 shows for missing answers.
 */
package com.zenmero.ictsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.guna.libmultispinner.MultiSelectionSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurveyFlowTest {

    static void idle() {
        // Runs the tasks queued on the main looper, so work posted from click handlers is done
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * items are zero-based rows of the dialog that the spinner's click opens. Each row is clicked
     * once, in the order given. OK then confirms, and idle lets any posted work finish.
     */
    static void pick(Activity activity, int spinnerId, int... items) {
        activity.findViewById(spinnerId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int item : items) {
            dialog.getListView().performItemClick(null, item, item);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * button is the child index within the RadioGroup, so the result follows the layout's order of
     * buttons rather than any id.
     */
    static void check(Activity activity, int groupId, int button) {
        ((RadioButton) ((RadioGroup) activity.findViewById(groupId)).getChildAt(button)).setChecked(true);
    }

    static void type(Activity activity, int editId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
    }

    /** Presses the page's button, confirms the save dialog and returns the next screen's intent. */
    static Intent save(Activity activity, int buttonId) {
        // The page's button only shows a dialog; the next screen is started after its btngotit
        // button is pressed. The intent is read after idle, and it is null if nothing was started.
        activity.findViewById(buttonId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btngotit).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent withReport(Class<?> page, String reportid) {
        // Pages 2 and 3 read their report id from this extra. The page 1 test shows page 1 passing
        // a new id on under the same key.
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("reportId", reportid);
    }

    @Test
    public void page1SavesUnderANewReportIdAndOpensPage2() {
        Questionaire1 page1 = Robolectric.setupActivity(Questionaire1.class);
        type(page1, R.id.schoolname, "Hillside");
        type(page1, R.id.contact, "Ann");
        type(page1, R.id.phone, "0700");
        type(page1, R.id.email, "ann@hillside.org");
        type(page1, R.id.address, "Hill Road");
        check(page1, R.id.radiogender, 1);
        check(page1, R.id.radioExperience, 2);
        check(page1, R.id.radioLab, 0);
        pick(page1, R.id.spinnerQuestionaire1, 6, 0);
        // getSelectedItem returns the spinner's one shown entry, the chosen labels joined with ",
        // ". The stored answer below holds the same labels in brackets.
        assertEquals("Word Processing (e.g MS Word), Internet services",
                ((MultiSelectionSpinner) page1.findViewById(R.id.spinnerQuestionaire1)).getSelectedItem());
        Intent toPage2 = save(page1, R.id.buttonQuestionaire1);
        assertEquals("We got it right!", ShadowToast.getTextOfLatestToast());
        assertEquals(Questionaire2.class.getName(), toPage2.getComponent().getClassName());
        String reportid = toPage2.getStringExtra("reportId");
        // The record holds the fields in page order, each followed by '#', starting with the
        // generated id. The radio at child 1 of radiogender is stored as Female, and the last
        // field is Not applicable though this test sets nothing for it.
        assertEquals(reportid + "#Hillside#Ann#0700#ann@hillside.org#Hill Road#Female#More than 10 years#Yes#"
                        + "[Word Processing (e.g MS Word), Internet services]#Not applicable#",
                new SQLiteHandler(page1).getSelectedQuestionairePart1Details(reportid));
    }

    @Test
    public void page2SavesUnderItsReportIdAndOpensPage3() {
        Questionaire2 page2 = Robolectric.buildActivity(Questionaire2.class, withReport(Questionaire2.class, "reportRef5")).setup().get();
        check(page2, R.id.radioginternet, 0);
        check(page2, R.id.radioMessFreq, 2);
        pick(page2, R.id.spinnerQuestionaire2Social, 0, 2);
        pick(page2, R.id.spinnerQuestionaire2DataPrivacy, 1);
        Intent toPage3 = save(page2, R.id.buttonQuestionaire2);
        assertEquals(Questionaire3.class.getName(), toPage3.getComponent().getClassName());
        assertEquals("reportRef5", toPage3.getStringExtra("reportId"));
        String part2 = new SQLiteHandler(page2).getSelectedQuestionairePart2Details("reportRef5");
        // Only the two ends and one spinner field are checked. Unanswered fields come back as "not
        // specified" or "Not applicable", as the fourth and second fields show.
        assertTrue(part2, part2.startsWith("[WhatsApp, Facebook]#Not applicable#Yes#not specified#"));
        assertTrue(part2, part2.contains("#[More than once every two day]#"));
        assertTrue(part2, part2.endsWith("#Never#"));
    }

    @Test
    public void page3SavesUnsentUnderItsReportIdAndOpensSubmit() {
        Questionaire3 page3 = Robolectric.buildActivity(Questionaire3.class, withReport(Questionaire3.class, "reportRef5")).setup().get();
        check(page3, R.id.radioInternetTime, 1);
        pick(page3, R.id.spinnerQuestionaire3useSocial, 2);
        type(page3, R.id.editTextExperience, "Phishing mail");
        Intent toSubmit = save(page3, R.id.buttonQuestionaire3);
        assertEquals(QuestionaireSubmit.class.getName(), toSubmit.getComponent().getClassName());
        SQLiteHandler handler = new SQLiteHandler(page3);
        // Ten fields. The radio at child 1 gives "1 to 3 hours", the spinner pick is in brackets,
        // and the typed text is the tenth field. Unanswered fields read "not specified", and the
        // ninth is lower-case "not applicable", unlike page 1.
        assertEquals("not specified#not specified#not specified#not specified#1 to 3 hours#not specified#"
                        + "not specified#[Business purposes]#not applicable#Phishing mail#",
                handler.getSelectedQuestionairePart3Details("reportRef5"));
        // Reads only the first row's updateStatus; page 3 saves its row as "no", meaning not sent
        // yet.
        Cursor status = handler.getReadableDatabase().rawQuery("SELECT updateStatus FROM QuestionairePart3", null);
        status.moveToFirst();
        assertEquals("no", status.getString(0));
    }

    @Test
    public void infoMenuShowsTheHelpOfItsPart() {
        Questionaire3 page3 = Robolectric.buildActivity(Questionaire3.class, withReport(Questionaire3.class, "reportRef5")).setup().get();
        // clickMenuItem runs the activity's menu handling for R.id.info. The help dialog shows the
        // same two strings that AppIntro shows for part 3.
        shadowOf(page3).clickMenuItem(R.id.info);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(page3.getString(R.string.questionairePart3), ((TextView) help.findViewById(R.id.segmentTitle)).getText().toString());
        assertEquals(page3.getString(R.string.questionairePart3About), ((TextView) help.findViewById(R.id.segmaentDetails)).getText().toString());
    }

    @Test
    public void submitOpensOfflineOnline() {
        QuestionaireSubmit submit = Robolectric.setupActivity(QuestionaireSubmit.class);
        submit.findViewById(R.id.buttonSubmitQuestionaire).performClick();
        assertEquals(OfflineOnline.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void page1SaveReportsMissingAnswers() {
        Questionaire1 page1 = Robolectric.setupActivity(Questionaire1.class);
        // Pressed with every field empty, so the text fields must report missing answers through
        // setError.
        page1.findViewById(R.id.buttonQuestionaire1).performClick();
        assertNotNull(((EditText) page1.findViewById(R.id.contact)).getError());
        assertNotNull(((EditText) page1.findViewById(R.id.email)).getError());
        // The three unchecked radio groups are reported by toast.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
