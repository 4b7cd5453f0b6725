package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad de preguntas questions completo en el proceso de KYC
 */
@Data
@AllArgsConstructor
public class KycCompleteQuestions {
    /**
     * Constructor arguments follow this field order; answer comes between options_response and
     * type.
     */
    public Integer id;
    public String question;
    public String options_response;
    public String answer;
    public String type;
    public String language;
}
