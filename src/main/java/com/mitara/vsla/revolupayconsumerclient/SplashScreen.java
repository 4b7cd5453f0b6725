/*
 * Shows the splash layout, sets the default language and forces light mode, then waits 500 ms on a
 * Timer thread before choosing between Dashboard and LoginActivity from the stored phone login,
 * consumer profile and OAuth token, and finishes itself. The timer field is shared by onCreate and
 * onDestroy, so leaving the screen before the delay ends cancels the pending route.
 */
package com.mitara.vsla.revolupayconsumerclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.OauthToken;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PhoneUserLogin;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {

    private OauthToken oauthToken;
    private ConsumerProfile consumerProfile;
    private PhoneUserLogin phoneUserLogin;

    /* Activity */
    private Activity mActivity;

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // * Splash Animation */
        setContentView(R.layout.splashscreen);

        mActivity = this;

        /* Token is not  empty and start with dashboard or is empty and start with login */
        phoneUserLogin = new PhoneUserLogin(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
        oauthToken = new OauthToken(mActivity);

        CommonUtils.setLanguageDefault(mActivity);

        /* Force light mode */
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        /** Timer para esperar la presentacion */
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {

                CommonUtils.logger(("SPLASH= " + phoneUserLogin.get()));

                // All five checks must pass to reach Dashboard. For example, a valid consumer
                // token with terms not accepted, or a role other than exactly "role_consumer",
                // goes to login. The null check on the role comes before equals so a missing role
                // fails the test rather than throwing.
                if (!phoneUserLogin.isEmpty()
                        && !consumerProfile.isEmpty()
                        && !oauthToken.isEmpty()
                        && consumerProfile.get().acceptTermsAndConditions
                        && oauthToken.get().getRol() != null
                        && oauthToken.get().getRol().equals("role_consumer")){

                    startActivity(new Intent(mActivity, Dashboard.class));

                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }

                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        };

        //** TIEMPO DE SPASHSCREEM */
        timer = new Timer();
        // Runs the routing task once, 500 ms from now, on the Timer's own background thread rather
        // than the UI thread.
        timer.schedule(mTimerTask, 500);
    }

    @Override
    protected void onDestroy() {
        // Cancelling discards the task if it has not run yet, so a splash destroyed within the 500
        // ms never starts another activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
