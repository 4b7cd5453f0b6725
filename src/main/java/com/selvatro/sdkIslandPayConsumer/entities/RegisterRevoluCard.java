/*
 * Bundles a user id object with phone prefix, phone number and language.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RegisterRevoluCard {
    public UserId userId;
    public String prefix;
    public String phone;
    public String lang;
}
