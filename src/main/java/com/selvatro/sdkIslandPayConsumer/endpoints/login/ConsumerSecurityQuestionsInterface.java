/*
 * Contract for fetching a phone number's security questions in a given language;
 * ConsumerSecurityQuestionsEndpoint implements it.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;

import java.util.List;

public interface ConsumerSecurityQuestionsInterface {

    public List<SecurityQuestions> get(String phoneNumber, String lang) throws RuntimeException, HttpException;
}
