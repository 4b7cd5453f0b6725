/*
 * Contract for registering a user's card service from a user id and optional phone, prefix and
 * language; returns a RegisterInCardService or throws HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterInCardService;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;

public interface RegisterRevoluCardInterface {
     RegisterInCardService get(UserId userId, String phone, String prefix, String lang)throws RuntimeException, HttpException;
}
