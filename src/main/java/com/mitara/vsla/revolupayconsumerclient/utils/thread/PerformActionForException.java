/*
 * Turns an exception from a server or SDK call into a modal dialog on the given Activity, and
 * sometimes into a follow-up screen change. A missing response is detected from the exception's
 * text. Otherwise the cause is unwrapped, and its fully qualified class name picks the title, the
 * message resource and an optional action handed to the modal. Some actions move the user on: a
 * fresh Dashboard, the login screen after tokens are deleted, or the registration validation
 * screen. Callers build an instance with the exception and Activity, add the Dashboard when limit
 * or card flows may occur, and call getExceptionShowMessage once.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.thread;

import android.app.Activity;
import android.content.Intent;

import com.selvatro.http.HttpException;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PhoneUserLogin;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.register.RegisterValidationCode;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

public class PerformActionForException {

    /**
     * The exception to map; only its toString(), first cause and second cause are read, so
     * anything deeper in the chain never affects the chosen dialog.
     */
    private Exception e;
    /**
     * Hosts every modal, supplies all string resources, and is the Activity that is finished when
     * an action starts another screen.
     */
    private Activity mActivity;
    /**
     * Stays null unless the three-argument constructor is used; only the limit, KYC and card
     * secret code branches read it, passing it to CommonUtils or CommonUtilsCalls instead of
     * mActivity.
     */
    private Dashboard dActivity;

    /**
     * Use when the exception cannot lead to a limit, KYC or card secret code branch, since
     * dActivity is left null here.
     */
    public PerformActionForException(Exception e, Activity mActivity) {
        this.e = e;
        this.mActivity = mActivity;
    }

    /**
     * mActivity and dActivity may be the same object when the call comes from the Dashboard; they
     * are kept apart because the limit branches need the Dashboard type itself.
     */
    public PerformActionForException(Exception e, Activity mActivity, Dashboard dActivity) {
        this.e = e;
        this.mActivity = mActivity;
        this.dActivity = dActivity;
    }

    /**
     * Same as passing a null qrCode: the expired token action then opens login with no extra, and
     * the unvalidated user action does nothing after the modal.
     */
    public void getExceptionShowMessage() {
        getExceptionShowMessage(null);
    }
    /**
     * qrCode plays two roles. A value starting with "+" is treated as a phone number for the
     * unvalidated user flow. Any other non-null value is forwarded to login after a token expiry.
     */
    public void getExceptionShowMessage(final String qrCode) {

        // Resolved once and used as the title of most dialogs; branches that need a different
        // heading pass their own string instead.
        final String titulo=mActivity.getResources().getString(R.string.error);

        // The exception is logged before any branch, so even cases that end in the generic message
        // leave a trace of what arrived.
        CommonUtils.logger("PerformActionForException=  "+ e);

        // The no-response case is found by a substring of toString(), which includes the
        // exception's class name and message. It works for any exception type and is checked
        // before the cause is read, so it also covers exceptions that have no cause.
        if(e.toString().contains("COULD NOT OBTAIN A RESPONSE = response == null")){
            GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_connection_time_out));

        }
        else {
            CommonUtils.logger("PerformActionForException=  "+ e);
            if(e.toString().equals("COULD NOT OBTAIN A RESPONSE = response == null")){
                GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_connection_time_out));

            }
            else{

                // An HttpException wraps the SDK exception one level deeper
                Throwable cause;
                // Without a cause to match, the generic message is shown.
                if (e.getCause() instanceof HttpException)
                    cause = e.getCause().getCause();
                else
                    cause = e.getCause();
                // The cause examined here is either the direct cause or, for an HttpException, its
                // cause. Example: with e → HttpException → InvalidRequestException the switch sees
                // InvalidRequestException. With e → InvalidRequestException it sees that class
                // directly.
                if (cause == null) {
                    GenericModalsUtils.showGenericModal(mActivity,titulo, mActivity.getString(R.string.unregistered_exception));
                    return;
                }
                // Logging the exact class name makes an unmapped exception easy to add as a new
                // case, because the switch matches on that same string.
                CommonUtils.logger("PerformActionForException getSimpleName=  "+ cause.getClass().getName());
                // Matching is by exact name string rather than instanceof, so a subclass or a
                // renamed or moved exception class falls to the default branch. Each case label
                // must equal getClass().getName() character for character.
                switch (cause.getClass().getName()) {
                    // Here an exception is reported as a success: the dialog uses the success
                    // title and the wallet-created message instead of the error title.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.CreateWalletReferenceException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.success),mActivity.getString(R.string.wallet_create_successfully));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.InvalidRequestException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_invalid_request));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.UnAuthorizedUserException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_unauthorized_user));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.UserIsAlreadyActivatedException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_user_already_activated));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.UserNameNonExistException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_user_non_exist));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.WrongSWIFTFormatException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_wrong_sfwift_format));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.WrongIBANFormatException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_wrong_iban_format));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NonCoincidentWalletCurrencyException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_non_coincident_wallet_currency));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.AlreadyExistentWalletCurrencyException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_non_coincident_wallet_currency));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.WalletDoesNotBelongToUserException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_wallet_does_not_belong_to_user));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.InsuficientFundsExceptions":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_insuficient_funds));
                        break;
                    // Security code problems use the notice title instead of the error title, as
                    // do several of the other security code cases further down.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.UnexistingSecurityCodeException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),mActivity.getString(R.string.error_unexisting_security_code));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.IncompatibleCurrenciesException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_incompatible_currencies_between_wallets));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.InvalidOldPinException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_invalid_old_pin));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.InvalidSecurityCodeException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),mActivity.getString(R.string.error_invalid_security_code));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ValidateAnswersSecurityQuestionsException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_validate_answers));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.OperationNotPermittedException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_operation_not_permitted));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.BlockedUserException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_blocker_user));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.WalletConfigurationDoesNotExistException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_wallet_configuration_does_not_exist));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.FullRefundPaidExceptions":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_full_refund_paid));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.BlockedCardException":
                        // The action passed to the modal starts a new Dashboard and finishes the
                        // current Activity. Without FLAG_ACTIVITY_CLEAR_TASK, any earlier screens
                        // in the task stay below it.
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getResources().getString(R.string.error_card_blocked), () -> {
                            mActivity.startActivity(new Intent(mActivity, Dashboard.class));
                            mActivity.finish();
                        });
                        break;
                    // Both operation count limits share one branch through fall-through. It goes
                    // to CommonUtils.limitsExceeded with dActivity, not to a generic modal, so it
                    // needs the three-argument constructor.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.RecipientOperationLimitException":
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.EmitterOperationLimitException":
                        CommonUtils.limitsExceeded(dActivity,titulo,mActivity.getString(R.string.error_number_transaction_exceeded));
                        break;
                    // Amount limits also go to limitsExceeded, but with a null message, while the
                    // count limits above pass a specific string. How null is rendered is decided
                    // inside limitsExceeded.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.EmitterAmountLimitException":
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.RecipientAmountLimitException":
                        CommonUtils.limitsExceeded(dActivity,titulo,null);
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.VisaBlockedException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_card_service_authentication_user_blocked));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.VisaInternalErrorException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.visa_card_internal_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.VisaOrderProcessingException":
                        // This is the one branch that passes an empty title, so the order
                        // processing dialog shows only its message.
                        GenericModalsUtils.showGenericModal(mActivity,"",mActivity.getString(R.string.visa_card_order_processing));
                        break;
                    // The action handed to this modal asks CommonUtilsCalls to obtain the card
                    // secret code through dActivity, with false as its second argument. It
                    // therefore relies on the Dashboard reference being set.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCreatedRequiredException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),mActivity.getString(R.string.error_card_service_create_authentication_required),
                                () -> CommonUtilsCalls.obtainVisaSecretCode(dActivity,false));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.card_service_authentication_code_required));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.VisaSecurityCodeAlreadyCreatedException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_card_service_authentication_code_already_created));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.CreditCardVisaNotFundExceptions":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_visa_card_not_fund));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceUnexistingConfigurationException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_external_service_ungonfigurated));
                        break;
                    // The KYC incomplete case reuses the limitsExceeded path with its own message,
                    // so it also depends on dActivity.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.VisaKycIncompleteOrWrongException":
                        CommonUtils.limitsExceeded(dActivity,titulo,mActivity.getString(R.string.kyc_user_not_completed_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceConnectionException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_external_service));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceGatewayException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_external_service_dd_bb));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceNotImplementedException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_server_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.CurrencyCalculateException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_currency_calculate));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ReachServiceException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_reach_service));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NonExistentValidationTokenException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_non_existent_validation_token));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.UserAlreadyExistsExceptions":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_user_already_exist));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.UnavailableGatewayException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_gateway_configuration));
                        break;
                    // This is the only branch that shows the server's own text instead of a local
                    // string resource.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ApiCashlessErrorException":
                        // The text comes from the second cause if it exists, otherwise from the
                        // first. Example: e → HttpException → ApiCashlessErrorException("msg")
                        // gives "msg" from the second cause. e → ApiCashlessErrorException("msg")
                        // with no further cause gives "msg" from the first.
                        String mensaje = (e.getCause().getCause() == null) ? e.getCause().getMessage() : e.getCause().getCause().getMessage();
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mensaje);
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.CardServiceException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.card_manager_service_error));
                        break;
                    // Both token exceptions fall through to one branch that ends the session: the
                    // notice title, then an action that clears local state and returns to login.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.TokenRefrshInvalidException":
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.TokenExpireException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),mActivity.getResources().getString(R.string.error_token_time_out), () -> {
                            // Tokens are deleted and the folder removed before LoginActivity
                            // starts, so the login screen begins without the old session data.
                            CommonUtils.deleteTokens(mActivity);
                            CommonUtils.deleteFolder();
                            Intent intent = new Intent(mActivity,LoginActivity.class);
                            // Only a non-null qrCode without a leading "+" is passed on. Example:
                            // a scanned code "ABC" reaches login as the "qrCode" extra, while
                            // "+123" is taken as a phone number and dropped.
                            if (qrCode!=null && !qrCode.startsWith("+"))
                                intent.putExtra("qrCode", qrCode);
                            mActivity.startActivity(intent);
                            // Finishing the current Activity keeps the user from going back to a
                            // screen that needs the expired session.
                            mActivity.finish();
                        });
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ServerErrorException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_connection));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.OrderPaymentExceptions":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_order_payment));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.OrderNotFundExceptions":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_order_payment));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.OrderDetailsErrorException":
                        // Returns to a new Dashboard (Home): the task is cleared, as the order
                        // screen is inside the single-task Dashboard itself.
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_order_detail), () -> {
                            // NEW_TASK together with CLEAR_TASK empties the task before the
                            // Dashboard starts. The finish() that follows also closes this
                            // Activity if it lives outside that task.
                            mActivity.startActivity(new Intent(mActivity, Dashboard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            mActivity.finish();
                        });
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.OrderAlreadyPaidExceptions":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_order_paid));
                        break;
                    // Recaptcha failures and failed validations share the registration
                    // verification message through fall-through.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.RecaptchaServiceException":
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NotSuccessValidationException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_verification_register));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NonExistentTransferException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.non_existent_transfer_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ProcessFaliudeException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_unprocessable));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.WalletNotExistException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_wallwet_non_exist));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NotFundException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_not_fund));
                        break;
                    // Notification delivery problems use the notification_method title. The same
                    // title is used for the two notification method cases further down.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.MessageLimitExceededException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notification_method),mActivity.getString(R.string.message_limit_exceeded));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.MobileNumberErrorException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_top_up_number_not_exist));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ConfirmBankTransferException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.adding_pending_bank_transfer_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.BankTransferAlreadyConfirmedException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.bank_transfer_already_confirmed));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ExpiredCreditCardException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.expired_credit_card_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.TopUpRefusedException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_top_up_refused));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.CreditCardPaymentErrorException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_credit_card_payment));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.FeesTooHighException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_fees_too_high));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NotificationMethodNonObtainable":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notification_method),mActivity.getString(R.string.error_notification_method_non_obtained));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NotificationServiceErrorException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notification_method),mActivity.getString(R.string.notification_service_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ValidationCodeErrorException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_validation_code));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.MerchantBlockedCardException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_blocked_merchant));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.InsufficientPermissionException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_insufficient_permission));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NotValidateUserException":
                        // After the unauthorized message, the action moves on only when qrCode
                        // holds a phone number in "+" form. With a null or non-"+" value, the
                        // modal closes and the current screen stays.
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_unauthorized_user), () -> {
                            if (qrCode!=null && qrCode.startsWith("+")){
                                // A valid number has exactly one "+", at position 0. Example:
                                // "+123" gives substring "123" with no "+", so it is saved.
                                // "+12+3" gives "12+3", so the format error is shown.
                                if (!qrCode.substring(1).contains("+")){
                                    // The phone is saved in PhoneUserLogin before
                                    // RegisterValidationCode starts, so that screen can read it.
                                    // The "resend" extra set to true goes with the Intent.
                                    new PhoneUserLogin(mActivity).set(qrCode);
                                    Intent loginIntent = new Intent(mActivity, RegisterValidationCode.class);
                                    loginIntent.putExtra("resend",true);
                                    mActivity.startActivity(loginIntent);
                                    mActivity.finish();
                                }else{
                                    String errorPhone = mActivity.getResources().getString(R.string.error_phone_format);
                                    // "#" in the error_phone_format text is replaced by the whole
                                    // qrCode. Example: a template "Bad number #" with "+12+3"
                                    // gives "Bad number +12+3". This second modal is shown on the
                                    // same Activity, which is not finished.
                                    GenericModalsUtils.showGenericModal(mActivity,titulo,errorPhone.replace("#",qrCode));
                                }
                            }
                        });
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.UnRegistredUserException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),mActivity.getString(R.string.error_unregistered_user));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NotSendSecurityCodeOnLoginException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_security_code_not_send));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.ExpireSecurityCodeException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),mActivity.getString(R.string.error_expire_security_code));
                        break;
                    // Both spellings of the missing security code exception lead to the same
                    // notice dialog.
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeNotFundException":
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeDoesNotExistException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),mActivity.getString(R.string.error_security_code_not_fund));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.OrderNotCorrectException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_order_not_correct));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.NonExistentCurrencyConfigurationException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_non_existent_currency_configuration));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.SelfP2PTransferException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.self_p2p_transfer_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.InvalidPhoneFormatException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.invalid_phone_format_exception));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.IncorrectSecurityCodeException":
                        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),mActivity.getString(R.string.error_incorrect_security_code));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.SendSmsErrorException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.send_sms_error));
                        break;
                    case "com.selvatro.sdkIslandPayConsumer.exceptions.BankAccountAlreadyExistException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_bank_account_already_exist));
                        break;
                    // Matches when the unwrapped cause is itself an HttpException. An example is
                    // an HttpException whose own cause is another HttpException, since the
                    // unwrapping at the top goes only one level deep.
                    case "com.selvatro.http.HttpException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_server_error));
                        break;
                    // A connection timeout from the Apache HTTP client shows the same timeout
                    // message as the no-response text check at the top.
                    case "org.apache.http.conn.ConnectTimeoutException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_connection_time_out));
                        break;
                    // A JSONException cause means a response body that could not be parsed, and it
                    // gets its own parser message.
                    case "org.json.JSONException":
                        GenericModalsUtils.showGenericModal(mActivity,titulo,mActivity.getString(R.string.error_json_parser));
                        break;
                    // Any class name not listed, including subclasses of listed exceptions, is
                    // logged with its full name and shown as the unregistered exception message.
                    // This is the same message used when there is no cause at all.
                    default:
                        CommonUtils.logger("PerformActionForException getSimpleName REVISAR EL PACKAGE=  "+ cause.getClass().getName());
                        GenericModalsUtils.showGenericModal(mActivity,titulo, mActivity.getString(R.string.unregistered_exception));
                        break;
                }
            }

        }
    }
}
