/*
 * Sets up the process once at start: forces light mode, installs a default Open Sans font through
 * ViewPump, updates the security provider, starts Firebase messaging, builds the shared server
 * gateways, loads the version string and starts Sentry. The two ServerGateway instances share one
 * OauthToken store and differ only in their requesters, one set being the high-timeout variants
 * for slower calls. The order matters: TOKENS_STORAGE must be assigned before either gateway is
 * built, and VERSION must be set before the crash handler can read it. A chained
 * uncaught-exception handler reports each crash to Sentry with user details, then hands off to the
 * handler that was installed before it.
 */
package com.mitara.vsla.revolupayconsumerclient.app;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selvatro.sdkIslandPayConsumer.ServerGateway;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.OauthToken;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.User;

public class Application extends android.app.Application {

    @Override
    public void onCreate(){
        super.onCreate();

        /* Force light mode */
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        /* Define la tipografía Open Sans para toda la aplicación */
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        try {
            // If Play Services is missing or needs repair, the exception is only printed and
            // startup continues without the provider update.
            ProviderInstaller.installIfNeeded(getApplicationContext());

        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

        // ** Firebase notifications */
        FirebaseApp.initializeApp(this);
        // Lets Firebase Messaging create its registration token automatically without a manual
        // call.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        /* Server */
        Config.TOKENS_STORAGE = new OauthToken(getApplicationContext());

        // This gateway takes the token store assigned just above, so moving that assignment below
        // this line would pass the old Config value instead.
        Config.serverGateway = new ServerGateway(
                Config.server,
                Config.client,
                Config.TOKENS_STORAGE,
                Config.RequesterPost,
                Config.RequesterGet,
                Config.RequesterPut,
                Config.RequesterPatch,
                Config.RequesterDelete);

        /* Peticiones que requieren más tiempo */
        Config.serverGatewayHighTimeOut = new ServerGateway(
                Config.server,
                Config.client,
                Config.TOKENS_STORAGE,
                Config.RequesterPostHighTimeOut,
                Config.RequesterGetHighTimeOut,
                Config.RequesterPutHighTimeOut,
                Config.RequesterPatchHighTimeOut,
                Config.RequesterDeleteHighTimeOut);


        /* Load the version of the application */
        Config.VERSION = getApplicationContext().getString(R.string.app_name_version);

        /* SENTRY */
        SentryAndroid.init(this,options -> {
            // Breadcrumbs are capped at 60, and stack traces are attached to captured events as
            // well as to crashes.
            options.setDsn(Config.getSentryDsn);
            options.enableAllAutoBreadcrumbs(true);
            options.setAttachStacktrace(true);
            options.setMaxBreadcrumbs(60);
        });

        // This wraps the default uncaught-exception handler. The profile is read at crash time,
        // so it reflects the user logged in when the crash happened.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installed after SentryAndroid.init, so Sentry is ready by the time any crash reaches
        // this handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            ConsumerProfile consumerProfile = new ConsumerProfile(getApplicationContext());

            Sentry.configureScope(scope -> {

                User user = new User();

                scope.setTag("ENVIRONMENT", "PROD");
                scope.setTag("VERSION", Config.VERSION);

                /* Attach the user's profile data when available; the access token is never sent */
                if (consumerProfile.get() != null) {
                    // The phone number is used as both the "Usuario" tag and the Sentry username.
                    String phone = consumerProfile.get().phone;
                    String email = consumerProfile.get().email;
                    String id = consumerProfile.get().userId.toString();

                    scope.setTag("Usuario", phone);
                    user.setUsername(phone);
                    user.setEmail(email);
                    user.setId(id);

                }


                // The user is set even when no profile is stored, in which case it carries no
                // fields.
                Sentry.setUser(user);
            });

            Sentry.captureException(throwable);

            // Passing the crash on keeps the earlier handler's behaviour. If none was installed,
            // the handler returns after reporting.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        });

    }
}
