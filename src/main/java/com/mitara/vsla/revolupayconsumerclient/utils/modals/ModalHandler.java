/*
 * Single-method callback that a modal calls after closing, with no result.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.modals;

public interface ModalHandler {
    void onClose();
}
