/*
 * Carries identity-document KYC data plus question answers; the generated constructor takes all
 * seven fields in declared order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad para el KYC con Documento Identidad en revolupay
 */
@Data
@AllArgsConstructor
public class KycRevoluPayId implements Serializable {
    private static final long serialVersionUID = -30160245623228842L;
    public String document;
    public String type;
    public String frontId;
    public String backId;
    public String expirtDate;
    public String documentId;
    /**
     * Each entry pairs a question id with its answer text.
     */
    public List<KycAnswers> kycAnswersList;
}
