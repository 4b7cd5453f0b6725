/*
 * Declares the call that sends a FirebaseId and returns an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.FirebaseId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface EditFireBasePushIdInterface {

    VoidEntity get(final FirebaseId firebaseId) throws RuntimeException, HttpException;
}
