/*
 * Chooses and confirms the 4-digit PIN of a new account. A hidden numeric input drives a row of
 * dots through a text watcher. The first press of next keeps the PIN in firstPin, and the second
 * press compares the new entry with it. When both match, the PIN goes into the RegisterBasic from
 * the intent, which is sent after a client-credential login. On success the phone and PIN are
 * stored and RegisterValidationCode opens.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.RegisterBasic;
import com.selvatro.sdkIslandPayConsumer.useCase.register.RegisterBasicUseCase;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PhoneUserLogin;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PinUserLogin;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

/**
 * The new user types a 4-digit PIN and then the same PIN again; with both equal the basic
 * registration is sent, the server texts the validation code and RegisterValidationCode follows.
 */
public class RegisterSetPin extends Activity {
    /**
     * Sets both the number of dots drawn and the minimum length next accepts.
     */
    private static final int PIN_LENGTH = 4;
    @BindView(R.id.keyboardNumeric) EditText keyboardNumeric;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.subTitle) TextView subTitle;
    @BindView(R.id.next) Button next;
    @BindView(R.id.pinViewPoints) LinearLayout pinViewPoints;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    /**
     * Comes from the "registerBasic" extra; its pin is filled only when both entries match.
     */
    private RegisterBasic registerBasic;
    /**
     * The first PIN typed, waiting for its repetition; null while the PIN is being chosen.
     */
    private String firstPin;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_set_pin);
        mActivity = this;
        progressDialog = new ProgressDialog(mActivity);
        ButterKnife.bind(this);
        registerBasic = (RegisterBasic) getIntent().getExtras().getSerializable("registerBasic");

        // Draws four empty dots before anything is typed.
        CommonUtils.credentialsPoints(mActivity, pinViewPoints, PIN_LENGTH, 0, true);
        keyboardNumeric.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Redraws on each change with as many dots filled as characters typed; for
                // example, "12" fills 2 of 4.
                CommonUtils.credentialsPoints(mActivity, pinViewPoints, PIN_LENGTH, s.length(), true);
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        CommonUtils.requestFocus(mActivity, keyboardNumeric);
    }

    @OnClick(R.id.next) void next() {
        String pin = keyboardNumeric.getText().toString();
        // Only input shorter than four is rejected here.
        if (pin.length() < PIN_LENGTH) {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.input_pin_min_length_error));
        } else if (firstPin == null) {
            firstPin = pin;
            // setStep clears the input, so the repetition starts from empty dots.
            setStep(R.string.register_repeat_pin, R.string.register_repeat_pin_message);
        } else if (!firstPin.equals(pin)) {
            // A different repetition starts the choice again.
            firstPin = null;
            setStep(R.string.register_create_pin, R.string.register_create_pin_message);
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.input_pin_compare_error));
        } else {
            registerBasic.pin = pin;
            // The registration is sent only from the callback of a successful client-credential
            // login.
            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::registerBasic);
        }
    }

    private void setStep(int titleId, int subTitleId) {
        title.setText(titleId);
        subTitle.setText(subTitleId);
        keyboardNumeric.setText("");
    }

    private void registerBasic() {
        RegisterBasicUseCase useCase = new RegisterBasicUseCase(Config.serverGateway.registerBasicEndpoint);
        RegisterBasicUseCase.Request req = new RegisterBasicUseCase.Request(registerBasic);

        new UseCaseRunner<>(useCase,
                response -> {
                    // Closes the dialog shown for the requests.
                    progressDialog.dismiss();
                    // RegisterTakePictures logs in with these once the profile is complete.
                    new PhoneUserLogin(mActivity).set(registerBasic.phone);
                    // RegisterValidationCode checks PinUserLogin to tell a fresh registration from
                    // a login.
                    new PinUserLogin(mActivity).set(registerBasic.pin);
                    startActivity(new Intent(mActivity, RegisterValidationCode.class));
                    // finish removes this screen, so back from the validation code does not return
                    // to it.
                    finish();
                },
                e -> {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // firstPin and the typed PIN are both kept, so pressing next again sends the
                    // same registration once more.
                    new PerformActionForException(e, mActivity).getExceptionShowMessage();
                }).run(req);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // The new RegisterGetStarted starts over, and the registerBasic held here is discarded.
        startActivity(new Intent(mActivity, RegisterGetStarted.class));
        finish();
    }
}
