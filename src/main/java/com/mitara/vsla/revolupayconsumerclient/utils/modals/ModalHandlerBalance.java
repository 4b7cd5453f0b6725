/*
 * Single-method callback that delivers a Double balance through onClose.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.modals;

public interface ModalHandlerBalance {
    void onClose(Double balance);
}
