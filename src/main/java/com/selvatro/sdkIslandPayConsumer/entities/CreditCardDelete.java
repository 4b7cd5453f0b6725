/*
 * Identifies a card to delete and its user; the constructor takes cardId, then userId.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CreditCardDelete {
    public String cardId;
    public String userId;
}
