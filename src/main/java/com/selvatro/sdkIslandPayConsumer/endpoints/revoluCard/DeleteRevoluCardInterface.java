/*
 * Declares the call that deletes the card with the given id from the given user, returning an
 * empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface DeleteRevoluCardInterface {
    VoidEntity get(String userId, String revoluCardId) throws RuntimeException, HttpException;

}
