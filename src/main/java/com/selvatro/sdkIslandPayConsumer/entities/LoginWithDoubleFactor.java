/*
 * Mirrors Login's six fields and constructor order; as a separate type, its generated equals never
 * matches a Login.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad login doble factor
 */
@Data
@AllArgsConstructor
public class LoginWithDoubleFactor {
    public String granType;
    public String clientId;
    public String clientSecret;
    public String userName;
    public String password;
    public String code;
}
