/*
 * Serializable value holder for one wallet identifier, compared and hashed by that identifier
 * alone.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class WalletId implements Serializable {
    /**
     * A fixed stream version keeps serialized instances readable as long as the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = -3016024546322381L;
    /**
     * Public and mutable, yet the Lombok equals and hashCode read it, so changing it changes both.
     */
    public String walletId;
}
