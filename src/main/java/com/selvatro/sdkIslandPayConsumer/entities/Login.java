/*
 * Groups login credentials; the generated constructor takes all six strings in declared order,
 * grant type first.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad de login
 */
@Data
@AllArgsConstructor
public class Login {
    public String granType;
    public String clientId;
    public String clientSecret;
    public String userName;
    public String password;
    public String code;
}
