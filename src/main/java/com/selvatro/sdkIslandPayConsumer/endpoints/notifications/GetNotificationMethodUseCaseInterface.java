/*
 * Contract for fetching a user's notification method by user id, declaring HttpException for
 * failed calls.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.notifications;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.NotificationMethod;

public interface GetNotificationMethodUseCaseInterface {
    NotificationMethod get(String user_id) throws RuntimeException, HttpException;
}
