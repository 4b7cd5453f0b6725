/*
 * Serializable holder of minimum and maximum amounts on the local and request sides plus an
 * fxRate; nothing here checks that a minimum stays below its maximum.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpRanges  implements Serializable  {
    /**
     * Keep this fixed, since a different value rejects streams written with this one.
     */
    private static final long serialVersionUID = 3988495917971003729L;

    public String id;
    public Double amountMinLocal;
    public Double amountMaxLocal;
    public Double amountMinRequest;
    public Double amountMaxRequest;
    public Double fxRate;
}
