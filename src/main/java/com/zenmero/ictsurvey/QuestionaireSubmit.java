/*
 * Shows the screen that follows a saved third part; its one button opens OfflineOnline with a
 * forward slide. The activity is not finished on that tap, so it stays beneath OfflineOnline, and
 * leaving it plays the reverse slide.
 */
package com.zenmero.ictsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class QuestionaireSubmit extends AppCompatActivity {
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionaire_submit);
        button=(Button)findViewById(R.id.buttonSubmitQuestionaire);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(getApplicationContext(),OfflineOnline.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });



    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
