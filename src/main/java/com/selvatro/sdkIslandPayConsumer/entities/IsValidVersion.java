/*
 * Carries a boxed Boolean result, which may be null, and a message string.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class IsValidVersion {
    public Boolean isValid;
    public String message;
}
