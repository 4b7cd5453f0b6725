/*
 * Unchecked, message-less exception; getMessage returns null, as only the default constructor
 * exists.
 */
package com.selvatro.sdkIslandPayConsumer.exceptions;

public class CreditCardVisaNotFundExceptions extends RuntimeException {
}
