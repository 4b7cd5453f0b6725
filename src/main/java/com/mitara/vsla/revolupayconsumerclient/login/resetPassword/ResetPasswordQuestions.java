/*
 * Walks through three stages on one screen, each opened by making its layout visible: answer the
 * first security question, check the code that validation sends, then set a new PIN. onCreate logs
 * the app in with client credentials and loads the questions, and next() picks the server call
 * from which layouts are visible. Every request uses the phone stored in PhoneUserLogin, and every
 * failure goes through failed(), which leaves the current stage as it is so the user can tap next
 * again. Each completed stage locks its own input so later requests send the same values.
 */
package com.mitara.vsla.revolupayconsumerclient.login.resetPassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andreabaccega.formedittextvalidator.AndValidator;
import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.CheckPinReset;
import com.selvatro.sdkIslandPayConsumer.entities.PhoneConsumerLang;
import com.selvatro.sdkIslandPayConsumer.entities.ResetPinOnLogin;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.ValidateAnswersSecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.useCase.login.CheckPinResetValidationUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.ConsumerSecurityQuestionsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.ResetPinLoginUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.ValidateAnswersSecurityQuestionsUseCase;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.OauthToken;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PhoneUserLogin;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.CompareInputs;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.MinLengthCharacters;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Recovers a forgotten PIN for the phone stored by LoginActivity: the user answers the security
 * question, enters the code then sent by SMS and chooses a new PIN; login opens again afterwards.
 */
public class ResetPasswordQuestions extends Activity {

    private TextView question;
    private FormEditText answer;
    private LinearLayout codeLayout;
    private FormEditText code;
    private LinearLayout pinLayout;
    private FormEditText newPin;
    private FormEditText confirmPin;

    private Activity mActivity;
    private ProgressDialog progressDialog;
    private PhoneUserLogin phoneUserLogin;
    /**
     * Stays null until the questions load, and next() takes a null value as the cue to try loading
     * again.
     */
    private SecurityQuestions securityQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_questions);
        mActivity = this;
        progressDialog = new ProgressDialog(mActivity);
        phoneUserLogin = new PhoneUserLogin(mActivity);

        question = findViewById(R.id.question);
        answer = findViewById(R.id.answer);
        codeLayout = findViewById(R.id.codeLayout);
        code = findViewById(R.id.code);
        pinLayout = findViewById(R.id.pinLayout);
        newPin = findViewById(R.id.newPin);
        confirmPin = findViewById(R.id.confirmPin);
        findViewById(R.id.next).setOnClickListener(v -> next());
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // The new PIN needs at least 4 characters; for example "123" fails and "1234" passes, and
        // confirmPin must match newPin exactly.
        newPin.addValidator(new AndValidator(new MinLengthCharacters(getString(R.string.input_pin_min_length_error), 4)));
        confirmPin.addValidator(new AndValidator(new CompareInputs(getString(R.string.input_pin_compare_error), newPin)));

        // The questions are requested only after the client-credential login finishes, and
        // securityQuestions dismisses the dialog that this login was given.
        CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::securityQuestions);
    }

    private void securityQuestions() {
        ConsumerSecurityQuestionsUseCase consumerSecurityQuestionsUseCase =
                new ConsumerSecurityQuestionsUseCase(Config.serverGateway.consumerSecurityQuestionsEndpoint);

        ConsumerSecurityQuestionsUseCase.Request requestSQ = new ConsumerSecurityQuestionsUseCase.Request(
                new PhoneConsumerLang(phoneUserLogin.get(), CommonUtils.getLocaleLanguage(mActivity))
        );

        new UseCaseRunner<>(consumerSecurityQuestionsUseCase, response -> {
            progressDialog.dismiss();
            // With no question there is nothing to answer, so the modal's close action goes back
            // to login.
            if (response.securityQuestionsList.isEmpty()) {
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                        getString(R.string.security_questions_are_empty), this::onBackPressed);
            } else {
                // Only the first question is answered, as only the first answer is sent.
                securityQuestion = response.securityQuestionsList.get(0);
                question.setText(securityQuestion.question);
            }
        }, this::failed).run(requestSQ);
    }

    private void next() {
        // The latest stage is checked first: once the PIN layout is shown, a tap goes to resetPin
        // even though the code layout is still visible.
        if (pinLayout.getVisibility() == View.VISIBLE) {
            if (ValidateForm.isValid(newPin, confirmPin)) resetPin();
        } else if (codeLayout.getVisibility() == View.VISIBLE) {
            if (ValidateForm.isValid(code)) checkCode();
        } else if (securityQuestion == null) {
            // Reached when the first load failed, so a tap on next retries the login and the
            // question request.
            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::securityQuestions);
        } else if (ValidateForm.isValid(answer)) {
            validateAnswer();
        }
    }

    private void validateAnswer() {
        progressDialog.show();

        List<SecurityQuestions> listQuestions = new ArrayList<>();
        // Exactly one entry is sent, made of the loaded question's id and text plus the typed
        // answer.
        listQuestions.add(new SecurityQuestions(securityQuestion.id, securityQuestion.question, answer.getText().toString()));

        ValidateAnswersSecurityQuestionsUseCase validateAnswersUseCase =
                new ValidateAnswersSecurityQuestionsUseCase(Config.serverGateway.validateAnswersSecurityQuestionsEndpoint);

        ValidateAnswersSecurityQuestionsUseCase.Request requestVA = new ValidateAnswersSecurityQuestionsUseCase.Request(
                new ValidateAnswersSecurityQuestions(phoneUserLogin.get(), listQuestions, null, null)
        );

        new UseCaseRunner<>(validateAnswersUseCase, response -> {
            progressDialog.dismiss();
            // The answer is locked once the server accepts it, so the screen moves on to the code
            // stage.
            answer.setEnabled(false);
            codeLayout.setVisibility(View.VISIBLE);
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                    getString(R.string.reset_pin_code_sent), () -> CommonUtils.requestFocus(mActivity, code));
        }, this::failed).run(requestVA);
    }

    private void checkCode() {
        progressDialog.show();

        CheckPinResetValidationUseCase checkPinResetValidationUseCase =
                new CheckPinResetValidationUseCase(Config.serverGateway.checkPinResetValidationEndpoint);

        CheckPinResetValidationUseCase.Request requestCP = new CheckPinResetValidationUseCase.Request(
                new CheckPinReset(phoneUserLogin.get(), code.getText().toString())
        );

        new UseCaseRunner<>(checkPinResetValidationUseCase, response -> {
            progressDialog.dismiss();
            // The code field is locked because resetPin sends this same text again with the new
            // PIN.
            code.setEnabled(false);
            pinLayout.setVisibility(View.VISIBLE);
            CommonUtils.requestFocus(mActivity, newPin);
        }, this::failed).run(requestCP);
    }

    private void resetPin() {
        progressDialog.show();

        ResetPinLoginUseCase resetPinLoginUseCase = new ResetPinLoginUseCase(Config.serverGateway.resetPinLoginEndpoint);

        // Sends the phone, the code checked in the previous stage and the new PIN.
        ResetPinLoginUseCase.Request requestRP = new ResetPinLoginUseCase.Request(
                new ResetPinOnLogin(phoneUserLogin.get(), code.getText().toString(), newPin.getText().toString())
        );

        new UseCaseRunner<>(resetPinLoginUseCase, response -> {
            progressDialog.dismiss();
            // The stored OAuth token is deleted before the success modal, whose close action
            // returns to login.
            new OauthToken(mActivity).delete();
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                    getString(R.string.edit_pin_success), this::onBackPressed);
        }, this::failed).run(requestRP);
    }

    /**
     * Prints the error, hides the dialog and shows a message, and leaves the fields and visible
     * stages unchanged.
     */
    private void failed(Exception e) {
        e.printStackTrace();
        progressDialog.dismiss();
        new PerformActionForException(e, mActivity).getExceptionShowMessage();
    }

    @Override
    public void onBackPressed() {
        // LoginActivity finished when it opened this screen, so it is started again.
        super.onBackPressed();
        startActivity(new Intent(mActivity, LoginActivity.class));
        finish();
    }
}
