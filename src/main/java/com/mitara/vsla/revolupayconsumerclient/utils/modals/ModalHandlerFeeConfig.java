/*
 * Single-method callback that delivers an SDK FeeConfiguration through onClose.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.modals;

import com.selvatro.sdkIslandPayConsumer.entities.FeeConfiguration;

public interface ModalHandlerFeeConfig {
    void onClose(FeeConfiguration feeConfiguration);
}
