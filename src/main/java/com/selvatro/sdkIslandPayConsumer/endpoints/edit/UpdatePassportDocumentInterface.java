package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

import java.util.List;

/** Updates the user passport document. */
public interface UpdatePassportDocumentInterface {
  /**
   * Uploads a passport document.
   *
   * @param document The document type.
   * @param passport The passport image.
   * @return The void entity.
   * @throws RuntimeException If a problem occurs when composing the request, or interpreting the
   *     request.
   * @throws HttpException If a problem occurs with the request.
   */
  VoidEntity get(String document, String passport, String expirtDate, List<KycAnswers> kycAnswersList) throws RuntimeException, HttpException;

}
