package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad para el KYC de Video
 */
@Data
@AllArgsConstructor
public class KycVideoId {
    /**
     * Lombok derives getValidation_id and setValidation_id from this snake_case name.
     */
    public String validation_id;
}
