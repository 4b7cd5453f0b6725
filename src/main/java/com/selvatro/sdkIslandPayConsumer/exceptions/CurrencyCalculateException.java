/*
 * Marker unchecked exception holding no state, so handlers distinguish it solely by type.
 */
package com.selvatro.sdkIslandPayConsumer.exceptions;

public class CurrencyCalculateException extends RuntimeException{
}
