/*
 * Checks that onUpgrade from version 1 to 2 leaves the three questionnaire tables present and
 * empty, after one row with only a reportid is put in each. rawQuery throws on a missing table, so
 * the zero counts prove both that each table exists and that it is empty.
 */
package com.zenmero.ictsurvey;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHandlerTest {

    @Test
    public void upgradeFromVersion1LeavesThreeEmptyTables() {
        SQLiteHandler handler = new SQLiteHandler(RuntimeEnvironment.getApplication());
        HashMap<String, String> part = new HashMap<String, String>();
        part.put("reportid", "reportRef7");
        handler.insertQuestionaire1(part);
        handler.inserQuestionaire2(part);
        handler.insertQuestionaire3(part);
        SQLiteDatabase database = handler.getWritableDatabase();
        handler.onUpgrade(database, 1, 2);
        for (String table : new String[]{"QuestionairePart1", "QuestionairePart2", "QuestionairePart3"}) {
            assertEquals(table, 0, database.rawQuery("SELECT * FROM " + table, null).getCount());
        }
    }
}
