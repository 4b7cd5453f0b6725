/*
 * Sends a profile-completion request: get packs its five arguments into a RegisterComplete and
 * hands it to the injected RequesterAction, which is built from a requester, a composer and an
 * interpreter. The nested RequestComposer turns the entity into a JSON body for the path
 * "me/profile". That body holds the address, the optional birth date, avatar and activity, up to
 * two security answers and a fixed status of ACTIVE. The nested ResponseInterpreter logs the
 * response, passes a non-success status to ExceptionFilter and otherwise returns an empty
 * VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterComplete;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK Endpoint RegisterCompleteEndpoint
 *
 *<p>
 *     Complete registration
 *     <ul>
 *         <li>User registration complete request</li>
 *     </ul>
 *<p>
 */
public class RegisterCompleteEndpoint implements RegisterCompleteInterface {

    /**
     * requesterAction
     */
    private RequesterAction requesterAction;

    /**
     * RegisterCompleteEndpoint constructor
     * @param requesterAction RequesterAction
     */
    public RegisterCompleteEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    /**
     * Implementation retrieve
     * @param address
     * <ul>
     *     <li>User address</li>
     * </ul>
     * @param birthDate
     * <ul>
     *     <li>User birth date</li>
     * </ul>
     * @param securityQuestionsList
     * <ul>
     *     <li>Answers to the security questions</li>
     * </ul>
     * @param avatar
     * <ul>
     *     <li>User avatar</li>
     * </ul>
     * @param activity
     * <ul>
     *     <li>User activity</li>
     * </ul>
     * @return An empty entity
     * @throws RuntimeException The entire response is interpreted in JSON, to obtain requested information.
     * @throws HttpException Exception return by http response, used to notify server error as server errors, or host
     * url unavailable, etc.
     */
    @Override
    public VoidEntity get(Address address, String birthDate, List<SecurityQuestions> securityQuestionsList,
                          String avatar, String activity) throws RuntimeException, HttpException {

        // Arguments pass through unchanged and null checks happen only in the composer, which
        // reads the fields of address and the size of securityQuestionsList directly, so both must
        // be non-null.
        RegisterComplete registerComplete = new RegisterComplete(address, birthDate, securityQuestionsList,
                avatar, activity);
        return  this.requesterAction.apply(registerComplete);
    }

    /**
     * RequesterAction
     * <ul>
     *     <li>Binds the request composer and the response interpreter of the registration</li>
     * </ul>
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RegisterComplete, VoidEntity> {

        /**
         * Only forwards the three collaborators to the generic superclass, fixing the input type
         * to RegisterComplete and the result type to VoidEntity.
         */
        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<RegisterComplete> requestComposer,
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
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RegisterComplete> {

        /**
         * Lombok's SneakyThrows lets checked exceptions raised while building the JSON leave
         * compose without a throws clause or a catch block.
         */
        @Override
        @SneakyThrows
        public Request compose(RegisterComplete registerComplete) {

            // All containers are created up front; the two answer objects are filled from the
            // first two list entries and only then placed in the array.
            JSONObject mainJson = new JSONObject();
            JSONObject objectAddress = new JSONObject();
            JSONObject objectSecurityAnswer_0 = new JSONObject();
            JSONObject objectSecurityAnswer_1 = new JSONObject();
            JSONArray arraySecurityAnswer = new JSONArray();

            // Each address field is written only when non-null, and street and zipCode are renamed
            // to street_name and zip_code; an address whose fields are all null still yields an
            // empty object.
            if (registerComplete.address.street != null) {
                objectAddress.put("street_name", registerComplete.address.street);
            }
            if (registerComplete.address.city != null) {
                objectAddress.put("city", registerComplete.address.city);
            }
            if (registerComplete.address.province != null) {
                objectAddress.put("province", registerComplete.address.province);
            }
            if (registerComplete.address.zipCode != null) {
                objectAddress.put("zip_code", registerComplete.address.zipCode);
            }
            if (registerComplete.address.country != null) {
                objectAddress.put("country", registerComplete.address.country);
            }

            // Both keys of an answer are guarded by the id check, so an entry with a null id
            // leaves its object empty, while a set id with a null answer adds just the id, because
            // org.json's put with a null value removes the key.
            if (registerComplete.securityQuestionsList.size()>=1) {
                if (registerComplete.securityQuestionsList.get(0).id != null) {
                    objectSecurityAnswer_0.put("id", registerComplete.securityQuestionsList.get(0).id);
                }
                if (registerComplete.securityQuestionsList.get(0).id != null) {
                    objectSecurityAnswer_0.put("answer", registerComplete.securityQuestionsList.get(0).answer);
                }
            }
            if (registerComplete.securityQuestionsList.size()>=2) {
                if (registerComplete.securityQuestionsList.get(1).id != null) {
                    objectSecurityAnswer_1.put("id", registerComplete.securityQuestionsList.get(1).id);
                }
                if (registerComplete.securityQuestionsList.get(1).id != null) {
                    objectSecurityAnswer_1.put("answer", registerComplete.securityQuestionsList.get(1).answer);
                }
            }

            // The first answer object is added even when the list is empty, giving [{}]; the
            // second is added only with two or more entries, and entries past the second are
            // ignored, so a list of three yields two objects.
            arraySecurityAnswer.put(objectSecurityAnswer_0);
            if (registerComplete.securityQuestionsList.size()>=2) {
                arraySecurityAnswer.put(objectSecurityAnswer_1);
            }

            // The address object is always written, even when it is empty.
            mainJson.put("address", objectAddress);


            // birth_date, avatar and activity are left out of the body when null rather than sent
            // as null values.
            if (registerComplete.birthDate != null) {
                mainJson.put("birth_date", registerComplete.birthDate);
            }
            if (registerComplete.avatar != null) {
                mainJson.put("avatar", registerComplete.avatar);
            }
            if (registerComplete.activity != null) {
                mainJson.put("activity", registerComplete.activity);
            }

            mainJson.put("security_answers", arraySecurityAnswer);
            // Every request sets the profile status to ACTIVE, whatever the input.
            mainJson.put("status","ACTIVE");

            return new BaseRequest(
                    "me/profile",
                    mainJson.toString(),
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
            // The response is logged before the status check, so failed calls are logged too.
            SpyPrintln.systemOutPrintLN(response, "RegisterComplete");
            // Non-success statuses go to ExceptionFilter; if it returns without throwing, an empty
            // VoidEntity is still returned, just as on success, since the body is never parsed.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return new VoidEntity();
        }
    }
}
