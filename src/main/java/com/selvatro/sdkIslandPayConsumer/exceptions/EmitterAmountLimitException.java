/*
 * Unchecked exception carrying no message or cause; its class alone identifies the failure.
 */
package com.selvatro.sdkIslandPayConsumer.exceptions;

public class EmitterAmountLimitException extends RuntimeException {
}
