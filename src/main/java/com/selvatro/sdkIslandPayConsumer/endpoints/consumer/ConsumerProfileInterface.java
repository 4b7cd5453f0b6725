/*
 * Contract for loading the consumer profile: get takes a VoidEntity and returns the parsed
 * Consumer, or may raise HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.consumer;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.Consumer;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface ConsumerProfileInterface {
    Consumer get(VoidEntity consumerProfile) throws RuntimeException, HttpException;
}
