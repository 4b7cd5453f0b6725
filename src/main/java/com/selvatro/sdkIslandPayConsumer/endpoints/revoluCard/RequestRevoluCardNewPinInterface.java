/*
 * Contract for requesting a new PIN for a card identified by user id and card id, with the PIN to
 * send.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.CardRequestPin;

public interface RequestRevoluCardNewPinInterface {
    CardRequestPin get(String userId, String revoluCardId, String pin)throws RuntimeException, HttpException;
}
