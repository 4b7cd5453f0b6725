/*
 * Holds one card record as eight public strings; Lombok generates a constructor taking them in
 * declaration order, plus equality and toString over every field.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class CreditCardInfo {
    public String cardId;
    public String hashedCard;
    public String lastFourDigits;
    public String userId;
    public String cardType;
    public String alias;
    public String expiryDate;
    public String expiryHashDate;
}
