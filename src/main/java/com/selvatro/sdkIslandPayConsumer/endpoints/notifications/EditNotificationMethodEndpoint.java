/*
 * Sends a user's chosen notification type to the consumer notification_service resource and yields
 * an empty result on success. get wraps the caller's two strings in a NotificationMethodEdit and
 * hands it to a RequesterAction. That action is built from a requester, a RequestComposer and a
 * ResponseInterpreter. The nested composer and interpreter here turn the entity into a Request and
 * turn a Response back into a VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.notifications;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.NotificationMethodEdit;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;
import org.json.JSONObject;

public class EditNotificationMethodEndpoint implements EditNotificationMethodUseCaseInterface {

    /**
     * Assigned only in the constructor; every call to get goes through this action.
     */
    private RequesterAction requesterAction;

    public EditNotificationMethodEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String user_id, String notification_type) throws RuntimeException, HttpException{
        return this.requesterAction.apply(new NotificationMethodEdit(user_id, notification_type));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity>{
        public VoidEntity interpret(Response response) throws IllegalArgumentException{
            SpyPrintln.systemOutPrintLN(response, "EditNotificationMethod");
            // A non-success status is passed to ExceptionFilter; the VoidEntity below is returned
            // only if that call returns normally.
            if(!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response); //check error type
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<NotificationMethodEdit>{
        /**
         * Lets a checked exception from JSONObject.put leave compose even though its signature
         * declares none.
         */
        @SneakyThrows
        public Request compose(NotificationMethodEdit notificationMethodEdit){
            JSONObject obj = new JSONObject();
            // A null type is left out, so the body is then just "{}".
            if(notificationMethodEdit.notification_type != null) obj.put("notification_type", notificationMethodEdit.notification_type);

            // For user_id "u1" this gives "consumer/u1/notification_service"; a null id becomes
            // the text "null" in the path.
            String resource = "consumer" + "/" + notificationMethodEdit.user_id + "/" + "notification_service";
            Request r = new BaseRequest(resource, obj.toString(), new HashSet());
            return r;
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<NotificationMethodEdit, VoidEntity>{
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<NotificationMethodEdit> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter){
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
