/*
 * Declares the call that fetches a user's internal card data by user id, returning a
 * RevoluCardIdentificationMP.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardIdentificationMP;

public interface GetRevoluCardIdentificationMPInterface {
    RevoluCardIdentificationMP get(String userId) throws RuntimeException, HttpException;
}
