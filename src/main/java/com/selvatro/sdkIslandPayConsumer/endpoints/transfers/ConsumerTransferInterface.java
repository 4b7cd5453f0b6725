package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.Amount;
import com.selvatro.sdkIslandPayConsumer.entities.OrderTopUp;

/**
 * Interface ConsumerTransfer endpoint.
 */
public interface ConsumerTransferInterface {

  /**
   * Transfer money of the given transfer type.
   *
   * @param transferType  type of transfer
   * @param amount Amount to transfer.
   * @param walletId Optional string wallet id.
   */
  OrderTopUp get(String transferType, Amount amount, String walletId) throws RuntimeException, HttpException;
}
