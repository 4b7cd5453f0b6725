/*
 * Contract for looking up consumer profiles by a list of phone numbers; FriendsConsumerEndpoint
 * implements it.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.friends;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;

import java.util.List;

public interface FriendsConsumerInterface {

    List<BasicConsumer> get(List<String> phoneList) throws RuntimeException, HttpException;

}
