/*
 * Contract for fetching the refund reference code tied to a transaction code, implemented by
 * ConsumerRefundTransactionsEndpoint.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.refunds;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.RefundCodeReference;

public interface ConsumerRefundTransactionsInterface {
    RefundCodeReference get(String transactionCodeRefund) throws RuntimeException, HttpException;
}
