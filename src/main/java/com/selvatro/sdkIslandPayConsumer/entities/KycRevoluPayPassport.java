/*
 * Carries passport KYC data together with the answers to KYC questions.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad para KYC de Pasaporte en revolupay
 */
@Data
@AllArgsConstructor
public class KycRevoluPayPassport implements Serializable {
    private static final long serialVersionUID = -30160245623228554L;
    public String document;
    public String passport;
    public String expirtDate;
    /**
     * Declared as the List interface, so the list passed in must itself be serializable for this
     * object to serialize.
     */
    public List<KycAnswers> kycAnswersList;
}
