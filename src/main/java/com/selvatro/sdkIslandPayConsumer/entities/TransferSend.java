/*
 * Carries a send request addressed by phone with an Amount, a code and a wallet id; Lombok
 * supplies constructor, equals and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TransferSend {
    public String phone;
    public Amount amount;
    public String code;
    public String walletId;
}
