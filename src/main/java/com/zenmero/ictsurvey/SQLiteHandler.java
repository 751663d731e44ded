/*
 * Keeps survey answers in one local SQLite file with three tables, one per questionnaire part, and
 * ties each row to a report by its reportid text. The three insert methods copy named entries from
 * a map into ContentValues and mark each new row with updateStatus "no". getQuestionairePart1Data
 * lists the part-one rows still marked "no". The getSelected...Details methods return one report's
 * answers as a single string with each field ending in '#'. deleteReportrow removes a report's
 * rows from all three tables, and every method gets its own handle from the helper.
 */
package com.zenmero.ictsurvey;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Controller for database activities
 * Manipulates data by inserting and retrieving to database
 */
public class SQLiteHandler extends SQLiteOpenHelper {
    /**
     * These table names are shared by the create, drop, insert, query and delete statements, so
     * changing one here changes every use together.
     */
    String TABLE_NAME_QUESTIONAIRE1 = "QuestionairePart1";
    String TABLE_NAME_QUESTIONAIRE2 = "QuestionairePart2";
    String TABLE_NAME_QUESTIONAIRE3 = "QuestionairePart3";

    public SQLiteHandler(Context context){
        // Version 1. SQLiteOpenHelper calls onCreate for a new file and calls onUpgrade only when
        // this number is raised above the version stored in the file.
        super(context, "ictsurveydb.db",null,1);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column order matters. entryId is column 0, and reportid, schoolname, contact, phone and
        // email are columns 1 to 5, the positions getQuestionairePart1Data reads by index.
        // entryId, as INTEGER PRIMARY KEY, gets its value from SQLite because no insert supplies
        // it.
        String CREATE_QUESTIONAIRE1_TABLE_QUERY = " CREATE TABLE "+ TABLE_NAME_QUESTIONAIRE1 + "(entryId INTEGER PRIMARY KEY, reportid TEXT, schoolname TEXT, contact TEXT, phone TEXT, email TEXT, address TEXT " +
                ", gender TEXT, experience TEXT, accessLabs TEXT, ict_application TEXT, otherIctApplication TEXT, updateStatus TEXT)";
        // Column names here must match the keys the insert methods put and the names the details
        // methods pass to getColumnIndex.
        String CREATE_QUESTIONAIRE2_TABLE_QUERY = " CREATE TABLE "+ TABLE_NAME_QUESTIONAIRE2 + "(entryId INTEGER PRIMARY KEY, reportid TEXT, socialplatform TEXT, otherSp TEXT, internet TEXT, " +
                "protectdata TEXT, protectionPrivacy TEXT " +
                ", breaching TEXT, activeEmail TEXT, frequencyEmail TEXT, retrieve TEXT, securitymechanism TEXT, cyberPolicy TEXT, awareCyberThreats TEXT, " +
                "computerHome TEXT, computerUse TEXT, oftenUseComp TEXT, awareVirus TEXT, attachedVirus TEXT, unsolicited TEXT, updateStatus TEXT)";
        String CREATE_QUESTIONAIRE3_TABLE_QUERY = " CREATE TABLE "+ TABLE_NAME_QUESTIONAIRE3 + "(entryId INTEGER PRIMARY KEY, reportid TEXT, awareAbuse TEXT, parentalGuidance TEXT, educationChild TEXT, " +
                "accessHome TEXT, timeSpend TEXT " +
                ", internetFiltering TEXT, talkChild TEXT, usageSocialmedia TEXT, otherUsage TEXT, experienceIncident TEXT, updateStatus TEXT)";

        // All three tables are created in the same onCreate, so a new database has every table
        // before the first insert.
        sqLiteDatabase.execSQL(CREATE_QUESTIONAIRE1_TABLE_QUERY);
        sqLiteDatabase.execSQL(CREATE_QUESTIONAIRE2_TABLE_QUERY);
        sqLiteDatabase.execSQL(CREATE_QUESTIONAIRE3_TABLE_QUERY);
    }

    /**
     * Method to update database when upgrading the application
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // All three tables are dropped before onCreate runs again, so their rows are lost on
        // upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_QUESTIONAIRE1);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_QUESTIONAIRE2);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_QUESTIONAIRE3);
        onCreate(sqLiteDatabase);
    }

    /**
     * Method to insert questionaire one data to the database
     */
    public void insertQuestionaire1(HashMap<String, String> queryData){
        // Opens or creates the file, and runs onCreate the first time.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues reportValues  = new ContentValues();
        // HashMap.get returns null for a missing key, so an absent answer becomes a NULL column
        // rather than an error.
        reportValues.put("reportid",queryData.get("reportid"));
        reportValues.put("schoolname",queryData.get("schoolname"));
        reportValues.put("contact",queryData.get("contact"));
        reportValues.put("phone",queryData.get("phone"));
        reportValues.put("email",queryData.get("email"));
        reportValues.put("address",queryData.get("address"));
        reportValues.put("gender",queryData.get("gender"));
        reportValues.put("experience",queryData.get("experience"));
        reportValues.put("accessLabs",queryData.get("accessLabs"));
        reportValues.put("ict_application",queryData.get("ict_application"));
        reportValues.put("otherIctApplication",queryData.get("otherIctApplication"));
        // Every new row starts as "no", the value getQuestionairePart1Data filters on.
        reportValues.put("updateStatus","no");
        sqLiteDatabase.insert(TABLE_NAME_QUESTIONAIRE1,null,reportValues);
        // Closed after each insert, so the next call reopens the database through the helper.
        sqLiteDatabase.close();
    }
    /**
     * Method to insert questionaire two data to the database
     */
    public void inserQuestionaire2(HashMap<String, String> queryData){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues reportValues  = new ContentValues();
        // Same pattern as insertQuestionaire1: only the listed keys are read, and any other
        // entries in the map are ignored.
        reportValues.put("reportid",queryData.get("reportid"));
        reportValues.put("socialplatform",queryData.get("socialplatform"));
        reportValues.put("otherSp",queryData.get("otherSp"));
        reportValues.put("internet",queryData.get("internet"));
        reportValues.put("protectdata",queryData.get("protectdata"));
        reportValues.put("protectionPrivacy",queryData.get("protectionPrivacy"));
        reportValues.put("breaching",queryData.get("breaching"));
        reportValues.put("activeEmail",queryData.get("activeEmail"));
        reportValues.put("frequencyEmail",queryData.get("frequencyEmail"));
        reportValues.put("retrieve",queryData.get("retrieve"));
        reportValues.put("securitymechanism",queryData.get("securitymechanism"));
        reportValues.put("cyberPolicy",queryData.get("cyberPolicy"));
        reportValues.put("awareCyberThreats",queryData.get("awareCyberThreats"));
        reportValues.put("computerHome",queryData.get("computerHome"));
        reportValues.put("computerUse",queryData.get("computerUse"));
        reportValues.put("computerUse",queryData.get("computerUse"));
        reportValues.put("oftenUseComp",queryData.get("oftenUseComp"));
        reportValues.put("awareVirus",queryData.get("awareVirus"));
        reportValues.put("attachedVirus",queryData.get("attachedVirus"));
        reportValues.put("unsolicited",queryData.get("unsolicited"));
        reportValues.put("updateStatus","no");
        sqLiteDatabase.insert(TABLE_NAME_QUESTIONAIRE2,null,reportValues);
        sqLiteDatabase.close();
    }
    /**
     * Method to insert questionaire three data to the database
     */

    public void insertQuestionaire3(HashMap<String, String> queryData){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues reportValues  = new ContentValues();
        // Expects the keys that Questionaire3.quoclick3 builds. usageSocialmedia arrives as null
        // if no spinner choice was made.
        reportValues.put("reportid",queryData.get("reportid"));
        reportValues.put("awareAbuse",queryData.get("awareAbuse"));
        reportValues.put("parentalGuidance",queryData.get("parentalGuidance"));
        reportValues.put("educationChild",queryData.get("educationChild"));
        reportValues.put("accessHome",queryData.get("accessHome"));
        reportValues.put("timeSpend",queryData.get("timeSpend"));
        reportValues.put("internetFiltering",queryData.get("internetFiltering"));
        reportValues.put("talkChild",queryData.get("talkChild"));
        reportValues.put("usageSocialmedia",queryData.get("usageSocialmedia"));
        reportValues.put("otherUsage",queryData.get("otherUsage"));
        reportValues.put("experienceIncident",queryData.get("experienceIncident"));
        reportValues.put("updateStatus","no");
        sqLiteDatabase.insert(TABLE_NAME_QUESTIONAIRE3,null,reportValues);
        sqLiteDatabase.close();
    }

    /**
     * Method to retrieve questionaire one data from the database
     * Returns an array of the retrieved data
     */
    public  ArrayList<HashMap<String, String>> getQuestionairePart1Data(){
        ArrayList<HashMap<String, String>> questionaire1Data = new ArrayList<HashMap<String, String>>();
        // The filter runs in SQL, so only rows still marked 'no' come back. An empty table or no
        // match gives an empty list, because moveToFirst returns false.
        String QUESTIONAIREQURY = " SELECT * FROM "+ TABLE_NAME_QUESTIONAIRE1 + " WHERE updateStatus = 'no'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(QUESTIONAIREQURY,null);
        if (cursor.moveToFirst()){
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Columns are read by position, not name: index 1 is reportid and index 5 is email
                // only while the CREATE statement keeps that order. Only these five columns are
                // copied into each map.
                map.put("reportid",cursor.getString(1));
                map.put("schoolname",cursor.getString(2));
                map.put("contact",cursor.getString(3));
                map.put("phone",cursor.getString(4));
                map.put("email",cursor.getString(5));
                questionaire1Data.add(map);

            }while (cursor.moveToNext());

        }
        // The maps hold copied strings, so the returned list stays usable after the cursor and
        // database are closed.
        cursor.close();
        database.close();
        return  questionaire1Data;
    }
    /**
     * Method to search and get the details for a selected questionaire one report
     */
    public String getSelectedQuestionairePart1Details(String id){
        SQLiteDatabase database = this.getReadableDatabase();
        // The id is bound as a parameter and compared as a literal value. String.valueOf on a null
        // id gives the text "null", which then matches only a reportid equal to "null".
        Cursor cursor =database.rawQuery("SELECT * FROM "+TABLE_NAME_QUESTIONAIRE1+" where reportid = ?",new String[]{String.valueOf(id)});
        // Each field is followed by '#', so a row always ends with '#'. Several matching rows are
        // joined with no extra separator, and no match returns "".
        StringBuffer strBuffer = new StringBuffer();
        while (cursor.moveToNext()){
            // getColumnIndex looks up each column by name, so these reads do not depend on column
            // order, unlike getQuestionairePart1Data.
            String reportid = cursor.getString(cursor.getColumnIndex("reportid"));
            String schoolname = cursor.getString(cursor.getColumnIndex("schoolname"));
            String contact = cursor.getString(cursor.getColumnIndex("contact"));
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String gender = cursor.getString(cursor.getColumnIndex("gender"));
            String experience = cursor.getString(cursor.getColumnIndex("experience"));
            String accessLabs = cursor.getString(cursor.getColumnIndex("accessLabs"));
            String ict_application = cursor.getString(cursor.getColumnIndex("ict_application"));
            String otherIctApplication = cursor.getString(cursor.getColumnIndex("otherIctApplication"));
            // A NULL column is written as the text "null". For example, one matching row gives
            // eleven fields, each followed by '#'.
            strBuffer.append(reportid+"#"+schoolname+"#"+contact+"#"+phone+"#"+email+"#"+address+"#"+gender+"#"+experience+"#"+accessLabs+"#"+ict_application+"#"+otherIctApplication+"#");
        }
        cursor.close();
        return strBuffer.toString();
    }
    /**
     * Method to search and get the details for a selected questionaire two report
     */
    public String getSelectedQuestionairePart2Details(String id){
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor =database.rawQuery("SELECT * FROM "+TABLE_NAME_QUESTIONAIRE2+" where reportid = ?",new String[]{String.valueOf(id)});
        StringBuffer strBuffer = new StringBuffer();
        // Unlike part one, reportid is left out, so each matching row adds eighteen fields, each
        // followed by '#'. Several rows run together without a separator, and no match leaves the
        // buffer empty.
        while (cursor.moveToNext()){
            String socialplatform = cursor.getString(cursor.getColumnIndex("socialplatform"));
            String otherSp = cursor.getString(cursor.getColumnIndex("otherSp"));
            String internet = cursor.getString(cursor.getColumnIndex("internet"));
            String protectdata = cursor.getString(cursor.getColumnIndex("protectdata"));
            String protectionPrivacy = cursor.getString(cursor.getColumnIndex("protectionPrivacy"));
            String breaching = cursor.getString(cursor.getColumnIndex("breaching"));
            String activeEmail = cursor.getString(cursor.getColumnIndex("activeEmail"));
            String frequencyEmail = cursor.getString(cursor.getColumnIndex("frequencyEmail"));
            String retrieve = cursor.getString(cursor.getColumnIndex("retrieve"));
            String securitymechanism = cursor.getString(cursor.getColumnIndex("securitymechanism"));
            String cyberPolicy = cursor.getString(cursor.getColumnIndex("cyberPolicy"));
            String awareCyberThreats = cursor.getString(cursor.getColumnIndex("awareCyberThreats"));
            String computerHome = cursor.getString(cursor.getColumnIndex("computerHome"));
            String computerUse = cursor.getString(cursor.getColumnIndex("computerUse"));
            String oftenUseComp = cursor.getString(cursor.getColumnIndex("oftenUseComp"));
            String awareVirus = cursor.getString(cursor.getColumnIndex("awareVirus"));
            String attachedVirus = cursor.getString(cursor.getColumnIndex("attachedVirus"));
            String unsolicited = cursor.getString(cursor.getColumnIndex("unsolicited"));
            strBuffer.append(socialplatform+"#"+otherSp+"#"+internet+"#"+protectdata+"#"+protectionPrivacy+"#"+breaching+"#"+activeEmail+"#"+frequencyEmail+"#"+retrieve+"#"+securitymechanism+"#"+cyberPolicy+"#"+awareCyberThreats+"#"+computerHome+"#"+computerUse+"#"+oftenUseComp+"#"+awareVirus+"#"+attachedVirus+"#"+unsolicited+"#");
        }
        cursor.close();
        return strBuffer.toString();
    }
    /**
     * Method to search and get the details for a selected questionaire three report
     */
    public String getSelectedQuestionairePart3Details(String id){
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor =database.rawQuery("SELECT * FROM "+TABLE_NAME_QUESTIONAIRE3+" where reportid = ?",new String[]{String.valueOf(id)});
        StringBuffer strBuffer = new StringBuffer();
        while (cursor.moveToNext()){
            String awareAbuse = cursor.getString(cursor.getColumnIndex("awareAbuse"));
            String parentalGuidance = cursor.getString(cursor.getColumnIndex("parentalGuidance"));
            String educationChild = cursor.getString(cursor.getColumnIndex("educationChild"));
            String accessHome = cursor.getString(cursor.getColumnIndex("accessHome"));
            String timeSpend = cursor.getString(cursor.getColumnIndex("timeSpend"));
            String internetFiltering = cursor.getString(cursor.getColumnIndex("internetFiltering"));
            String talkChild = cursor.getString(cursor.getColumnIndex("talkChild"));
            String usageSocialmedia = cursor.getString(cursor.getColumnIndex("usageSocialmedia"));
            String otherUsage = cursor.getString(cursor.getColumnIndex("otherUsage"));
            String experienceIncident = cursor.getString(cursor.getColumnIndex("experienceIncident"));
            // Ten answer fields, each followed by '#', in the order of the CREATE statement.
            // reportid is left out, as in part two.
            strBuffer.append(awareAbuse+"#"+parentalGuidance+"#"+educationChild+"#"+accessHome+"#"+timeSpend+"#"+internetFiltering+"#"+talkChild+"#"+usageSocialmedia+"#"+otherUsage+"#"+experienceIncident+"#");
        }
        cursor.close();
        return strBuffer.toString();
    }

    /**
     * Removes every row with this reportid from all three tables, so all parts of a report go
     * together. An id with no rows deletes nothing and raises no error.
     */
    public void deleteReportrow(String reportId){
     SQLiteDatabase database = this.getWritableDatabase();
        // The extra spaces in the where clause make no difference to SQLite.
        database.delete(TABLE_NAME_QUESTIONAIRE1," reportid  = ?",new String[]{String.valueOf(reportId)});
        database.delete(TABLE_NAME_QUESTIONAIRE2,"reportid= ?",new String[]{String.valueOf(reportId)});
        database.delete(TABLE_NAME_QUESTIONAIRE3,"reportid= ?",new String[]{String.valueOf(reportId)});

    }

}
