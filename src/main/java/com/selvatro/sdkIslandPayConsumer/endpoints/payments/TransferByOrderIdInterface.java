/*
 * Contract for paying an order by id with a security code and a source wallet id.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.payments;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.OrderInfo;

public interface TransferByOrderIdInterface {
    OrderInfo get(String security_code, String order_id, String source_wallet_id) throws RuntimeException, HttpException;
}
