/*
 * Contract for changing a user's notification type; the result carries no data beyond the call
 * completing.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.notifications;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface EditNotificationMethodUseCaseInterface {
     VoidEntity get(String user_id, String notification_type) throws RuntimeException, HttpException;
}
