/*
 * Contract for listing the security questions available in a given language;
 * RegisterGetAllSecretQuestionsEndpoint sends that language as the lang query parameter.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;

import java.util.List;

/**
 * SDK RegisterGetAllSecretQuestionsInterface
 *
 *<p>
 *     Consult Secret Questions
 *<p>
 */
public interface RegisterGetAllSecretQuestionsInterface {
    List<SecurityQuestions> get(String language) throws RuntimeException, HttpException;
}
