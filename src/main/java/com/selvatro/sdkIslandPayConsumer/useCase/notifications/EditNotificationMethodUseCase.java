/*
 * Passes a user id and a notification type from a NotificationMethodEdit entity to its endpoint
 * and returns the endpoint's empty result inside a Response. It has the same Request, execute and
 * Response shape as the other use cases here: the endpoint is injected once, and each execute
 * makes exactly one endpoint call.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.notifications;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.notifications.EditNotificationMethodUseCaseInterface;
import com.selvatro.sdkIslandPayConsumer.entities.NotificationMethodEdit;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class EditNotificationMethodUseCase implements UseCase<EditNotificationMethodUseCase.Request, EditNotificationMethodUseCase.Response> {
    private EditNotificationMethodUseCaseInterface endpoint;

    public EditNotificationMethodUseCase(EditNotificationMethodUseCaseInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public EditNotificationMethodUseCase.Response execute(EditNotificationMethodUseCase.Request request) {
        VoidEntity result;
        try {
            // Arguments go in the order user_id, then notification_type. On failure the catch
            // below throws a RuntimeException with the HttpException as its cause, so no Response
            // is built.
            result = endpoint.get(
                    request.notificationMethodEdit.user_id,
                    request.notificationMethodEdit.notification_type);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new EditNotificationMethodUseCase.Response(result);
    }
    public static class Request {
        public NotificationMethodEdit notificationMethodEdit;
        public Request(NotificationMethodEdit notificationMethodEdit){
            this.notificationMethodEdit = notificationMethodEdit;
        }
    }
    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity){
            this.voidEntity = voidEntity;
        }
    }
}
