/*
 * Contract for completing a user's profile with address, birth date, security answers, avatar and
 * activity; RegisterCompleteEndpoint implements it and returns an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

import java.util.List;

/**
 * SDK RegisterCompleteInterface
 *
 *<p>
 *     Complete registration
 *<p>
 */
public interface RegisterCompleteInterface {

    /**
     * RegisterCompleteEndpoint reads only the first two entries of securityQuestionsList.
     */
    public VoidEntity get(Address address, String birthDate, List<SecurityQuestions> securityQuestionsList,
                          String avatar, String activity) throws RuntimeException, HttpException;
}
