/*
 * Contract for checking credentials: get takes a username and a password and returns a VoidEntity
 * that carries no data.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.checkPassword;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface CheckValidPasswordInterface {
    VoidEntity get(String user, String pass) throws RuntimeException, HttpException;
}
