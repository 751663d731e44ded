/*
 * Shows a full-screen splash for about five seconds, then opens AppIntro and finishes itself. The
 * wait runs on a background thread started from onCreate. onDestroy sets the shared volatile flag,
 * which the thread checks at the end, so a destroyed splash opens nothing.
 */
package com.zenmero.ictsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class Splash extends AppCompatActivity {
    // Set when this screen is destroyed (back pressed or rotated), so its waiting thread opens nothing.
    private volatile boolean cancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        displaySplash();


    }
    @Override
    protected void onDestroy() {
        cancelled = true;
        super.onDestroy();
    }
    public void  displaySplash(){

        Thread thread = new Thread(){
          @Override
          public void run(){
              int i = 0;
              try {
                  // Fifty sleeps of 100 ms: i goes 0, 100, ... 4900, and reaching 5000 ends the
                  // loop, about five seconds in all.
                  while (i<5000){
                      sleep(100);
                      i = i + 100;
                  }
                  // This Thread subclass has no Runnable target, so super.run does nothing.
                  super.run();

              } catch (InterruptedException e) {
                  e.printStackTrace();
              }finally {
                  // The finally block also runs after an interrupt, so an interrupted wait still
                  // moves on unless the screen was destroyed.
                  if (!cancelled) {
                      Intent p =new Intent(getApplicationContext(),AppIntro.class);
                      startActivity(p);
                      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                      // Removes the splash from the back stack, so pressing back in AppIntro does
                      // not return here.
                      finish();
                  }
              }
          }
        };
        thread.start();
    }
}
