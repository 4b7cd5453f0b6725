/*
 * Holds the further profile data for completing registration: address, birth date, security
 * questions, avatar and activity.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RegisterComplete implements Serializable {
    private static final long serialVersionUID = -3016024562322380L;
    public Address address;
    /**
     * Birth date is kept as plain text; nothing here checks its format.
     */
    public String birthDate;
    public List<SecurityQuestions> securityQuestionsList;
    public String avatar;
    public String activity;
}
