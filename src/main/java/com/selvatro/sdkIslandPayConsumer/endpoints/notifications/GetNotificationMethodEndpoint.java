/*
 * Reads a user's notification method from the consumer notification_service resource. get wraps
 * the id in a UserId and passes it to the RequesterAction. The nested RequestComposer builds the
 * resource path with an empty JSON body. The nested ResponseInterpreter checks the status and
 * parses the reply with ResponseParser.getNotificationMethod.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.notifications;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.NotificationMethod;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class GetNotificationMethodEndpoint implements GetNotificationMethodUseCaseInterface {

    private RequesterAction requesterAction;

    public GetNotificationMethodEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    public NotificationMethod get(String user_id) throws RuntimeException, HttpException {
        return this.requesterAction.apply(new UserId(user_id));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<NotificationMethod>{
        public NotificationMethod interpret(Response response) throws IllegalArgumentException{
            // Runs before the status check, so failed responses reach it as well.
            SpyPrintln.systemOutPrintLN(response, "GetNotificationMethod");
            // For a non-success status ExceptionFilter gets the response; parsing below happens
            // only if that call returns normally.
            if(!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response); //check error type
            return ResponseParser.getNotificationMethod(response);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<UserId>{
        public Request compose(UserId userId){
            // Nothing is added to this object, so the body sent is always "{}".
            JSONObject obj = new JSONObject();

            // Same path the edit endpoint builds, e.g. "consumer/u1/notification_service" for id
            // "u1"; only the body differs between the two.
            String resource = "consumer" + "/" + userId.userId + "/" + "notification_service";
            // The third BaseRequest argument is a new, empty raw HashSet, as in the other
            // endpoints.
            Request r = new BaseRequest(resource, obj.toString(), new HashSet());
            return r;
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<UserId, NotificationMethod>{
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<UserId> requestComposer, com.selvatro.http.actions.ResponseInterpreter<NotificationMethod> responseInterpreter){
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
