/*
 * Pairs a url and a token; Lombok's equality and hashing compare both fields, nulls included.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpMobileTokenFromPasarela {
    public String url;
    public String token;
}
