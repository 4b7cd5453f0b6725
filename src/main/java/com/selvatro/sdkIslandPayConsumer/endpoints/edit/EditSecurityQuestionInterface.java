/*
 * Declares the call that sends a list of SecurityQuestions answers and returns a VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

import java.util.List;

public interface EditSecurityQuestionInterface {

    VoidEntity get (final List<SecurityQuestions> securityQuestionsList) throws RuntimeException, HttpException;
}
