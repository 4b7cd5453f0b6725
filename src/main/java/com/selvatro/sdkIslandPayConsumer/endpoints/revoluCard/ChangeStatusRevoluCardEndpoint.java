/*
 * Sends a new status for one of a user's cards and returns an empty VoidEntity once the response
 * has been checked. get wraps user id, card id and status in a RevoluCardChangeStatus for the
 * RequesterAction. The nested RequestComposer addresses the card by path and carries the status in
 * the JSON body. ResponseInterpreter only checks the status code, so no response data reaches the
 * caller.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardChangeStatus;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ChangeStatusRevoluCardEndpoint implements ChangeStatusRevoluCardInterface {
    private RequesterAction requesterAction;
    public ChangeStatusRevoluCardEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    /**
     * The status is passed through as given, and a null status is handled when the body is built.
     */
    @Override
    public VoidEntity get(String userId, String revoluCardId, String status) throws RuntimeException, HttpException {
        return requesterAction.apply(new RevoluCardChangeStatus(userId, revoluCardId, status));
    }

    /**
     * Builds the same "consumer/{userId}/card/{cardId}" path as DeleteRevoluCardEndpoint, so the
     * two requests differ only in their body.
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RevoluCardChangeStatus> {

        @SneakyThrows
        @Override
        public Request compose(RevoluCardChangeStatus revoluCardChangeStatus){
            //Body
            JSONObject body = new JSONObject();
            // A null status leaves the body as "{}"; with status "active" it becomes
            // {"status":"active"}.
            if (revoluCardChangeStatus.status != null) {
                body.put("status", revoluCardChangeStatus.status);
            }

            //Headers
            HashSet headers = new HashSet();

            //Path
            String path = "consumer/" + revoluCardChangeStatus.userId + "/card/" + revoluCardChangeStatus.revoluCardId;

            // Return object
            return new BaseRequest(path, body.toString(), headers);
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(Response requestResponse) throws IllegalArgumentException {

            // Every response is logged under this label before the status check.
            SpyPrintln.systemOutPrintLN(requestResponse, "ChangeStatusRevoluCard");
            if (!ResponseParser.ifSuccess(requestResponse.getStatusCode())){
                // If the filter returns rather than throws, the method goes on to return an empty
                // VoidEntity just as on success.
                ExceptionFilter.exceptionFilterForStatusCode(requestResponse);
            }
            return new VoidEntity();
        }
    }

    /**
     * Binds the generic action to RevoluCardChangeStatus input and VoidEntity output.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RevoluCardChangeStatus, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<RevoluCardChangeStatus> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
