package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.KycQuestions;

import java.util.List;

/** Retrieves the KYC questions. */
public interface GetKycQuestionsInterface {

  /**
   * Gets the KYC questions in the given language.
   *
   * @param language The language of the questions.
   * @return The KYC questions.
   * @throws RuntimeException If a problem occurs when composing the request, or interpreting the
   *     request.
   * @throws HttpException If a problem occurs with the request.
   */
  List<KycQuestions> get(String language) throws RuntimeException, HttpException;
}
