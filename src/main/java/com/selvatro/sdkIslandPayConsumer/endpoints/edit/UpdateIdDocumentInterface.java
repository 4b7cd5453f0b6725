package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

import java.util.List;

/** Updates the user identity document. */
public interface UpdateIdDocumentInterface {
  /**
   * Uploads an identity document.
   *
   * @param document The document.
   * @param frontId The document front image.
   * @return The void entity.
   * @throws RuntimeException If a problem occurs when composing the request, or interpreting the
   *     request.
   * @throws HttpException If a problem occurs with the request.
   */
  VoidEntity get(String document, String type, String backId, String frontId, String expirtDate,
                 String documentId, List<KycAnswers> kycAnswersList) throws RuntimeException, HttpException;

}
