/*
 * Contract for looking up a single operation by its id and returning its details.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.payments;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.OperationInfo;

public interface FindOperationByIdInterface {
    OperationInfo get(String operation_id) throws RuntimeException, HttpException;
}
