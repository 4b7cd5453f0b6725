/*
 * Declares the call that sets a new status on one of a user's cards, identified by user id and
 * card id.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface ChangeStatusRevoluCardInterface {
    VoidEntity get(String userId, String revoluCardId, String status) throws RuntimeException, HttpException;
}
