/*
 * Shows the phone number saved earlier in the login flow and collects a PIN and a second-factor
 * code, then signs in with them. A valid form click starts a login use case on a background
 * runner. On success, accounts whose role is not the consumer role are rejected and their tokens
 * deleted. For consumers, the profile is loaded into shared preferences, any stored PIN is
 * removed, and the dashboard replaces this screen. Views must be bound in onCreate before any
 * handler runs.
 */
package com.mitara.vsla.revolupayconsumerclient.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.LoginWithDoubleFactor;
import com.selvatro.sdkIslandPayConsumer.useCase.login.LoginWithDoubleFactorUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PhoneUserLogin;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PinUserLogin;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

public class DoubleFactorSetCode extends Activity {


    /**
     * Filled by ButterKnife.bind in onCreate; null before that and after the binding is cleared.
     */
    @BindView(R.id.mobileNumber)
    TextView mobileNumber;

    @BindView(R.id.pin)
    FormEditText pin;


    @BindView(R.id.code)
    FormEditText code;


    /**
     * Kept as a field so the use-case callback lambdas can pass this Activity as context.
     */
    private Activity mActivity;
    private ProgressDialog progressDialog;
    /**
     * Supplies both the number shown on screen and the username sent in the login request.
     */
    private PhoneUserLogin phoneUserLogin;
    private ConsumerProfile consumerProfile;


    //This method runs when it is going to create the Layout (Where you can use the context properly)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_with_double_factor);
        // here we are going to instance all the global var or instances (all the ones up)
        mActivity = this;
        phoneUserLogin = new PhoneUserLogin(mActivity);
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
        // Must follow setContentView so the views exist, and precede the next line, which
        // dereferences mobileNumber.
        ButterKnife.bind(this);
        mobileNumber.setText(phoneUserLogin.get());

    }


    @OnClick(R.id.next)
    void next() {
        // The request is sent only when both the PIN and code fields pass their validators;
        // otherwise this click does nothing more here.
        if (ValidateForm.isValid(new FormEditText[]{pin, code})) loginWithDoubleFactor();
    }


    private void loginWithDoubleFactor() {
        // Shown before the asynchronous call; each of the three outcomes handled below dismisses
        // it.
        progressDialog.show();
        LoginWithDoubleFactorUseCase loginWithDoubleFactorUseCase = new LoginWithDoubleFactorUseCase(Config.serverGateway.loginWithDoubleFactorEndpoint);
        // Combines client credentials from Config with the stored phone number and the current PIN
        // and code texts.
        LoginWithDoubleFactorUseCase.Request request = new LoginWithDoubleFactorUseCase.Request(new LoginWithDoubleFactor("https://changeit.auth.example/user/password", Config.clientId, Config.clientSecret, phoneUserLogin.get(), pin.getText().toString(), code.getText().toString()));

        new UseCaseRunner<>(loginWithDoubleFactorUseCase,
                response -> {
                    // Rol Validator for the kind of user
                    if (!response.tokensStorage.get().getRol().equals("role_consumer")) {
                        // Tokens from a non-consumer account are removed so they stay unusable,
                        // and the user remains on this screen with a credentials error.
                        CommonUtils.deleteTokens(mActivity);
                        progressDialog.dismiss();
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error_credentials), getString(R.string.error_credentials_message));
                        return;
                    }
                    // starting called for get Consumer User Profile
                    CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile, () -> {
                        // Runs only after the profile has been stored, so the dashboard opens with
                        // it available.
                        progressDialog.dismiss();
                        // delete any last PIN
                        new PinUserLogin(mActivity).delete();
                        // Finishing after starting the dashboard keeps back navigation from the
                        // dashboard from returning to this code screen.
                        startActivity(new Intent(mActivity, Dashboard.class));
                        finish();
                    });
                },
                throwable -> {
                    throwable.printStackTrace();
                    progressDialog.dismiss();
                    // Turns the failure into a message shown to the user.
                    PerformActionForException performActionForException = new PerformActionForException(throwable, mActivity);
                    performActionForException.getExceptionShowMessage();
                }
        ).run(request);
    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this Activity, and the login screen is then started
        // explicitly, so back always leads to LoginActivity.
        super.onBackPressed();
        Intent i = new Intent(mActivity, LoginActivity.class);
        startActivity(i);
        finish();
    }
}
