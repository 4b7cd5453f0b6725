/*
 * Contract for looking up a refund by its reference code, returning the refund's full
 * ConsumerRefundInfo.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.refunds;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.ConsumerRefundInfo;

public interface ConsumerRefundInfoStatusInterface {
    ConsumerRefundInfo get(String refundCodeReference)  throws RuntimeException, HttpException;
}
