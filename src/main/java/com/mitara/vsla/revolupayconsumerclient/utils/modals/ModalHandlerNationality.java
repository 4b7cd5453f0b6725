/*
 * Single-method callback that delivers a nationality string through onClose.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.modals;

public interface ModalHandlerNationality {
    void onClose(String nationality);
}
