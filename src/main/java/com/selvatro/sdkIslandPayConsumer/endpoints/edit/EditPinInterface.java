/*
 * Declares the call that replaces pin with newPin, in that order, and returns a VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface EditPinInterface {

    VoidEntity get(final String pin, final String newPin) throws RuntimeException, HttpException;
}
