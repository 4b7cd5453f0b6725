/*
 * Wraps a single operation id string in a public mutable field, with Lombok equality and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class OperationFinder {
    public String operationId;
}
