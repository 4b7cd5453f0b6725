/*
 * Contract for setting a user's card security code; it returns a VoidEntity because the operation
 * yields no data.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface RevoluCardCreateSecurityCodeInterface {
    VoidEntity get(UserId userId, String code)throws RuntimeException, HttpException;
}
