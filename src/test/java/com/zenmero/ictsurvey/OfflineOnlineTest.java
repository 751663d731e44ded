/*
 * Runs OfflineOnline against a real HTTP server from surveyserver, started on a free local port.
 * Before each test, two reports with all three parts are written through SQLiteHandler before the
 * activity starts, so its first showReports lists both. tapFirstReport points the screen at the
 * server and taps row 0. The tests then check the toast, the line the server wrote and how many
 * rows remain.
 */
package com.zenmero.ictsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import surveyserver.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineOnlineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    OfflineOnline screen;
    ListView list;

    @Before
    public void saveTwoReports() {
        SQLiteHandler handler = new SQLiteHandler(RuntimeEnvironment.getApplication());
        // The maps hold only these three keys. Part1 as sent later shows the string null for the
        // two fields after the school name, as the check on report[1] expects.
        for (String id : new String[]{"reportRef1", "reportRef2"}) {
            HashMap<String, String> part = new HashMap<String, String>();
            part.put("reportid", id);
            part.put("schoolname", "School " + id);
            part.put("email", "head@school.org");
            handler.insertQuestionaire1(part);
            handler.inserQuestionaire2(part);
            handler.insertQuestionaire3(part);
        }
        screen = Robolectric.setupActivity(OfflineOnline.class);
        list = (ListView) screen.findViewById(R.id.reportList);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Taps the first report and waits for the send's outcome. */
    String tapFirstReport(int port) throws InterruptedException {
        // Set after onCreate has read the setting, so the worker thread that sendReport starts
        // uses this address.
        screen.serverUrl = "http://localhost:" + port + "/reports";
        list.performItemClick(null, 0, 0);
        long deadline = System.currentTimeMillis() + 10000;
        // The worker's runOnUiThread task only runs when the main looper is idled, so the loop
        // idles it while waiting. A toast means the delete and the refresh have already run, since
        // the task does both before showing the toast.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tappedReportIsSentAndLeavesThePhone() throws Exception {
        Path received = folder.getRoot().toPath().resolve("reports.txt");
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = SurveyServer.start(0, received);
        try {
            assertEquals(screen.getString(R.string.reportSent), tapFirstReport(server.getAddress().getPort()));
        } finally {
            server.stop(0);
        }
        List<String> lines = Files.readAllLines(received);
        assertEquals(1, lines.size());
        // The server wrote one tab-separated line for the report: the id, then part1, part2 and
        // part3 as they were sent.
        String[] report = lines.get(0).split("\t");
        assertEquals("reportRef1", report[0]);
        assertTrue(report[1], report[1].startsWith("reportRef1#School reportRef1#null#null#head@school.org#"));
        // 18 and 10 are the '#'-separated field counts of part2 and part3. String.split drops
        // trailing empty strings, so the trailing '#' of each part adds nothing to the count.
        assertEquals(18, report[2].split("#").length);
        assertEquals(10, report[3].split("#").length);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("reportRef2", ((HashMap<?, ?>) list.getAdapter().getItem(0)).get("reportid"));
    }

    @Test
    public void failedSendKeepsTheReport() throws Exception {
        // Starting and then stopping the server leaves a port with no listener. The connection
        // fails, sent stays false and the report stays listed.
        HttpServer stopped = SurveyServer.start(0, folder.getRoot().toPath().resolve("unused.txt"));
        stopped.stop(0);
        assertEquals(screen.getString(R.string.sendFailed), tapFirstReport(stopped.getAddress().getPort()));
        assertEquals(2, list.getAdapter().getCount());
    }
}
