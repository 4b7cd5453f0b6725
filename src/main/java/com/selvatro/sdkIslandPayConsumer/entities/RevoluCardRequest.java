/*
 * Value holder naming one user and one card; two instances are equal when both fields match.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class RevoluCardRequest {

    public String userId;
    public String revoluCardId;

}
