package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.Amount;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

/**
 * Interface Consumer SendMoney endpoint.
 */
public interface ConsumerSendMoneyInterface {

  /**
   * Send money This method transfers money to another user's wallet by
   * specifying the recipient's phone number.
   *
   * @param phone  string Recipient's phone number.
   * @param amount Amount Amount to transfer.
   * @param code   Optional string security code.
   * @param walletId Optional string sender wallet id.
   */
  VoidEntity get(String phone, Amount amount, String code, String walletId) throws RuntimeException, HttpException;
}
