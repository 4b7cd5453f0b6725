/*
 * Turns an error HTTP response into a domain exception. The body is parsed as JSON, and its error
 * and description strings pick the exception together with the status code and a caller-given type
 * naming the operation. Within a status, error-name checks run before type checks, so a matching
 * error name wins. Several cases rely on switch fall-through: after
 * ExceptionsParser.exceptionParserFromBody is called, a return without throwing drops control into
 * the next case, which throws. An unlisted status goes only to that parser, so the method can
 * return normally there.
 */
package com.selvatro.sdkIslandPayConsumer.utils.filters;

import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.exceptions.ApiCashlessErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.BlockedCardException;
import com.selvatro.sdkIslandPayConsumer.exceptions.CreditCardPaymentErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.InsufficientPermissionException;
import com.selvatro.sdkIslandPayConsumer.exceptions.InvalidRequestException;
import com.selvatro.sdkIslandPayConsumer.exceptions.KycForbiddenException;
import com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceGatewayException;
import com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceNotImplementedException;
import com.selvatro.sdkIslandPayConsumer.exceptions.KycServiceUnexistingConfigurationException;
import com.selvatro.sdkIslandPayConsumer.exceptions.LimitAttemptsExeededException;
import com.selvatro.sdkIslandPayConsumer.exceptions.MerchantBlockedCardException;
import com.selvatro.sdkIslandPayConsumer.exceptions.MobileNumberErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NotFundException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NotSendSecurityCodeOnLoginException;
import com.selvatro.sdkIslandPayConsumer.exceptions.OrderDetailsErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.ProcessFaliudeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.ReachServiceException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SendSmsErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.TopUpRefusedException;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnavailableGatewayException;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnexpectedErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.ValidateAnswersSecurityQuestionsException;
import com.selvatro.sdkIslandPayConsumer.exceptions.ValidationCodeErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException;
import com.selvatro.sdkIslandPayConsumer.exceptions.VisaInternalErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.WrongIBANFormatException;
import com.selvatro.sdkIslandPayConsumer.exceptions.WrongSWIFTFormatException;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;

import org.json.JSONObject;

public class ExceptionFilter {

    public static void exceptionFilterForStatusCode(Response response) {
         // No type test matches "no_type", so type-dependent statuses take their generic result;
         // for example, a 422 with an unknown error name throws ProcessFaliudeException.
         exceptionFilterForStatusCode(response,"no_type");
    }

    public static void exceptionFilterForStatusCode(Response response, final String type) {
        try {
            SpyPrintln.systemOutPrintLNSimple("exceptionFilterForStatusCode==  " + response.getStatusCode());
            SpyPrintln.systemOutPrintLNSimple("exceptionFilterFor type==  " + type);
            SpyPrintln.systemOutPrintLNSimple("exceptionFilterForBODY==  " + response.getBody());
            // The body must be a JSON object with string error and description keys, even for
            // statuses that never read them; otherwise a JSONException is thrown before the switch
            // is reached.
            final JSONObject error = new JSONObject(response.getBody());
            final String errorName = error.getString("error");
            final String description = error.getString("description");
            // additional_data is optional and becomes "" when absent; only the 307 case uses it.
            final String additional_data =  error.has("additional_data") ?error.getString("additional_data"):"" ;
            switch (response.getStatusCode()) {
                case 401:
                    // No break follows, so if the parser returns, the 404 case throws
                    // NotFundException.
                    ExceptionsParser.exceptionParserFromBody(response.getBody());
                case 404:
                    throw new NotFundException();
                case 500:
                    // Maps internal error names: both pdf_sign_error and kyc_parse_date give
                    // VisaInternalErrorException, and any unlisted name gives
                    // UnexpectedErrorException.
                    switch (errorName) {
                        case "template_configuration_error":
                            throw new ReachServiceException();
                        case "pdf_sign_error":
                        case "kyc_parse_date":
                            throw new VisaInternalErrorException();
                        case "service_not_implemented_exception_error":
                            throw new KycServiceNotImplementedException();
                        default:
                             throw new UnexpectedErrorException();
                    }
                case 422:
                    if(errorName.equals("cashless_error")) throw new ApiCashlessErrorException(description);
                    if(errorName.equals("card_blocked")) throw new BlockedCardException();
                    // Both the error name and the exact description must match, for example
                    // unprocessable_entity with "item not found".
                    if(errorName.equals("unprocessable_entity") && description.equals("item not found")) throw new MerchantBlockedCardException();
                    if(errorName.equals("card_service_non_processable_error")) throw new VisaInternalErrorException();
                    if(type.equals("ValidateAnswersSecurityQuestions")) throw new ValidateAnswersSecurityQuestionsException();
                    // Every type except EditPin throws here. EditPin goes to the parser and, if
                    // that returns, falls into 423 and throws LimitAttemptsExeededException.
                    if(!type.equals("EditPin")) {
                        if (type.equals("CheckPinResetValidation")) {
                            throw new ValidationCodeErrorException();
                        } else if(type.equals("TopUpMobileWithCreditCard")){
                            throw new CreditCardPaymentErrorException();
                        }else {throw new ProcessFaliudeException();}
                    }
                    ExceptionsParser.exceptionParserFromBody(response.getBody());
                case 423:
                    throw new LimitAttemptsExeededException();
                case 409:
                    // Unlisted types, and TopUpMobileCreate without "Topup refused" in its
                    // description, leave the inner switch and reach the parser.
                    switch (type) {
                        case "RegisterValidationCode":
                            throw new ValidationCodeErrorException();
                        case "TopUpMobileInfo":
                            throw new MobileNumberErrorException();
                        case "TopUpMobileCreate":
                            if(description.contains("Topup refused"))throw new TopUpRefusedException();
                            break;
                        case "FindOperationById":
                        case "FindOrderById":
                            throw new OrderDetailsErrorException();
                    }
                    ExceptionsParser.exceptionParserFromBody(response.getBody());
                    // unresolved conflicts end in the permission checks below
                case 403:
                    // Reached directly for 403 and by fall-through from 409; any error name other
                    // than the two checked gives InsufficientPermissionException.
                    if(errorName.equals("kyc-service_unexisting_configuration_exception_error")) throw new KycServiceUnexistingConfigurationException();
                    if(errorName.equals("kyc_forbidden_error")) throw new KycForbiddenException();
                    throw new InsufficientPermissionException();
                case 502:
                    // Gateway failures; an unknown error name gives ReachServiceException.
                    switch (errorName) {
                        case "card_service_edit_password_error":
                            throw new VisaInternalErrorException();
                        case "kyc_service_timeout":
                            throw new KycServiceGatewayException();
                        case "card_service_send_sms":
                            throw new SendSmsErrorException();
                        default:
                            throw new ReachServiceException();
                    }
                case 400:
                    // The IBAN and SWIFT format errors apply only to the two account types, while
                    // the missing-code check applies to every type; for example, type no_type with
                    // description "missing code param" throws NotSendSecurityCodeOnLoginException.
                    if((type.equals("AddNewAcconut") || type.equals("EditAcconut")) && description.equals("Wrong IBAN format") )throw new WrongIBANFormatException();
                    if((type.equals("AddNewAcconut") || type.equals("EditAcconut")) && description.equals("Wrong Bic/swift format") )throw new WrongSWIFTFormatException();
                    if(description.equals("missing code param")) throw new NotSendSecurityCodeOnLoginException();
                    throw new InvalidRequestException();
                case 503:
                    throw new UnavailableGatewayException();
                case 307:
                    // Carries additional_data to the caller, or "" when the body lacks it.
                    throw new VisaAuthenticationCodeRequiredException(additional_data);
                default:
                    // An unlisted status depends only on the parser, since nothing after the
                    // switch throws.
                    ExceptionsParser.exceptionParserFromBody(response.getBody());
            }
        } catch (Throwable $ex) {
            // Catches both the domain exceptions thrown above and JSON errors, and rethrows each
            // unchanged, so callers see them without checked declarations.
            throw lombok.Lombok.sneakyThrow($ex);
        }
    }

}
