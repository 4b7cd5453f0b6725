/*
 * Contract for listing a user's cards: takes a UserId and returns a List of RevoluCardInfo, or
 * throws HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;

import java.util.List;

public interface RevoluCardInfoInterface {
    List<RevoluCardInfo> get(UserId userId) throws RuntimeException, HttpException;
}
