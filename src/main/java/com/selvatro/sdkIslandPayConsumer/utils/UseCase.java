/*
 * A generic one-method contract that takes one input and returns one output, and may throw.
 */
package com.selvatro.sdkIslandPayConsumer.utils;

public interface UseCase<Input, Output> {
     Output execute(Input input) throws Exception;
}
