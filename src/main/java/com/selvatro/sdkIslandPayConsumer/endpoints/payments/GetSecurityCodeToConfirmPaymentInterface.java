/*
 * Contract for requesting a security code for a username, flagged as for a payment or not.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.payments;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface GetSecurityCodeToConfirmPaymentInterface {
    VoidEntity get(String username, Boolean is_payment) throws RuntimeException, HttpException;
}
