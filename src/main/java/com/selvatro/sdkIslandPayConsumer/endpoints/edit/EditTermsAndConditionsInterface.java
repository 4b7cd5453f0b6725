package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

/** Updates the acceptance of the terms and conditions. */
public interface EditTermsAndConditionsInterface {

  /**
   * Edits the terms and conditions.
   *
   * @param termsAndCond Indicates if the terms and conditions are accepted.
   * @return The void entity.
   * @throws RuntimeException If a problem occurs when composing the request, or interpreting the
   *     request.
   * @throws HttpException If a problem occurs with the request.
   */
  VoidEntity get(Boolean termsAndCond, String currency) throws RuntimeException, HttpException;
}
