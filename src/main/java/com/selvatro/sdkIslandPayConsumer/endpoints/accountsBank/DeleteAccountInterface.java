/*
 * Deletes a bank account by its integer id, returning an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface DeleteAccountInterface {
    VoidEntity get(Integer id) throws RuntimeException, HttpException;
}
