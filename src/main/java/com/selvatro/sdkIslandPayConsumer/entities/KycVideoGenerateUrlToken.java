package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad para generar el KYC de Video
 */
@Data
@AllArgsConstructor
public class KycVideoGenerateUrlToken {
    /**
     * All Strings, so constructor order url, token, videoId isn't type-checked.
     */
    public String url;
    public String token;
    public String videoId;
}
