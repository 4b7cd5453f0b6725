/*
 * Looks up the notification method for one user id through its endpoint and returns it in a
 * Response. The Request holds a UserId entity whose inner userId field is the only value sent. The
 * object the endpoint returns is stored as given, with no checks.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.notifications;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.notifications.GetNotificationMethodUseCaseInterface;
import com.selvatro.sdkIslandPayConsumer.entities.NotificationMethod;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class GetNotificationMethodUseCase implements UseCase<GetNotificationMethodUseCase.Request, GetNotificationMethodUseCase.Response>{
    private GetNotificationMethodUseCaseInterface endpoint;

    public GetNotificationMethodUseCase(GetNotificationMethodUseCaseInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public GetNotificationMethodUseCase.Response execute(GetNotificationMethodUseCase.Request request) {
        NotificationMethod result;
        try {
            // A null Request or null UserId throws NullPointerException on this field read. An
            // HttpException is printed and rethrown as a RuntimeException, which ends execute
            // without a Response.
            result = endpoint.get(request.userId.userId);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new GetNotificationMethodUseCase.Response(result);
    }
    public static class Request {
        public UserId userId;
        public Request(UserId userId){
            this.userId = userId;
        }
    }
    public static class Response {
        public NotificationMethod notificationMethod;
        public Response(NotificationMethod notificationMethod){
            this.notificationMethod = notificationMethod;
        }
    }
}
