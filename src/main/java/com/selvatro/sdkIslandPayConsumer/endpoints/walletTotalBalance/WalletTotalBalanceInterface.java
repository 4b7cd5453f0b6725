/*
 * Contract for reading one wallet's total balance from its string id, implemented by
 * WalletTotalBalanceEndpoint.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.TotalBalance;

public interface WalletTotalBalanceInterface {

    TotalBalance get(String walletId) throws RuntimeException, HttpException;
}
