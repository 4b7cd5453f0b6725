/*
 * Single-method callback that delivers an Exception through onClose.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.modals;

public interface ModalHandlerException {
    void onClose(Exception e);
}
