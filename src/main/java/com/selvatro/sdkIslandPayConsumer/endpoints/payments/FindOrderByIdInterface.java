/*
 * Contract for fetching an order whose path prefix is chosen by the caller's call type.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.payments;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.OrderInfo;

public interface FindOrderByIdInterface {
    OrderInfo get(String call_type, String order_id) throws RuntimeException, HttpException;
}
