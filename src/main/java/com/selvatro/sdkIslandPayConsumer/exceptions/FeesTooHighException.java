/*
 * Unchecked exception with no fields or message; only its type tells it apart.
 */
package com.selvatro.sdkIslandPayConsumer.exceptions;

public class FeesTooHighException extends RuntimeException{
}
