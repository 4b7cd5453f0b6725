package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad el KYC de Video
 */
@Data
@AllArgsConstructor
public class KycVideoConfirm {
    /**
     * Only field, so the generated constructor takes a single String.
     */
    public String kyc_status;
}
