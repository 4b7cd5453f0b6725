/*
 * Contract for reading available wallets without input; GetAvailableWalletsEndpoint implements it
 * by delegating to its RequesterAction.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;

import java.util.List;

public interface GetAvailableWalletsInterface {

    List<Wallet> get() throws RuntimeException, HttpException;
}
