/*
 * Tests the prepaid card through its screens. Most tests first run card(), which logs in and
 * requests the card, so each one starts on the card's home with security code 1234 and the
 * issuance fee already paid from the wallet. The helpers see, has and move shorten the command
 * sequences. Because see keeps every screen it returns, messages shown partway through a flow can
 * be checked afterwards.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import org.junit.Test;

/** The prepaid card's jobs, from SplashScreen through the screens against the stand-in server. */
public class CardTest extends JobTestBase {

    /**
     * Holds every screen passed through see and openCard, in order; requestCard checks the flow's
     * messages against all of them at once.
     */
    private final StringBuilder seen = new StringBuilder();

    private String see(String... commands) throws Exception {
        String screen = run(commands);
        seen.append(screen);
        return screen;
    }

    private void has(String screen, String... texts) {
        // Each missing text fails with the whole screen in the assertion message.
        for (String t : texts) assertTrue(t + " in:\n" + screen, screen.contains(t));
    }

    /** Logs in and opens the card from Home's More panel. */
    private String openCard(String number, String pin) throws Exception {
        boot();
        seen.append(logIn(number, pin));
        return see("wait 2000", "tap others", "tap revoluCard", "tap accept");
    }

    /** Ana asks for the card from Home the first time: questions, fee, conditions, phone, card code; ends on the card's home. */
    private String card() throws Exception {
        openCard("600000001", "1234");
        // The first request is blocked until the questions are answered, so the card is asked for
        // again after returning.
        see("dialog \"Accept\"", "type responseInput Teacher", "tap accept_conditions", "tap send", "dialog \"Accept\"");
        see("tap back", "tap others", "tap revoluCard", "tap accept", "dialog confirm");
        // A mismatched confirmation phone is refused before the matching one is typed.
        see("dialog \"Accept\"", "tap accept_conditions", "dialog confirm", "type mobileNumber 600000009", "dialog confirm");
        see("dialog \"Accept\"", "type mobileNumber 600000001", "dialog confirm");
        see("dialog \"Accept\"");
        see("dialog \"Accept\"", "web code=1234 repeat=1234");
        // The code-created message is gone once its dialog is accepted.
        assertFalse(see("dialog \"Accept\"").contains("Your card security code has been created."));
        see("tap others");
        return see("tap revoluCard");
    }

    private String move(String button, String amount) throws Exception {
        // The first next leads to the confirmation screen, the second carries out the move, and
        // the result dialog is then accepted.
        return run("tap " + button, "type amount " + amount, "tap next", "tap next", "dialog \"Accept\"");
    }

    @Test
    public void requestCard() throws Exception {
        String home = card();
        // 495.00 is the wallet balance left after the 5.0 EUR issuance fee.
        has(seen.toString(), "To request a card, please answer a few questions first.", "The card issuance fee is 5.0EUR.",
                "Please tick the box to accept the conditions.", "The phone numbers do not match.", "Your card has been requested.",
                "Create a card security code to continue.", "Your card security code has been created.", "balance AppCompatTextView \"495.00\"");
        has(home, "fragment RevoluCardHome", "name AutofitTextView \"Ana Lopez\"", "balance AutofitTextView \"0.00\"", "No movements yet");
    }

    @Test
    public void feeAgainstBalance() throws Exception {
        openCard("600000011", "1111");
        has(see("tap accept_conditions", "dialog confirm"), "You do not have enough funds to pay the card fee.");
        has(run("dialog \"Accept\""), "fragment FundsSelectAddType");
        // With the fee unpaid, no card appears in the server's user list.
        assertFalse(operator("users").contains("card"));
    }

    @Test
    public void topUpAndWithdraw() throws Exception {
        card();
        has(run("tap addFunds", "type amount 0", "tap next"), "Enter an amount greater than zero.");
        has(run("dialog \"Accept\"", "type amount 9.99", "tap next"), "The amount is below the minimum.");
        // The maximum equals the wallet balance of 495.00.
        has(run("dialog \"Accept\"", "type amount 600"), "The maximum amount is 495.00");
        has(run("dialog \"Accept\"", "type amount 10", "tap next"), "fragment RevoluCardConfirmAmountToRechargeOrWithdrawal", "amount AppCompatTextView \"10.00\"");
        has(run("back", "tap amount50", "tap next", "tap next"), "The money is on your card.");
        has(run("dialog \"Accept\""), "balance AutofitTextView \"50.00\"", "Card top-up", "+ 50.00 €");
        has(move("withdrawalFunds", "20"), "balance AutofitTextView \"30.00\"", "-20.00 €");
        // The 10 was abandoned with back, so the wallet goes 495.00 - 50 + 20 = 465.00 and the
        // card 50 - 20 = 30.00.
        has(run("tap back"), "balance AppCompatTextView \"465.00\"");
    }

    @Test
    public void security() throws Exception {
        card();
        move("addFunds", "10");
        // Deletion is refused while the 10.00 topped up remains; withdrawing it later lets the
        // delete go through.
        has(run("tap security", "tap delete"), "The card still has a balance.");
        has(run("dialog \"Accept\"", "tap changeStatus"), "The card is now blocked");
        has(run("dialog \"Accept\"", "tap security", "tap changeStatus"), "The card is now unblocked");
        has(run("dialog \"Accept\"", "tap security", "tap requestPin", "type pin 9999", "dialog confirm"), "Your current PIN is not correct.");
        has(run("dialog \"Accept\"", "type pin 1234", "dialog confirm"), "pin AppCompatTextView \"****\"");
        // Holding confirm shows four digits in place of the mask.
        assertTrue(run("hold confirm").matches("(?s).*pin AppCompatTextView \"\\d{4}\".*"));
        run("dialog dismiss", "tap back");
        move("withdrawalFunds", "10");
        has(run("tap security", "tap delete", "dialog \"Accept\""), "The card has been deleted.");
        // With the card deleted, the card entry starts over at the card choice screen.
        has(run("dialog \"Accept\"", "tap others", "tap revoluCard"), "fragment RevoluCardSelectVisa");
    }

    @Test
    public void securityCode() throws Exception {
        card();
        // The wrong current code 1111 fails; the code 1234 set in card() is then changed to 5678.
        has(run("tap security", "tap secretCode", "web current=1111 code=5678 repeat=5678"), "The card security code could not be saved.");
        has(run("dialog \"Accept\"", "dialog \"Accept\"", "tap security", "tap secretCode", "web current=1234 code=5678 repeat=5678"),
                "Your card security code has been changed.");
        assertFalse(run("dialog \"Accept\"").contains("Your card security code has been changed."));
        // After the operator's expire command, the next top-up asks for the card code again.
        operator("expire");
        has(run("tap addFunds", "tap amount20", "tap next", "tap next"), "Enter your card security code to continue.");
        String back = run("dialog \"Accept\"", "back");
        has(back, "fragment RevoluCardConfirmAmountToRechargeOrWithdrawal");
        // Going back closes the code request without showing it again; tapping next asks for it
        // once more.
        assertFalse(back, back.contains("Enter your card security code to continue."));
        has(run("tap next"), "Enter your card security code to continue.");
        // The old code 1234 no longer completes the top-up; 5678 does, giving a card balance of
        // 20.00.
        assertFalse(run("dialog \"Accept\"", "web code=1234").contains("The money is on your card."));
        has(run("tap next", "dialog \"Accept\"", "web code=5678"), "The money is on your card.");
        has(run("dialog \"Accept\""), "balance AutofitTextView \"20.00\"");
    }

    @Test
    public void movements() throws Exception {
        card();
        move("addFunds", "50");
        String list = run("tap transactions");
        assertFalse(list.contains("filter"));
        // The payment is added on the server after the list has loaded; only the pull refresh
        // brings it in.
        operator("card-pay +34600000001 12.40 2");
        has(run("pull main_swipe"), "Payment to", "-12.40 €", "Card top-up");
        // Index 0 opens the new card payment, so it is listed above the top-up.
        has(run("choose listTransactions 0"), "fragment TransactionsCardListInfo", "12.40 €", "Description: Book Store");
        has(run("back"), "fragment TransactionsCardList");
    }
}
