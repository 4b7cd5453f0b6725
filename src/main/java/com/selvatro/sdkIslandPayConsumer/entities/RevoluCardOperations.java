/*
 * Value holder for a user, a card and an amount; Lombok supplies the constructor, equality and
 * toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class RevoluCardOperations {

    public String userId;
    public String revoluCardId;
    public Double amount;

}
