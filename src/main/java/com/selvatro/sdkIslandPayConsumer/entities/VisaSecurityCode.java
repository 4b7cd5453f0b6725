/*
 * Pairs a code string with a url string, compared together by value.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class VisaSecurityCode {
    public String code;
    public String url;
}
