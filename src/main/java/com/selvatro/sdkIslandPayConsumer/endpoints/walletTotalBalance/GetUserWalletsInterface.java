/*
 * Contract for reading one user's wallets by UserId; declaring RuntimeException adds nothing for
 * callers, since unchecked exceptions need no declaration.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;

import java.util.List;

public interface GetUserWalletsInterface {

    List<Wallet> get(UserId userId) throws RuntimeException, HttpException;
}
