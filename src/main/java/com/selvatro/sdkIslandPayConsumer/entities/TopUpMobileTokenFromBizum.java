/*
 * Carries four public mutable strings; Lombok's constructor takes them in declaration order, so
 * reordering the fields changes its argument order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpMobileTokenFromBizum {
    public String url;
    public String token;
    public String html;
    public String bizumTopupReference;
}
