/*
 * Describes a bank transfer by type, an Amount and a wallet id, with a Lombok-generated
 * three-argument constructor and equality.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TransferBank {
    public String transferType;
    public Amount amount;
    public String walletId;
}
