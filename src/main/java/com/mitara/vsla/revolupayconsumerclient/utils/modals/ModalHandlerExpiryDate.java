/*
 * Callback that receives the date string passed by showWheelDataPickerExpiryDate.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.modals;

public interface ModalHandlerExpiryDate {
    void onClose(String date);
}
