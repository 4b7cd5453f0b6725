/*
 * Contract for requesting a security code: user name and notification type in, an empty VoidEntity
 * out.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public abstract interface SecurityCodeInterface {
    VoidEntity get(String user_name, String notification_type) throws RuntimeException, HttpException;
}
