/*
 * Bundles a bank transfer id, user id and secret code; the generated constructor takes them in
 * this order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ConfirmBankTransfer {
    public String banktransferId;
    public String userId;
    public String secretCode;
}
