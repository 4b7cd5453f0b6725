/*
 * Wraps a single PIN reset token string, with Lombok-generated accessors.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ResetPinToken {
    public String tokenPin;
}
