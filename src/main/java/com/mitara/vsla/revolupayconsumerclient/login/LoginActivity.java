/*
 * Runs the consumer sign-in screen. Before any guarded action it gets a client-credential token
 * and checks the app version with the server. It then validates the phone, PIN and, when asked
 * for, security code fields and submits a login. On success it stores the phone, PIN and code,
 * loads the consumer profile, and sends the user to address registration, a terms dialog, or the
 * dashboard once wallets are loaded. Security-code failures reveal the code field and offer to
 * request a new code, and too many attempts lead to a confirmation code and a second-factor
 * screen. Three flags, reset in onStart and set by the version check, gate the click handlers.
 */
package com.mitara.vsla.revolupayconsumerclient.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selvatro.sdkIslandPayConsumer.entities.CheckVersion;
import com.selvatro.sdkIslandPayConsumer.entities.GetSecureCode;
import com.selvatro.sdkIslandPayConsumer.entities.Login;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityCodeRequest;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.exceptions.ExpireSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.IncorrectSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.InvalidSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.LimitAttemptsExeededException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeDoesNotExistException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeNotFundException;
import com.selvatro.sdkIslandPayConsumer.useCase.consumer.ConsumerProfileUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.CheckAppVersionUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.LoginUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.SecurityCodeCreateUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.payments.GetSecurityCodeToConfirmPaymentUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.OauthToken;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PhoneUserLogin;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PinUserLogin;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.SecurityCode;
import com.mitara.vsla.revolupayconsumerclient.login.resetPassword.ResetPasswordQuestions;
import com.mitara.vsla.revolupayconsumerclient.register.RegisterGetStarted;
import com.mitara.vsla.revolupayconsumerclient.register.RegisterSetAddress;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.PrefixesSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandler;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

/**
 *
 * to Login the consumer
 *
 */
public class LoginActivity extends Activity {

    /**
     * Dial-code picker, visible only when no phone is stored. Its visibility decides whether the
     * selected prefix's dialCode is put in front of the typed number in login, createSecurityCode
     * and problemPin.
     */
    @BindView(R.id.prefixSpinner)
    Spinner prefixSpinner;

    /**
     * Shown only when a stored phone is displayed; clicking it clears stored data and unlocks
     * phone entry.
     */
    @BindView(R.id.changeUser)
    ImageView changeUser;

    /**
     * Holds the local number typed after the prefix, or, disabled, the stored full number
     * including its dial code.
     */
    @BindView(R.id.mobileNumber)
    FormEditText mobileNumber;

    @BindView(R.id.pin)
    FormEditText pin;

    /**
     * Container for the security code field, made visible when no code is stored or a login fails
     * for a code-related reason.
     */
    @BindView(R.id.securityCodeLayout)
    LinearLayout securityCodeLayout;

    /**
     * Prefilled from the stored code in onCreate; its text is always sent with the login request,
     * even when empty.
     */
    @BindView(R.id.securityCode)
    FormEditText securityCodeText;

    /**
     * Token storage that is cleared after each version check, after the confirmation-code request,
     * on the incomplete-profile redirect and when the terms are refused.
     */
    private OauthToken oauthToken;


    /**
     * Optional "qrCode" extra from the launching intent, passed on unchanged to Dashboard after a
     * full login.
     */
    private String qrCode;
    private Activity mActivity;
    /**
     * Shared progress dialog, shown by login and createSecurityCode and passed to the
     * client-credential calls; each success and error callback dismisses it.
     */
    private ProgressDialog progressDialog;
    private ConsumerProfile consumerProfile;
    private PhoneUserLogin phoneUserLogin;
    private PinUserLogin pinUserLogin;
    private SecurityCode securityCode;

    /**
     * Result of the last successful version check; false until one succeeds, so guarded actions
     * stay blocked.
     */
    private Boolean isAppVersionValid = false;
    /**
     * True until a version check response arrives. While true, each guarded click first gets a
     * client token, runs the version check and then calls itself again.
     */
    private Boolean checkAppVersionFail = true;
    /**
     * Set once the user has been told to type the security code; it adds securityCodeText to the
     * fields validated in next() and stops the first-time prompt from repeating.
     */
    private Boolean setSecurityCodeManual = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        mActivity = this;
        consumerProfile = new ConsumerProfile(mActivity);
        progressDialog = new ProgressDialog(mActivity);
        phoneUserLogin = new PhoneUserLogin(mActivity);
        pinUserLogin = new PinUserLogin(mActivity);
        oauthToken = new OauthToken(mActivity);
        securityCode = new SecurityCode(mActivity);
        // Must run before any bound view is used, because the adapter and visibility setup below
        // read the annotated fields.
        ButterKnife.bind(this);

        prefixSpinner.setAdapter(new PrefixesSpinnerAdapter(mActivity, R.layout.custom_spinner_grey,
                PrefixListUtils.getListPrefixes()));

        // With no stored phone the user picks a prefix and types a local number. With one, the
        // stored full number is shown read-only and sent as is, because the hidden spinner skips
        // prefixing.
        if(phoneUserLogin.isEmpty()) {
            mobileNumber.setText("");
            prefixSpinner.setVisibility(View.VISIBLE);
            mobileNumber.setEnabled(true);
            changeUser.setVisibility(View.GONE);
        } else {
            prefixSpinner.setVisibility(View.GONE);
            mobileNumber.setEnabled(false);
            mobileNumber.setText(phoneUserLogin.get());
            changeUser.setVisibility(View.VISIBLE);
        }

        // A code saved by an earlier successful login is refilled so it can be sent again without
        // typing.
        if(!securityCode.isEmpty()) {
            securityCodeText.setText(securityCode.get());
        }

        // Without extras qrCode stays null, and Dashboard is then started without a "qrCode"
        // extra.
        if(getIntent() != null && getIntent().getExtras() != null) {
            qrCode = getIntent().getExtras().getString("qrCode");
        } else {
            qrCode = null;
        }
    }

    /**
     * Asks Firebase Cloud Messaging for the current registration token asynchronously and writes
     * it and a formatted message to the log. A failed task only logs its exception and returns. It
     * is called after a consumer-role login succeeds.
     */
    private void getFirebaseInstanceId(){

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        CommonUtils.logger("Fetching FCM registration token failed == "+task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String FIREBASE_TOKEN = task.getResult();
                    CommonUtils.logger("MyFirebaseMsgService FIREBASE TOKEN=== "+FIREBASE_TOKEN);
                    String msg = getString(R.string.msg_token_fmt, FIREBASE_TOKEN);
                    CommonUtils.logger("MyFirebaseMsgService FIREBASE MESSAGE=== "+msg);
                    String channelId = getString(R.string.marketing_notification_channel);

                });
    }

    @OnClick(R.id.next)
    void next() {
        // Before the version check has answered, this gets a client token and runs the check,
        // whose success handler calls next() again so one of the other branches runs. If the check
        // errors, the handler is not called and the flag stays true, so the next click retries.
        if(checkAppVersionFail) {
            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, () -> {
                checkAppVersion(()->{
                    next();
                });
            });
        } else if(!isAppVersionValid) {
            // An outdated version blocks login; the modal offers to open the store page.
            updateAppModal(null);
        } else {
            // The first-time case: nothing stored, not yet asked and the field hidden. It reveals
            // the field, sets the flag, and when the modal closes gets a client token and requests
            // a new code. The next click then reaches the validation branch.
            if (securityCode.isEmpty() && !setSecurityCodeManual && securityCodeText.getVisibility() == View.GONE) {
                securityCodeLayout.setVisibility(View.VISIBLE);
                setSecurityCodeManual = true;
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                        getString(R.string.error_security_code),
                        () -> CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::createSecurityCode));
            } else {

                // Phone and PIN are always validated. The code field is validated only after the
                // user was asked to type it, so a stored code is sent without validation.
                FormEditText[] formEditTexts = {mobileNumber, pin};

                if(setSecurityCodeManual) {
                    formEditTexts = new FormEditText[]{mobileNumber, pin, securityCodeText};
                }

                if(ValidateForm.isValid(formEditTexts)) {
                    login();
                }

            }
        }
    }

    private void updateAppModal(String message) {

        // A null or empty message falls back to the generic update text; checkAppVersion passes a
        // specific one.
        if(message == null || "".equals(message)) {
            message = getString(R.string.app_version_upload);
        }

        // On confirm it opens the store's market: URI for this package and, if that throws
        // ActivityNotFoundException, the https store page instead.
        GenericModalsUtils.showGenericConfirmModal(mActivity,"",message, ()-> {
            String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                CommonUtils.openURL(mActivity, Uri.parse("market://details?id=" + appPackageName));
            } catch (android.content.ActivityNotFoundException anfe) {
                CommonUtils.openURL(mActivity, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            }
        });
    }

    @OnClick(R.id.changeUser)
    void changeUser() {
        if(checkAppVersionFail) {
            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, () -> {
                checkAppVersion(()->{
                    changeUser();
                });
            });
        } else if(!isAppVersionValid) {
            updateAppModal(null);
        } else {
            // Clears stored preferences through deleteShares, then restores the empty, editable
            // phone entry, as onCreate does when no phone is stored.
            CommonUtils.deleteShares(mActivity);
            mobileNumber.setText("");
            prefixSpinner.setVisibility(View.VISIBLE);
            mobileNumber.setEnabled(true);
            changeUser.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the app name/version string with platform "android" and type "consumer". Callers
     * obtain a client-credential token first via loginClientCredential, and this method deletes
     * that token on both success and failure.
     */
    private void checkAppVersion(ModalHandler handler) {
        CheckAppVersionUseCase checkAppVersionUseCase = new CheckAppVersionUseCase(Config.serverGateway.checkAppVersionEndpoint);

        CheckAppVersionUseCase.Request requestCa = new CheckAppVersionUseCase.Request(
                new CheckVersion(getString(R.string.app_name_version), "android", "consumer")
        );

        new UseCaseRunner<>(checkAppVersionUseCase, response -> {
            // For example, a response with isValid false sets the flag false, clears
            // checkAppVersionFail and shows the update modal, and the handler still runs, so a
            // replayed click then lands in its update branch.
            isAppVersionValid = response.isValidVersion.isValid;
            checkAppVersionFail = false;
            oauthToken.delete();
            if(!isAppVersionValid) {
                updateAppModal(getString(R.string.error_device_version_not_stable));
            }
            // A null handler, as passed from onStart, only records the result and replays no
            // click.
            if(handler != null) {
                handler.onClose();
            }
            progressDialog.dismiss();

        }, e->{
            e.printStackTrace();
            oauthToken.delete();
            progressDialog.dismiss();
            // On error checkAppVersionFail stays true, so the next guarded click repeats the
            // token-and-check sequence.
            new PerformActionForException(e, mActivity).getExceptionShowMessage();

        }).run(requestCa);

    }

    /**
     * Sends the full phone, PIN and code text with the configured client id and secret. The result
     * is accepted only if the stored token's role is "role_consumer"; otherwise the tokens are
     * deleted and a credentials error is shown.
     */
    private void login(){
        progressDialog.show();

        String phoneCode;
        Prefix prefix = (Prefix) prefixSpinner.getSelectedItem();

        // For example, a dialCode of "+34" and typed "600111222" give "+34600111222". With the
        // spinner hidden, the stored number already holds its prefix and is used unchanged.
        if(prefixSpinner.getVisibility() == View.VISIBLE) {
            phoneCode = prefix.dialCode+mobileNumber.getText().toString();
        }else {
            phoneCode = mobileNumber.getText().toString();
        }

        LoginUseCase loginUseCase = new LoginUseCase(Config.serverGateway.loginEndpoint);

        LoginUseCase.Request requestLU = new LoginUseCase.Request(new Login(
                "https://changeit.payments.example/user/password",
                Config.clientId,
                Config.clientSecret,
                phoneCode,
                pin.getText().toString(),
                securityCodeText.getText().toString()
        ));

        // Copy used by both callbacks to store or report the number that was actually sent.
        String phone = phoneCode;
        new UseCaseRunner<>(loginUseCase, response -> {
            // A login that works for a non-consumer account is rejected here, and its tokens are
            // deleted so no session remains.
            if(!"role_consumer".equals(response.tokensStorage.get().getRol())){
                CommonUtils.deleteTokens(mActivity);
                progressDialog.dismiss();
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error_credentials),
                        getString(R.string.error_credentials_message));
            } else  {
                // Saved only after the role check. The phone makes the next onCreate show it
                // read-only, the code is reused on later logins, and the PIN is removed again once
                // the profile loads or fails.
                phoneUserLogin.set(phone);
                pinUserLogin.set(pin.getText().toString());
                securityCode.set(securityCodeText.getText().toString());
                // consumerProfile keeps the progress dialog until it routes the user, while the
                // messaging token is fetched independently.
                consumerProfile();
                getFirebaseInstanceId();
            }

        },e->{
            e.printStackTrace();
            progressDialog.dismiss();
            // Errors are told apart by the cause of the cause, meaning the SDK exception wrapped
            // twice. Too many attempts offers a confirmation code and, on confirm, moves to the
            // second-factor flow.
            if(e.getCause().getCause() instanceof LimitAttemptsExeededException) {
                GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.notice),
                        getString(R.string.error_attempts_exceeded), ()->{
                            // Stored first because getCodeMobileSms reads the phone from
                            // preferences, not from the form.
                            phoneUserLogin.set(phone);
                            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::getCodeMobileSms);
                        });
            }else if(e.getCause().getCause() instanceof SecurityCodeNotFundException ||
                            e.getCause().getCause() instanceof SecurityCodeDoesNotExistException
                             ) {
                // A missing or unknown code reveals the field, marks manual entry, clears the
                // stale text and offers to create a new code under a fresh client token.
                securityCodeLayout.setVisibility(View.VISIBLE);
                setSecurityCodeManual = true;
                securityCodeText.setText("");
                GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.notice),
                        getString(R.string.error_security_code_not_fund), ()->{
                    CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::createSecurityCode);
                });
            }
            else if(e.getCause().getCause() instanceof InvalidSecurityCodeException){
                securityCodeLayout.setVisibility(View.VISIBLE);
                setSecurityCodeManual = true;
                securityCodeText.setText("");
                GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.notice),
                        getString(R.string.error_invalid_security_code), ()->{
                            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::createSecurityCode);
                        });

            } else if(e.getCause().getCause() instanceof ExpireSecurityCodeException){
                securityCodeLayout.setVisibility(View.VISIBLE);
                setSecurityCodeManual = true;
                securityCodeText.setText("");
                GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.notice),
                        getString(R.string.error_expiry_security_code), ()->{
                            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::createSecurityCode);
                        });

            }else if(e.getCause().getCause() instanceof IncorrectSecurityCodeException){
                securityCodeLayout.setVisibility(View.VISIBLE);
                setSecurityCodeManual = true;
                securityCodeText.setText("");
                GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.error),
                        getString(R.string.error_incorrect_security_code_verify), ()->{
                            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::createSecurityCode);
                        });

            } else {
                // Any other failure goes to the shared exception handler together with the phone
                // that was sent.
                new PerformActionForException(e, mActivity).getExceptionShowMessage(phone);
            }
        }).run(requestLU);
    }

    /**
     * Needs a client token obtained by its caller. It sends the stored phone with a null second
     * field, and on success deletes the token and opens DoubleFactorSetCode without finishing this
     * screen, so onStart rechecks the version on return. The token is also deleted on error.
     */
    private void getCodeMobileSms(){
        GetSecurityCodeToConfirmPaymentUseCase getSecurityCodeToConfirmPaymentUseCase =
                new GetSecurityCodeToConfirmPaymentUseCase(Config.serverGateway.getSecurityCodeToConfirmPaymentEndpoint);

        GetSecurityCodeToConfirmPaymentUseCase.Request requestSC = new GetSecurityCodeToConfirmPaymentUseCase.Request(
                new GetSecureCode(phoneUserLogin.get(), null)
        );

        new UseCaseRunner<>(getSecurityCodeToConfirmPaymentUseCase, response -> {

            progressDialog.dismiss();
            oauthToken.delete();
            Intent intent = new Intent(mActivity, DoubleFactorSetCode.class);
            startActivity(intent);

        },e->{
            e.printStackTrace();
            progressDialog.dismiss();
            oauthToken.delete();
            new PerformActionForException(e, mActivity).getExceptionShowMessage();
        }).run(requestSC);
    }

    /**
     * Builds the phone the same way login does and asks the server to create a code for it. When
     * the success modal closes it focuses the code field and shows the keyboard; errors go to the
     * shared handler.
     */
    private void createSecurityCode(){
        progressDialog.show();

        String phoneCode;
        Prefix prefix = (Prefix) prefixSpinner.getSelectedItem();

        if(prefixSpinner.getVisibility() == View.VISIBLE) {
            phoneCode = prefix.dialCode+mobileNumber.getText().toString();
        }else {
            phoneCode = mobileNumber.getText().toString();
        }

        SecurityCodeCreateUseCase securityCodeCreateUseCase = new
                SecurityCodeCreateUseCase(Config.serverGateway.securityCodeEndpoint);

        SecurityCodeCreateUseCase.Request requestSCC = new SecurityCodeCreateUseCase.Request(
                new SecurityCodeRequest(phoneCode, null)
        );

        new UseCaseRunner<>(securityCodeCreateUseCase, response -> {

            progressDialog.dismiss();
            GenericModalsUtils.showGenericModal(mActivity ,getString(R.string.success),
                    getString(R.string.security_code_success), () -> {

                        CommonUtils.requestFocus(mActivity, securityCodeText);
                        CommonUtils.showKeyboard(mActivity);
                    });

        },e->{
            e.printStackTrace();
            progressDialog.dismiss();
            new PerformActionForException(e, mActivity).getExceptionShowMessage();
        }).run(requestSCC);
    }

    @OnClick(R.id.resendCode)
    void resendCode(){
        if(checkAppVersionFail) {
            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, () -> {
                checkAppVersion(()->{
                    resendCode();
                });
            });
        }  else if(!isAppVersionValid) {
            updateAppModal(null);
        } else {

            GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.resend_code),
                    getString(R.string.security_code_resend_message), () -> {
                        CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, () -> {
                            createSecurityCode();
                            CommonUtils.requestFocus(mActivity, securityCodeText);
                        });
                    });
        }
    }

    @OnClick(R.id.register)
    void toRegister(){
        if(checkAppVersionFail) {
            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, () -> {
                checkAppVersion(()->{
                    toRegister();
                });
            });
        } else if(!isAppVersionValid) {
            updateAppModal(null);
        } else {
            Intent intent = new Intent(mActivity, RegisterGetStarted.class);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.needHelp2)
    void needHelp() {
        CommonUtils.openURL(mActivity, Uri.parse(CommonUtils.getUrlHelpCenter(mActivity)));
    }

    /**
     * Uses the session from the just-completed login. A profile whose birthDate, avatar or address
     * street is empty or the text "null", or that has no security questions, is sent to
     * RegisterSetAddress; its token is deleted and this screen finished.
     */
    private void consumerProfile(){

        ConsumerProfileUseCase consumerProfileUseCase = new ConsumerProfileUseCase(Config.serverGateway.consumerProfileEndpoint);

        ConsumerProfileUseCase.Request requestCPU = new ConsumerProfileUseCase.Request(
                new VoidEntity()
        );

        new UseCaseRunner<>(consumerProfileUseCase, response -> {

            if ("null".equals(response.consumer.birthDate) || "".equals(response.consumer.birthDate) ||
                    "null".equals(response.consumer.avatar) || "".equals(response.consumer.avatar) ||
                    "null".equals(response.consumer.address.street) || "".equals(response.consumer.address.street) ||
                    response.consumer.securityQuestions.size() < 1){
                            progressDialog.dismiss();
                            Intent intent = new Intent(mActivity, RegisterSetAddress.class);
                            startActivity(intent);
                            new OauthToken(mActivity).delete();
                            finish();
            } else {

                // A complete profile is cached, and the PIN kept by login is removed.
                consumerProfile.set(response.consumer);
                pinUserLogin.delete();

                CommonUtils.logger("TERMS=== "+response.consumer.acceptTermsAndConditions);
                // Terms not yet accepted stop the flow here; the dialog continues it.
                if (!response.consumer.acceptTermsAndConditions) {
                    progressDialog.dismiss();
                    acceptTermsAndConditions();
                } else {
                    // An empty or null activity field triggers editAcceptDataGrant with true and
                    // no dialog or callback, so the flow does not wait for it.
                    if(response.consumer.activity == null || "".equals(response.consumer.activity)) {
                        CommonUtilsCalls.editAcceptDataGrant(mActivity, true, null, null);
                    }
                    // Wallets are loaded before the dashboard opens, and the QR extra is passed
                    // along when present.
                    CommonUtilsCalls.getWalletsListFromUser(mActivity, true,
                            null, null, () -> {
                        progressDialog.dismiss();
                        Intent intent = new Intent(mActivity, Dashboard.class);
                        if(qrCode != null) {
                            CommonUtils.logger("EN LOGIN QR = "+qrCode);
                            intent.putExtra("qrCode", qrCode);
                        }
                        startActivity(intent);
                        finish();

                    });
                }
            }
        },e->{
            e.printStackTrace();
            progressDialog.dismiss();
            // The PIN is cleared on profile failure too, so it is only kept while the profile
            // request is in flight.
            pinUserLogin.delete();
            new PerformActionForException(e, mActivity).getExceptionShowMessage();
        }).run(requestCPU);
    }

    @OnClick(R.id.problemPin)
    void problemPin(){
        if(checkAppVersionFail) {
            CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, () -> {
                checkAppVersion(()->{
                    problemPin();
                });
            });
        } else if(!isAppVersionValid) {
            updateAppModal(null);
        } else {
            if(ValidateForm.isValid(new FormEditText[]{mobileNumber})) {
                String phoneCode;
                Prefix prefix = (Prefix) prefixSpinner.getSelectedItem();

                if (prefixSpinner.getVisibility() == View.VISIBLE) {
                    phoneCode = prefix.dialCode + mobileNumber.getText().toString();
                } else {
                    phoneCode = mobileNumber.getText().toString();
                }

                phoneUserLogin.set(phoneCode);

                Intent intent = new Intent(mActivity, ResetPasswordQuestions.class);
                startActivity(intent);
                finish();
            } else {
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                        getString(R.string.error_recover_pin));
            }
        }
    }

    /**
     * Shows a title-less, full-width dialog on a transparent background that a touch outside does
     * not close. Refuse closes it and deletes the token, leaving the user on this screen. Confirm
     * requires the checkbox, then records acceptance, refreshes the cached profile, loads wallets
     * and opens Dashboard.
     */
    private void acceptTermsAndConditions() {

        Dialog d = new Dialog(mActivity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        d.getWindow().setBackgroundDrawableResource(R.color.transparent);
        d.setContentView(R.layout.modal_trems_and_conditions);
        d.setCanceledOnTouchOutside(false);
        d.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView terms_and_conditions = (TextView)d.findViewById(R.id.termsAndConditions);
        TextView refuse = (TextView)d.findViewById(R.id.refuse);
        TextView confirm = (TextView)d.findViewById(R.id.confirm);
        CheckBox showMessage = (CheckBox)d.findViewById(R.id.showMessage);

        refuse.setOnClickListener(v-> {
            d.dismiss();
            new OauthToken(mActivity).delete();
        });

        // The terms link opens the URL built by getUrlToTerms in an outside viewer, and the dialog
        // stays open.
        terms_and_conditions.setOnClickListener(v -> CommonUtils.openURL(mActivity, Uri.parse(CommonUtils.getUrlToTerms(mActivity))));
        confirm.setOnClickListener(v -> {
            if(showMessage.isChecked()) {
                d.dismiss();

                // showMessage.isChecked() is always true in this branch, so acceptance is sent as
                // true. The three calls are nested because each one's callback starts the next.
                CommonUtilsCalls.editAcceptDataGrant(mActivity, showMessage.isChecked(), progressDialog, () -> {
                    CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, null, consumerProfile, () -> {
                        CommonUtilsCalls.getWalletsListFromUser(mActivity, true,
                                null, null, () -> {
                            progressDialog.dismiss();
                            Intent intent = new Intent(mActivity, Dashboard.class);
                            if(qrCode != null) {
                                CommonUtils.logger("EN LOGIN QR = "+qrCode);
                                intent.putExtra("qrCode", qrCode);
                            }
                            startActivity(intent);
                            finish();

                        });
                    });

                });

            } else {
                // An unchecked box keeps the dialog open and shows a notice that acceptance is
                // required.
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice),
                        getString(R.string.accept_data_grant_notice));
            }
        });

        d.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reset each time the screen becomes visible, including on return from
        // DoubleFactorSetCode, so the version is checked again and the manual-code prompt can
        // reappear.
        isAppVersionValid = false;
        checkAppVersionFail = true;
        setSecurityCodeManual = false;
        // The check runs with a null handler, so it only records the result; if it fails, the
        // first guarded click retries it.
        CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, () -> {
            checkAppVersion(null);

        });
    }
}
