/*
 * Shows three slides, one per survey part, each with a title, a description and a picture, and
 * then opens the first questionnaire page. onCreate binds the views, fills the slide list and
 * shows slide 0. The click listener and showSlide share the position field, and showSlide reads
 * the list at that index, so the list must be filled before the first showSlide call.
 */
package com.zenmero.ictsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro shown after Splash: one slide per survey part. The button moves to the next slide, and on
 * the last one opens Questionaire1 and finishes the intro.
 */
public class AppIntro extends AppCompatActivity {
    List<ScreenItem> screenItems = new ArrayList<ScreenItem>();
    /**
     * Index into screenItems of the slide on screen. It stays in 0..size-1 because onClick only
     * increments it while it is below the last index.
     */
    int position = 0;
    ImageView slideImage;
    TextView slideTitle, slideDescription;
    Button buttonNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        slideImage = (ImageView) findViewById(R.id.slideImage);
        slideTitle = (TextView) findViewById(R.id.slideTitle);
        slideDescription = (TextView) findViewById(R.id.slideDescription);
        buttonNext = (Button) findViewById(R.id.buttonNext);

        screenItems.add(new ScreenItem(getString(R.string.questionairePart1), getString(R.string.questionairePart1About), R.drawable.slide_part1));
        screenItems.add(new ScreenItem(getString(R.string.questionairePart2), getString(R.string.questionairePart2About), R.drawable.slide_part2));
        screenItems.add(new ScreenItem(getString(R.string.questionairePart3), getString(R.string.questionairePart3About), R.drawable.slide_part3));
        showSlide();

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three slides, the first two clicks move position from 0 to 1 and then to 2.
                // The third click finds 2 == size-1 and leaves the intro.
                if (position < screenItems.size() - 1) {
                    position++;
                    showSlide();
                } else {
                    startActivity(new Intent(getApplicationContext(), Questionaire1.class));
                    // Given right after startActivity, so the slide animation applies to this
                    // switch. finish then closes the intro, so Back does not return to it.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }
        });
    }

    void showSlide() {
        ScreenItem item = screenItems.get(position);
        slideImage.setImageResource(item.getSlidesImg());
        slideTitle.setText(item.getTitle());
        slideDescription.setText(item.getDescription());
    }
}
