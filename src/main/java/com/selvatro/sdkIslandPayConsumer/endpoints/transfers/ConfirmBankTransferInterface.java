package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

/**
 * Interface ConfirmBankTransfer endpoint.
 */
public interface ConfirmBankTransferInterface {

  /**
   * Confirm bank transfer.
   *
   * @param banktransferId the banktransfer id
   * @param secrectCode  the secrect code
   * @param userId the userId
   */
  VoidEntity get(String banktransferId, String secrectCode, String userId) throws RuntimeException, HttpException;
}
