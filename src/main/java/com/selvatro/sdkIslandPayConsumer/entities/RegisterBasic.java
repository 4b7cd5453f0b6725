/*
 * Holds basic sign-up data: name, PIN, contact details, three consent flags and a captcha token.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The generated constructor takes all nine fields in the order they are declared.
 */
@Data
@AllArgsConstructor
public class RegisterBasic implements Serializable {
    private static final long serialVersionUID = -3016024562322382L;
    public String name;
    public String surname;
    public String pin;
    public String phone;

    public String email;

    public Boolean accept_data_grant;
    public Boolean accept_notify_and_marketing;
    public Boolean accept_terms_and_conditions;
    public String captcha_token;
}
