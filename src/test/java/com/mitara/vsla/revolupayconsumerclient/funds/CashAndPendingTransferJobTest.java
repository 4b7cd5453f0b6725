/*
 * Both tests log in as 600000001, whose seed balance is 500.00. The cash test shows the
 * withdrawal's QR, finds the operation's id on the server console, and checks that the QR screen
 * stays until an operator finishes that operation. The transfer test grants the camera permission,
 * scans an unknown reference and then a known one, and confirms with the last SMS code the server
 * logged for the number. Balance checks: 500 - 51 = 449 for the cash test and 500 - 40 - 2 = 458
 * for the transfer test.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import org.junit.Test;

/**
 * Cash at a shop: the withdrawal's QR is shown until the shop finishes the operation on the server. A pending
 * bank transfer found by its scanned reference is confirmed with the code (an unknown reference is refused).
 */
public class CashAndPendingTransferJobTest extends JobTestBase {

    @Test
    public void cashWithdrawalEndsWhenTheShopFinishesIt() throws Exception {
        boot();
        logIn("600000001", "1234");

        String qr = run("tap withdrawFunds", "tap amount50", "tap next", "tap card");
        assertTrue(qr, qr.contains("fragment FundsIdentificationUserToCommerce") && qr.contains("qrIdentification"));
        // Keeps the first id that starts with OP and is followed by CASH_WITHDRAWAL; (?s) lets the
        // lazy .*? skip over earlier lines.
        String operation = operator("ops").replaceAll("(?s).*?(OP\\w+) CASH_WITHDRAWAL.*", "$1");
        // Six seconds on, the QR screen is still there because the server has not finished the
        // operation.
        assertTrue(run("wait 6000").contains("fragment FundsIdentificationUserToCommerce"));
        assertTrue(operator("finish " + operation).contains("Finalished"));
        String done = run("wait 6000");
        assertTrue(done, done.contains("info AppCompatTextView \"Withdraw funds\"") && done.contains("amount AppCompatTextView \"50.00\""));
        // The balance ends 51.00 below 500.00, one more than the 50.00 amount shown.
        assertTrue(run("dialog \"Accept\"").contains("balance AppCompatTextView \"449.00\""));
    }

    @Test
    public void pendingTransferFoundByItsReferenceIsConfirmed() throws Exception {
        boot();
        logIn("600000001", "1234");

        // Opening the scanner first asks for the camera; "allow" grants it and the scanner
        // fragment opens.
        assertTrue(run("tap others", "tap scanReference").contains("permission request android.permission.CAMERA"));
        assertTrue(run("allow").contains("fragment FundsWithdrawalScanReference"));
        assertTrue(run("scan BT00009999").contains("The bank transfer does not exist."));
        String review = run("dialog \"Accept\"", "scan BT00001001", "dialog \"Accept\"");
        assertTrue(review, review.contains("fragment FundsReviewAndConfirmPendingBankTransfer") && review.contains("\"40.00\"")
                && review.contains("\"Fee: 2.00€\""));
        run("tap next");
        String done = run("type keyboardNumeric " + code("+34600000001"));
        assertTrue(done, done.contains("ES9121000418450200051332") && done.contains("amount AppCompatTextView \"40.00\""));
        // 500.00 less the 40.00 transfer and its 2.00 fee leaves 458.00.
        assertTrue(run("dialog \"Accept\"").contains("balance AppCompatTextView \"458.00\""));
    }
}
