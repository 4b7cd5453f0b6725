/*
 * Turns the JSON body of a failed service response into a typed exception. The body's "error"
 * string is matched against a fixed table of codes, and each code throws one exception class; some
 * codes share a class. Two codes also look inside "description" to pick a more specific class, and
 * one passes "additional_data" into its exception. The single static method has no return value.
 * Apart from a field that cannot be read as a string, every path ends in a thrown exception: a
 * malformed body, a missing "error" key, a known code or an unknown one.
 */
package com.selvatro.sdkIslandPayConsumer.utils.filters;

import com.selvatro.sdkIslandPayConsumer.exceptions.AlreadyExistentWalletCurrencyException;
import com.selvatro.sdkIslandPayConsumer.exceptions.BankAccountAlreadyExistException;
import com.selvatro.sdkIslandPayConsumer.exceptions.BankTransferAlreadyConfirmedException;
import com.selvatro.sdkIslandPayConsumer.exceptions.BlockedUserException;
import com.selvatro.sdkIslandPayConsumer.exceptions.CardServiceException;
import com.selvatro.sdkIslandPayConsumer.exceptions.CardServiceUserNotFundErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.ConfirmBankTransferException;
import com.selvatro.sdkIslandPayConsumer.exceptions.ConfirmTopUpErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.CreateWalletReferenceException;
import com.selvatro.sdkIslandPayConsumer.exceptions.CredentialsErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.CreditCardVisaNotFundExceptions;
import com.selvatro.sdkIslandPayConsumer.exceptions.CurrencyCalculateException;
import com.selvatro.sdkIslandPayConsumer.exceptions.EmitterAmountLimitException;
import com.selvatro.sdkIslandPayConsumer.exceptions.EmitterOperationLimitException;
import com.selvatro.sdkIslandPayConsumer.exceptions.ExceptionUnregistered;
import com.selvatro.sdkIslandPayConsumer.exceptions.ExpireSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.ExpiredCreditCardException;
import com.selvatro.sdkIslandPayConsumer.exceptions.FeesTooHighException;
import com.selvatro.sdkIslandPayConsumer.exceptions.FullRefundPaidExceptions;
import com.selvatro.sdkIslandPayConsumer.exceptions.IncompatibleCurrenciesException;
import com.selvatro.sdkIslandPayConsumer.exceptions.IncorrectPasswordException;
import com.selvatro.sdkIslandPayConsumer.exceptions.IncorrectSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.InsuficientFundsExceptions;
import com.selvatro.sdkIslandPayConsumer.exceptions.InvalidOldPinException;
import com.selvatro.sdkIslandPayConsumer.exceptions.InvalidPhoneFormatException;
import com.selvatro.sdkIslandPayConsumer.exceptions.InvalidSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceConnectionException;
import com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceGatewayException;
import com.selvatro.sdkIslandPayConsumer.exceptions.KycValidationException;
import com.selvatro.sdkIslandPayConsumer.exceptions.LimitAttemptsExeededException;
import com.selvatro.sdkIslandPayConsumer.exceptions.MessageLimitExceededException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NonCoincidentWalletCurrencyException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NonExistentCurrencyConfigurationException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NonExistentTransferException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NonExistentValidationTokenException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NotSuccessValidationException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NotValidateUserException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NotificationMethodNonObtainable;
import com.selvatro.sdkIslandPayConsumer.exceptions.NotificationServiceErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.OperationNotPermittedException;
import com.selvatro.sdkIslandPayConsumer.exceptions.OrderAlreadyPaidExceptions;
import com.selvatro.sdkIslandPayConsumer.exceptions.OrderNotCorrectException;
import com.selvatro.sdkIslandPayConsumer.exceptions.OrderNotFundExceptions;
import com.selvatro.sdkIslandPayConsumer.exceptions.OrderPaymentExceptions;
import com.selvatro.sdkIslandPayConsumer.exceptions.RecaptchaServiceException;
import com.selvatro.sdkIslandPayConsumer.exceptions.RecipientAmountLimitException;
import com.selvatro.sdkIslandPayConsumer.exceptions.RecipientOperationLimitException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeDoesNotExistException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeNotFundException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SelfP2PTransferException;
import com.selvatro.sdkIslandPayConsumer.exceptions.TokenExpireException;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnRegistredUserException;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnavailableGatewayException;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnexistingSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.UserAlreadyExistsExceptions;
import com.selvatro.sdkIslandPayConsumer.exceptions.UserIsAlreadyActivatedException;
import com.selvatro.sdkIslandPayConsumer.exceptions.UserNameNonExistException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCreatedRequiredException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaBlockedException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaInternalErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaKycIncompleteOrWrongException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaOrderProcessingException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaSecurityCodeAlreadyCreatedException;
import com.selvatro.sdkIslandPayConsumer.exceptions.WalletConfigurationDoesNotExistException;
import com.selvatro.sdkIslandPayConsumer.exceptions.WalletDoesNotBelongToUserException;
import com.selvatro.sdkIslandPayConsumer.exceptions.WalletNotExistException;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

public class ExceptionsParser {

     /**
     * A partir de una respuesta erronea a una consulta verifica cual es el error devuelto y lanza la correspondiente
     * exception
     *
     * @param json: String con el cuerpo de la respuesta con una respuesta al servicio RESET
     */
    @SneakyThrows
    public static void exceptionParserFromBody(String json) {

            // Parsing happens outside the try block. A body that is not a JSON object makes this
            // constructor throw JSONException, which is unchecked in org.json, so it reaches the
            // caller instead of being printed and swallowed like the field reads below.
            JSONObject jsonObject = new JSONObject(json);

            // The catch below covers only the field reads. If "error" cannot be read as a string,
            // the stack trace is printed and the method returns without throwing anything.
            try {
                // A body without an "error" key, for example {"message":"x"}, skips the whole
                // table and goes to the else branch, which ends in ExceptionUnregistered rather
                // than a normal return. When the key is present, its value is first passed to
                // SpyPrintln so the code is logged before the switch throws.
                if (jsonObject.has("error")){
                    //MOSTRAR ERROR
                    SpyPrintln.systemOutPrintLNSimple("BODY ERROR== "+ jsonObject.getString("error"));

                    // The code is read a second time into a local for the switch. getString
                    // returns a String or throws, so the string switch never receives null.
                    String error = jsonObject.getString("error");
                    // "description" is optional and defaults to an empty string, so the mapped
                    // exception is still raised when it is missing.
                    String errorDescription = jsonObject.optString("description", "");
                    // Only the card_service_authentication_code_required branch uses this value.
                    // An absent key gives an empty string. A present but non-string value makes
                    // getString throw, and the catch below then ends the method.
                    String additionalData =jsonObject.has("additional_data")?jsonObject.getString("additional_data"):"";

                    // Matching is exact and case-sensitive, so "Invalid_Grant" or a code with
                    // trailing spaces lands in default. Several labels fall through to a shared
                    // throw, so one exception class can stand for more than one server code. A
                    // code without its own case surfaces as ExceptionUnregistered.
                    switch (error){
                        // invalid_grant is reported as UnRegistredUserException. invalid_client
                        // has its own mapping further down, to CredentialsErrorException.
                        case "invalid_grant":
                            throw new UnRegistredUserException();
                        case "unexisting_wallet_service":
                            throw new WalletNotExistException();
                        // Both spellings of the missing-user code throw the same class, so callers
                        // cannot tell them apart.
                        case "non_existent_username":
                        case "non_existent_user":
                            throw new UserNameNonExistException();
                        case "user_non_obtainable_exception":
                            throw new NotificationMethodNonObtainable();
                        case "user_inactive":
                            throw new NotValidateUserException();
                        // unauthorized_client is mapped to TokenExpireException, not to the
                        // credentials exception used for invalid_client.
                        case "unauthorized_client":
                            throw new TokenExpireException();
                        case "adding_pending_refund_error":
                            throw new FullRefundPaidExceptions();
                        case "credit_card_not_found":
                            throw new CreditCardVisaNotFundExceptions();
                        case "self_p2p_transfer_error":
                            throw new SelfP2PTransferException();
                        // Two KYC-related codes share one Visa exception. Neither reads
                        // description or additional_data.
                        case "incomplete_profile":
                        case "kyc_user_not_completed":
                            throw new VisaKycIncompleteOrWrongException();
                        // Three different server conditions are folded into
                        // VisaInternalErrorException, so the specific cause is not passed on.
                        // phone_not_valid lands here, while invalid_phone_format_exception further
                        // down has its own class.
                        case "duplicated_user_exception_card_service":
                        case "phone_not_valid":
                        case "country_code_not_found_exception":
                            throw new VisaInternalErrorException();
                        case "user_card_order_already_processing":
                            throw new VisaOrderProcessingException();
                        case "duplicated":
                            throw new UserAlreadyExistsExceptions();
                        // This code maps to InvalidOldPinException, while incorrect_password
                        // further down maps to IncorrectPasswordException. Which class the caller
                        // sees depends only on the text the server sends.
                        case "incorrect_username_or_password":
                            throw new InvalidOldPinException();
                        // Each order code is accepted with and without the "_error" suffix, and
                        // both forms throw the same class.
                        case "order_not_found_error":
                        case "order_not_found":
                            throw new OrderNotFundExceptions();
                        case "order_already_paid_error":
                        case "order_already_paid":
                            throw new OrderAlreadyPaidExceptions();
                        case "order_payment":
                        case "order_payment_error":
                            throw new OrderPaymentExceptions();
                        case "incorrect_security_code":
                            throw new IncorrectSecurityCodeException();
                        case "incorrect_password":
                            throw new IncorrectPasswordException();
                        // These two codes contain hyphens and must match the server's text
                        // character for character.
                        case "kyc-service_connection_exception_error":
                            throw new KycServiceConnectionException();
                        case "kyc-service_gateway_exception_error":
                            throw new KycServiceGatewayException();
                        case "operation_not_permitted":
                            // The substring checks run in a fixed order and the first match wins.
                            // A description such as "RECIPIENT_OPERATION_NUMBER_EXCEEDED,
                            // EMITTER_AMOUNT_LIMIT_EXCEEDED" throws
                            // RecipientOperationLimitException, and the emitter checks are never
                            // reached.
                            if (errorDescription.contains("RECIPIENT_AMOUNT_LIMIT_EXCEEDED")){
                                throw new RecipientAmountLimitException();
                            }
                            if (errorDescription.contains("RECIPIENT_OPERATION_NUMBER_EXCEEDED")){
                                throw new RecipientOperationLimitException();
                            }
                            if (errorDescription.contains("EMITTER_OPERATION_NUMBER_EXCEEDED")){
                                throw new EmitterOperationLimitException();
                            }
                            if (errorDescription.contains("EMITTER_AMOUNT_LIMIT_EXCEEDED")){
                                throw new EmitterAmountLimitException();
                            }
                            // Reached when the description names none of the four limits. A
                            // missing "description" becomes "", which contains none of them, so it
                            // lands here.
                            throw new OperationNotPermittedException();

                        case "unexisting_security_code":
                            throw new UnexistingSecurityCodeException();
                        case "expired_security_code":
                            throw new ExpireSecurityCodeException();
                        case "user_already_activated":
                            throw new UserIsAlreadyActivatedException();
                        case "blocked_user":
                            throw new BlockedUserException();
                        // This label is the three-character string "423", compared as text like
                        // every other case.
                        case "423":
                            throw new LimitAttemptsExeededException();
                        case "bank_account_already_exists":
                            throw new BankAccountAlreadyExistException();
                        case "card_service_user_not_found":
                            throw new CardServiceUserNotFundErrorException();
                        // security_code_not_found, unexisting_security_code and
                        // non_existent_validation_security_code each throw a different class
                        // despite their similar wording.
                        case "security_code_not_found":
                            throw new SecurityCodeNotFundException();
                        case "invalid_security_code":
                            throw new InvalidSecurityCodeException();
                        case "card_service_create_authentication_required":
                            throw new VisaAuthenticationCreatedRequiredException();
                        case "card_service_authentication_code_required":
                            // This is the only exception built with data. additionalData is passed
                            // as read, which is an empty string when the body has no
                            // "additional_data" key.
                            throw new VisaAuthenticationCodeRequiredException(additionalData);
                        case "card_service_authentication_code_already_created":
                            throw new VisaSecurityCodeAlreadyCreatedException();
                        case "card_service_authentication_user_blocked":
                            throw new VisaBlockedException();
                        case "insufficient_funds":
                        case "insufficient_funds_error":
                            // The fee check is a case-sensitive substring match on one exact
                            // English sentence. Any change to that wording makes the branch fall
                            // back to InsuficientFundsExceptions.
                            if (errorDescription.contains("The fee is too high for the transaction amount")){
                                throw new FeesTooHighException();
                            }
                            // Thrown for both insufficient-funds codes whenever the description
                            // lacks the fee sentence, including an empty or missing description.
                            throw new InsuficientFundsExceptions();
                        // A gateway failure on the wallet side gets its own class, separate from
                        // the card-manager gateway code grouped below.
                        case "wallet_gateway_error":
                            throw new UnavailableGatewayException();
                        case "invalid_client":
                            throw new CredentialsErrorException();
                        case "confirm_topup_error":
                            throw new ConfirmTopUpErrorException();
                        case "non_existent_currency_configuration":
                            throw new NonExistentCurrencyConfigurationException();
                        case "currency_calculate_error":
                            throw new CurrencyCalculateException();
                        case "wallet_does_not_belong_to_user":
                            throw new WalletDoesNotBelongToUserException();
                        case "non_coincident_wallet_currency":
                            throw new NonCoincidentWalletCurrencyException();
                        case "already_existent_currency_exception":
                            throw new AlreadyExistentWalletCurrencyException();
                        case "create_wallet_reference_exception":
                            throw new CreateWalletReferenceException();
                        case "wallet_configuration_does_not_exist":
                            throw new WalletConfigurationDoesNotExistException();
                        // non_existent_validation_security_code maps to
                        // SecurityCodeDoesNotExistException, not to the classes used for the other
                        // security-code codes above.
                        case "non_existent_validation_security_code":
                            throw new SecurityCodeDoesNotExistException();
                        case "incompatible_currencies_between_wallets":
                            throw new IncompatibleCurrenciesException();
                        case "order_not_correct":
                            throw new OrderNotCorrectException();
                        case "message_limit_exceeded":
                            throw new MessageLimitExceededException();
                        case "notification_service_error":
                            throw new NotificationServiceErrorException();
                        case "invalid_phone_format_exception":
                            throw new InvalidPhoneFormatException();
                        case "non_existent_validation_token":
                            throw new NonExistentValidationTokenException();
                        case "not_success_validation_exception":
                            throw new NotSuccessValidationException();
                        case "recaptcha_service_exception":
                            throw new RecaptchaServiceException();
                        case "expired_credit_card_error":
                            throw new ExpiredCreditCardException();
                        // Three card-manager and card-service codes share one generic class, so
                        // callers cannot tell which of them occurred.
                        case "card_manager_service_error":
                        case "card_manager_service_gateway":
                        case "card_service_non_processable_error":
                            throw new CardServiceException();
                        case "kyc_validation_error":
                            throw new KycValidationException();
                        case "non_existent_transfer_error":
                            throw  new NonExistentTransferException();
                        // A pending bank transfer failure and a duplicated external transaction
                        // are both reported as ConfirmBankTransferException. An already confirmed
                        // transfer is the one transfer case kept apart, below.
                        case "adding_pending_bank_transfer_error":
                        case "duplicated_external_transaction_error":
                            throw  new ConfirmBankTransferException();
                        case "bank_transfer_already_confirmed":
                            throw new BankTransferAlreadyConfirmedException();
                        default:
                            // Any code not listed above ends here. The no-argument constructor is
                            // used, so the unmatched code is not attached to the exception and
                            // appears only in the SpyPrintln output.
                            throw new ExceptionUnregistered();
                    }
                }else {
                    // Covers a parsed body without an "error" key, so it still produces an
                    // exception instead of a normal return.
                    throw new ExceptionUnregistered();
                }

            } catch (JSONException e1) {
                // The stack trace goes to standard error and nothing is rethrown.
                e1.printStackTrace();
            }
    }
}
