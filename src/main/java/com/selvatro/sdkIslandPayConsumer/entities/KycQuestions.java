/*
 * Holds one KYC question with its response options, type and language, filled through a
 * five-argument constructor.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad de preguntas KYC
 */
@Data
@AllArgsConstructor
public class KycQuestions {
    public Integer id;
    public String question;
    public String options_response;
    public String type;
    public String language;
}
