/*
 * Declares a wallet-to-wallet transfer taking wallet ids, amount, transfer type, exchange id and
 * currencies, returning an empty result.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.exchanges;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface ExchangeWalletsInterface {

    public VoidEntity get(String walletIdOrigint, String walletIdDestiny, String walletAmount, String walletTransferType, String exchangeId, String currencyOrigin, String currencyDestiny, String amountDestiny) throws RuntimeException, HttpException;
}
