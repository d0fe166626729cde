/*
 * Shows a full-screen splash, waits 2.5 seconds on a background thread, then opens
 * DrawerMainActivity and finishes. When the launching intent carries a "url" extra, that value is
 * forwarded with the NEW_TASK and CLEAR_TOP flags. setAnimation defines a logo-background fade
 * that loops between 10% and 0% opacity.
 */
package com.ixrono;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

public class SplashScreenActivity extends AppCompatActivity {
    ImageView imgSplashBg;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the framework throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        firebaseAuth=FirebaseAuth.getInstance();
        imgSplashBg = findViewById(R.id.imgSplashBg);

        // The wait runs on its own thread so the UI thread stays free. The finally block runs
        // whether the sleep completes or is interrupted.
        Thread timmer=new Thread()
        {
            public  void  run()
            {
                try{
                    sleep(2500);
                }catch (InterruptedException e)
                {
                    e.printStackTrace();}finally {
                    // Nothing opens once the splash has been left with back.
                    if(isFinishing()){
                        return;
                    }
                    // Only the url extra is copied; no other extra of the launching intent is
                    // passed on.
                    if(getIntent().getStringExtra("url")!=null){
                        //pass the url extra on to DrawerMainActivity
                        startActivity(new Intent(getApplicationContext(), DrawerMainActivity.class)
                                .putExtra("url", getIntent().getStringExtra("url"))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                    else{
                        startActivity(new Intent(getApplicationContext(), DrawerMainActivity.class));
                        finish();
                    }
                }
            }
        };
        timmer.start();
    }

    private void setAnimation() {
        LinearLayout layoutLogoBg= findViewById(R.id.layoutLogoBg);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(layoutLogoBg, "alpha",  0.1f, 0f);
        fadeOut.setDuration(833);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layoutLogoBg, "alpha", 0f, 0.1f);
        fadeIn.setDuration(833);

        // fadeIn plays after fadeOut, each lasting 833 ms, so one cycle takes 1666 ms and goes
        // from 0.1 to 0 and back to 0.1 alpha. Restarting the set from onAnimationEnd repeats it
        // with no end.
        animatorSet.play(fadeIn).after(fadeOut);
        // adding a listener to the animator set, so we can set a listener for that to repeat it over and over.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.start();
            }
        });
        animatorSet.start();
    }
}
