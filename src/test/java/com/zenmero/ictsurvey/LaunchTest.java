/*
 * Checks the app's entry path under Robolectric. The launcher intent resolves to Splash, and
 * Splash opens AppIntro after its delay and finishes. A Splash destroyed during that delay starts
 * nothing. AppIntro shows its three slides in order and then opens Questionaire1. The two Splash
 * tests poll or sleep on the wall clock because the delay runs off the main looper, so idling the
 * looper would not end it.
 */
package com.zenmero.ictsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsSplashWhichOpensAppIntro() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the launcher activity from the app's manifest, so this test fails if the launcher
        // entry moves off Splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Splash waits about 5 s in real time on its own thread.
        long deadline = System.currentTimeMillis() + 15000;
        // peek leaves the started intent queued so that getNextStartedActivity below can still
        // take it. The 15 s deadline bounds the loop when nothing is started, and the assert below
        // then fails.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(AppIntro.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftDuringItsWaitOpensNothing() throws InterruptedException {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // Destroys Splash right after setup, and the 6 s sleep outlasts its delay. Any start that
        // still happened afterwards would show up in peekNextStartedActivity.
        controller.pause().stop().destroy();
        Thread.sleep(6000);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    @Test
    public void introShowsEachPartThenOpensQuestionaire1() {
        AppIntro intro = Robolectric.setupActivity(AppIntro.class);
        int[][] slides = {{R.string.questionairePart1, R.string.questionairePart1About, R.drawable.slide_part1},
                {R.string.questionairePart2, R.string.questionairePart2About, R.drawable.slide_part2},
                {R.string.questionairePart3, R.string.questionairePart3About, R.drawable.slide_part3}};
        for (int[] slide : slides) {
            assertEquals(intro.getString(slide[0]), ((TextView) intro.findViewById(R.id.slideTitle)).getText().toString());
            assertEquals(intro.getString(slide[1]), ((TextView) intro.findViewById(R.id.slideDescription)).getText().toString());
            // getCreatedFromResId gives the drawable resource the ImageView was set from, which is
            // the one showSlide passes to setImageResource.
            assertEquals(slide[2], shadowOf(((ImageView) intro.findViewById(R.id.slideImage)).getDrawable()).getCreatedFromResId());
            // Checked before each click, so the first two clicks are proven to start nothing. The
            // third click's start is read after the loop.
            assertEquals(null, shadowOf(intro).getNextStartedActivity());
            intro.findViewById(R.id.buttonNext).performClick();
        }
        assertEquals(Questionaire1.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
