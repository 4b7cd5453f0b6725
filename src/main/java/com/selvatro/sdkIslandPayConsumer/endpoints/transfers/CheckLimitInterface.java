package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

/**
 * Interface CheckLimit endpoint.
 */
public interface CheckLimitInterface {

  /**
   * Check limit.
   *
   * @param type the type
   * @param amount the amount
   * @param phone recipient's phone
   * @param source_wallet_id source wallet id
   * @param destination_wallet_id destination wallet id
   */
  VoidEntity get(String type, Double amount, String phone, String source_wallet_id, String destination_wallet_id) throws RuntimeException, HttpException;
}
