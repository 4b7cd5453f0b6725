/*
 * Holds a phone number, a PIN reset token and the new PIN, all as strings.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ResetPinOnLogin {
    public String phone;
    public String tokenPin;
    public String newPin;
}
