/*
 * Declares the call that starts a top-up paid by credit card, optionally with a hashed card, a
 * wallet and a tokenize choice, and returns a TopUpMobileTokenFromPasarela.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileTokenFromPasarela;

public interface TopUpMobileWithCreditCardInterface {
    TopUpMobileTokenFromPasarela get(Double amount, String language , String hashedCard, String walletId, Boolean tokenizedCreditCard) throws RuntimeException, HttpException;

}
