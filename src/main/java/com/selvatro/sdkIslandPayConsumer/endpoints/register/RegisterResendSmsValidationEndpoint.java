package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.ResendValidationCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * SDK Endpoint RegisterResendSmsValidationEndpoint
 *
 *<p>
 *     Verification Code Resend
 *     <ul>
 *         <li>Requests a new registration validation code for the given phone, with an optional captcha token</li>
 *     </ul>
 *<p>
 */
public class RegisterResendSmsValidationEndpoint implements RegisterResendSmsValidationInterface {

    /**
     * requesterAction
     */
    private RequesterAction requesterAction;

    /**
     * RegisterResendSmsValidationEndpoint constructor
     * @param requesterAction RequesterAction
     */
    public RegisterResendSmsValidationEndpoint(RequesterAction requesterAction) {
        // Not null-checked here; get dereferences it on every call.
        this.requesterAction = requesterAction;
    }

    /**
     * Implementation retrieve
     * @param phoneUser
     * <ul>
     *     <li>User phone </li>
     * </ul>
     * @param captchaToken
     * <ul>
     *     <li>Captcha token, left out of the request when null </li>
     * </ul>
     * @return An empty entity
     * @throws RuntimeException The entire response is interpreted in JSON, to obtain requested information.
     * @throws HttpException Exception return by http response, used to notify server error as server errors, or host
     * url unavailable, etc.
     */
    @Override
    public VoidEntity get(String phoneUser, String captchaToken) throws RuntimeException, HttpException {

        // The captcha token may be null; the composer then omits the query string entirely.
        ResendValidationCode resend = new ResendValidationCode(phoneUser, captchaToken);
        return  this.requesterAction.apply(resend);
    }

    /**
     * RequesterAction
     * <ul>
     *     <li>Binds the request composer and the response interpreter of the resend</li>
     * </ul>
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<ResendValidationCode, VoidEntity> {

        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<ResendValidationCode> requestComposer,
                               com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * RequestComposer compose
     * <ul>
     *     <li>Compose the request path with the URL-encoded phone and captcha token</li>
     * </ul>
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<ResendValidationCode> {

        @Override
        public Request compose(ResendValidationCode resendValidationCode) {
            JSONObject object = new JSONObject();
            // Kept in the path if encoding throws, so the request still goes out with this literal
            // instead of the phone.
            String phoneEncodUtf = "errorUrlEncode";
            // Empty default, so a null captcha token adds no query string to the path.
            String tokenEncodUtf = "";

            try {
                // Encoding keeps characters such as '+' and spaces from breaking the path, e.g.
                // "+34 600" becomes "%2B34%20600".
                phoneEncodUtf = URLEncoder.encode( resendValidationCode.phoneUser, "UTF-8").replace("+", "%20");
                if (resendValidationCode.captchaToken != null) {
                    // The token is encoded too, so characters such as '&' or '=' stay inside the
                    // single captcha_token value.
                    tokenEncodUtf = "?captcha_token=" + URLEncoder.encode(resendValidationCode.captchaToken, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                // Only printed, so the path falls back to the defaults set above.
                e.printStackTrace();
            }

            // For phone "600" with no token this gives
            // "consumer/600/resend_register_validation_code".
            String urlEndpoint= "consumer/" + phoneEncodUtf + "/resend_register_validation_code" + tokenEncodUtf;

            return new BaseRequest(
                    urlEndpoint,
                    object.toString(),
                    new HashSet<>()
            );
        }
    }

    /**
     * ResponseInterpreter interpret
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            // Runs before the status check, so failed responses reach it too.
            SpyPrintln.systemOutPrintLN(response, "RegisterResendSmsValidation");
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            // On success nothing is parsed from the response; callers only learn that no exception
            // was raised.
            return new VoidEntity();
        }
    }
}
