/*
 * Bare RuntimeException subtype; the default constructor leaves message and cause null.
 */
package com.selvatro.sdkIslandPayConsumer.exceptions;

public class ErrorParsingResponseInterpreterException extends RuntimeException {
}
