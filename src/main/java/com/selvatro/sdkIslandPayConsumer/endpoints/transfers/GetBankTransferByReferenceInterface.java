package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.BankTransfer;

/**
 * Interface GetbanktransferbyReference endpoint.
 */
public interface GetBankTransferByReferenceInterface {

  /**
   * Get bank transfer by Reference.
   *
   * @param reference string bank transfer reference.
   * @param secrectCode Optional security code.
   */
  BankTransfer get(String reference, String secrectCode) throws RuntimeException, HttpException;
}
