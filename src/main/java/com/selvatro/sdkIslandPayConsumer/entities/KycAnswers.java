package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad respuesta de preguntas en el proceso de KYC
 */
@Data
@AllArgsConstructor
public class KycAnswers implements Serializable {
    /**
     * Fixed so already serialized answers still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 3988495917971003264L;
    public Integer kyc_question_id;
    public String answer;
}
