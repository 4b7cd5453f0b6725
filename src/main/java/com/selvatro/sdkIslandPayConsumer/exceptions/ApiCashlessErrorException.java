/*
 * Unchecked exception whose sole constructor hands the given text to RuntimeException as its
 * message.
 */
package com.selvatro.sdkIslandPayConsumer.exceptions;

public class ApiCashlessErrorException extends RuntimeException {

    public ApiCashlessErrorException(String info) {
        super(info);
    }
}
