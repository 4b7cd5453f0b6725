/*
 * Takes a bank account's fields as separate arguments and returns an empty VoidEntity;
 * AddNewAccountEndpoint and EditAccountEndpoint both implement it.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface AddNewAccountInterface {
    VoidEntity get(Integer id, String name
            , String surname
            , String alias
            , String accounrNumber
            , String swift
            , String routing_number
            , String bankAccountProof
            , String status
            , Boolean isIban) throws RuntimeException, HttpException;
}
