/*
 * Declares the call that requests a physical card for a user id, with a language that may be null.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface CreateNewRevoluCardInterface {

    VoidEntity get(String userId, String lang) throws RuntimeException, HttpException;
}
