/*
 * Lists the reports saved in the local SQLite store, each as a two-line row with the school name
 * over the report id, and sends a tapped report to the server. showReports reloads the reports
 * list from SQLiteHandler and builds a new adapter from it. The tap listener maps the row position
 * back through that same list, so the list and the adapter must stay in step. sendReport reads the
 * three parts on the UI thread and posts them from a worker thread. On success it deletes the row
 * and calls showReports to refresh the list.
 */
package com.zenmero.ictsurvey;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the reports kept on the phone. Tapping one sends its three parts to the survey server in
 * one form-encoded POST; on a 2xx answer the report is deleted from the phone.
 */
public class OfflineOnline extends AppCompatActivity {
    ListView reportList;
    ArrayList<HashMap<String, String>> reports;
    /**
     * The survey server's address, from the serverUrl setting.
     */
    String serverUrl;
    /**
     * The one handler the list, the send and the delete all use; every part of a report is read or
     * removed through it by reportid.
     */
    SQLiteHandler controller = new SQLiteHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_online);
        serverUrl = getString(R.string.serverUrl);
        reportList = (ListView) findViewById(R.id.reportList);
        // When there are no saved reports, the noReports view shows in place of an empty list.
        reportList.setEmptyView(findViewById(R.id.noReports));
        reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the reports list the current adapter was built from, so that
                // row's "reportid" entry picks the report to send.
                sendReport(reports.get(position).get("reportid"));
            }
        });
        showReports();
    }

    public void showReports() {
        // Each map in the list needs the "schoolname" and "reportid" keys, which the adapter shows
        // in text1 and text2.
        reports = controller.getQuestionairePart1Data();
        reportList.setAdapter(new SimpleAdapter(this, reports, android.R.layout.simple_list_item_2,
                new String[]{"schoolname", "reportid"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /**
     * Posts the report from a background thread, as Splash waits off the UI thread, and reports
     * the outcome back on the UI thread.
     */
    public void sendReport(final String reportid) {
        // Built before the worker starts, so the worker only needs this final string. Each value
        // is URL-encoded so a '&' or '=' inside an answer cannot split the form; a reportid of "a
        // b" is sent as "reportId=a+b".
        final String body = "reportId=" + URLEncoder.encode(reportid)
                + "&part1=" + URLEncoder.encode(controller.getSelectedQuestionairePart1Details(reportid))
                + "&part2=" + URLEncoder.encode(controller.getSelectedQuestionairePart2Details(reportid))
                + "&part3=" + URLEncoder.encode(controller.getSelectedQuestionairePart3Details(reportid));
        new Thread() {
            @Override
            public void run() {
                boolean sent = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Integer division keeps only the hundreds digit. 200 and 204 give 2 and count
                    // as sent; 302 gives 3 and 500 gives 5, so they do not.
                    sent = connection.getResponseCode() / 100 == 2;
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the anonymous Runnable can only capture final
                // variables, and sent is reassigned above.
                final boolean done = sent;
                // Deleting the row and rebuilding the adapter change the ListView, which must be
                // done on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            // Only a 2xx answer removes the report; after a failed send it stays
                            // listed and can be tapped again.
                            controller.deleteReportrow(reportid);
                            showReports();
                        }
                        Toast.makeText(getApplicationContext(), done ? R.string.reportSent : R.string.sendFailed, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }.start();
    }
}
