package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterBasic;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK Endpoint RegisterBasicEndpoint
 *
 *<p>
 *     Basic registration
 *     <ul>
 *         <li>Basic user registration</li>
 *     </ul>
 *<p>
 */
public class RegisterBasicEndpoint implements RegisterBasicInterface {

    /**
     * requesterAction
     */
    private RequesterAction requesterAction;

    /**
     * RegisterBasicEndpoint constructor
     * @param requesterAction RequesterAction
     */
    public RegisterBasicEndpoint(RequesterAction requesterAction) {
        // Not null-checked here; get dereferences it on every call.
        this.requesterAction = requesterAction;
    }

    /**
     * Implementation retrieve
     * @param name
     * <ul>
     *     <li>User name </li>
     * </ul>
     * @param surname
     * <ul>
     *     <li>User surname </li>
     * </ul>
     * @param pin
     * <ul>
     *     <li>Password, sent as "password" </li>
     * </ul>
     * @param phone
     * <ul>
     *     <li>User phone, sent as username and phone number </li>
     * </ul>
     * @param email
     * <ul>
     *     <li>User email </li>
     * </ul>
     * @param acceptDataGrant
     * <ul>
     *     <li>Data grant acceptance </li>
     * </ul>
     * @param acceptNotifyAndMarketing
     * <ul>
     *     <li>Acceptance of notifications and commercial information </li>
     * </ul>
     * @param acceptTermsAndConditions
     * <ul>
     *     <li>Acceptance of the terms and conditions </li>
     * </ul>
     * @param captchaToken
     * <ul>
     *     <li>Captcha token </li>
     * </ul>
     * @return An empty entity
     * @throws RuntimeException The entire response is interpreted in JSON, to obtain requested information.
     * @throws HttpException Exception return by http response, used to notify server error as server errors, or host
     * url unavailable, etc.
     */
    @Override
    public VoidEntity get(String name, String surname, String pin, String phone, String email,
                          Boolean acceptDataGrant, Boolean acceptNotifyAndMarketing, Boolean acceptTermsAndConditions,
                          String captchaToken) throws RuntimeException, HttpException {

        // All nine values pass through unchanged; any of them may be null, and the composer then
        // leaves that key out of the body.
        RegisterBasic registerBasic = new RegisterBasic(name, surname, pin, phone, email, acceptDataGrant, acceptNotifyAndMarketing,
                acceptTermsAndConditions, captchaToken );
        return  this.requesterAction.apply(registerBasic);
    }

    /**
     * RequesterAction
     * <ul>
     *     <li>Binds the request composer and the response interpreter of the registration</li>
     * </ul>
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RegisterBasic, VoidEntity> {

        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<RegisterBasic> requestComposer,
                               com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * RequestComposer compose
     * <ul>
     *     <li>Compose the request body with the data contained in the register class</li>
     * </ul>
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RegisterBasic> {

        @Override
        public Request compose(RegisterBasic registerBasic) {
            // Each key is written only when its value is non-null, so a missing value is absent
            // from the body instead of sent as JSON null.
            JSONObject object = new JSONObject();
            try {
                // Several keys differ from the field names: pin is sent as "password" and
                // accept_terms_and_conditions as "accept_terms".
                if (registerBasic.name != null) {
                    object.put("name", registerBasic.name);
                }
                if (registerBasic.surname != null) {
                    object.put("surname", registerBasic.surname);
                }
                if (registerBasic.pin != null) {
                    object.put("password", registerBasic.pin);
                }
                // The phone is written twice, as "username" and as "phone_number"; both keys
                // appear together or not at all.
                if (registerBasic.phone != null) {
                    object.put("username", registerBasic.phone);
                }
                if (registerBasic.phone != null) {
                    object.put("phone_number", registerBasic.phone);
                }
                if (registerBasic.email != null) {
                    object.put("email", registerBasic.email);
                }
                if (registerBasic.accept_data_grant != null) {
                    object.put("accept_data_grant", registerBasic.accept_data_grant);
                }
                if (registerBasic.accept_notify_and_marketing != null) {
                    object.put("accept_notify_and_marketing", registerBasic.accept_notify_and_marketing);
                }
                if (registerBasic.accept_terms_and_conditions != null) {
                    object.put("accept_terms", registerBasic.accept_terms_and_conditions);
                }
                if (registerBasic.captcha_token != null) {
                    object.put("captcha_token", registerBasic.captcha_token);
                }
                // The password is left out of the logged parameters
                JSONObject loggedParams = new JSONObject(object.toString());
                // The copy is made by re-parsing the serialized body, so removing "password" here
                // leaves the request body untouched.
                loggedParams.remove("password");
                SpyPrintln.systemOutPrintLNSimple("params: " + loggedParams);
            } catch(JSONException e) {
                // A JSONException is only printed; the request is still sent with whatever keys
                // were put before the failure.
                e.printStackTrace();
            }

            // Sent to "consumers" with the JSON body; the response carries nothing the SDK reads
            // back.
            return new BaseRequest(
                    "consumers",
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
            // Runs before the status check, so failed registration responses reach it too.
            SpyPrintln.systemOutPrintLN(response, "RegisterBasic");
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            // On success nothing is parsed from the response; callers only learn that no exception
            // was raised.
            return new VoidEntity();
        }
    }
}
