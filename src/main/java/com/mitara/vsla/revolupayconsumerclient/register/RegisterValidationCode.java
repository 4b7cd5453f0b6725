/*
 * Validates the phone number of a new account with the code sent by text message. A text watcher
 * redraws six dots and, at exactly six characters, sends the code with the phone from
 * PhoneUserLogin after a client-credential login. On success the stored tokens are deleted and the
 * code is saved. The user is then sent to RegisterSetAddress, or to LoginActivity when no
 * registration PIN is stored. The resend button, or a "resend" extra, asks the server for a new
 * code.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.CodePhoneValidation;
import com.selvatro.sdkIslandPayConsumer.useCase.register.RegisterValidationPhoneUseCase;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PhoneUserLogin;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PinUserLogin;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.SecurityCode;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

/**
 * The 6-digit code the server texted to the phone in PhoneUserLogin validates the account as soon
 * as the sixth digit is typed. With "resend" (a login of a phone not validated yet) a new code is
 * asked for at once.
 */
public class RegisterValidationCode extends Activity {
    @BindView(R.id.keyboardNumeric) EditText keyboardNumeric;
    @BindView(R.id.pinViewPoints) LinearLayout pinViewPoints;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    /**
     * Read at each request, so a phone stored before this screen opened is the one used.
     */
    private PhoneUserLogin phoneUserLogin;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_validation_code);
        mActivity = this;
        progressDialog = new ProgressDialog(mActivity);
        phoneUserLogin = new PhoneUserLogin(mActivity);
        ButterKnife.bind(this);

        // Six empty dots for the six-digit code.
        CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);
        keyboardNumeric.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, s.length(), true);
                // No button sends the code; typing the sixth character triggers validation at
                // once.
                if (s.length() == 6) validateCode(s.toString());
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        CommonUtils.requestFocus(mActivity, keyboardNumeric);

        // A true "resend" extra asks for a new code as soon as the screen opens.
        if (getIntent().getBooleanExtra("resend", false)) resendCode();
    }

    @OnClick(R.id.resendCode) void resendCode() {
        // Both the button and the "resend" extra send the request only after a client-credential
        // login.
        CommonUtilsCalls.loginClientCredential(mActivity, progressDialog,
                () -> CommonUtilsCalls.resendSms(mActivity, progressDialog, phoneUserLogin.get(), null));
    }

    private void validateCode(String code) {
        CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, () -> {
            RegisterValidationPhoneUseCase useCase = new RegisterValidationPhoneUseCase(Config.serverGateway.registerValidationPhoneEndpoint);
            RegisterValidationPhoneUseCase.Request req = new RegisterValidationPhoneUseCase.Request(
                    new CodePhoneValidation(phoneUserLogin.get(), code));

            new UseCaseRunner<>(useCase,
                    response -> {
                        progressDialog.dismiss();
                        // Tokens are deleted before the code is saved and the next screen opens.
                        CommonUtils.deleteTokens(mActivity);
                        // The validated code is the device's login code from now on.
                        new SecurityCode(mActivity).set(code);
                        // Without the PIN of this registration (a login sent the user here) the
                        // user logs in, and LoginActivity leads an incomplete profile on.
                        startActivity(new Intent(mActivity, new PinUserLogin(mActivity).isEmpty()
                                ? LoginActivity.class : RegisterSetAddress.class));
                        finish();
                    },
                    e -> {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        // Clearing the input fires the watcher with length 0, which only empties
                        // the dots, so the user can type the code again.
                        keyboardNumeric.setText("");
                        new PerformActionForException(e, mActivity).getExceptionShowMessage();
                    }).run(req);
        });
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Back always returns to LoginActivity, whichever screen opened this one.
        startActivity(new Intent(mActivity, LoginActivity.class));
        finish();
    }
}
