// Stand-in for the wallet app's REST server: the pages the app opens in its WebView (bank card, Bizum, card security code, video identification) and stored pictures.
package stubserver;

import stubserver.Bank.User;
import stubserver.Bank.Web;
import stubserver.StandInServer.Raw;
import stubserver.StandInServer.Req;

/**
 * Plain HTML with one form each (no JavaScript). Submitting a form (GET or POST to .../submit)
 * performs the operation and redirects to the URL the app's WebViewClient watches: urlOk / urlKo for
 * payments, .../response/ok|ko|authentication_expired for the card service.
 */
final class Pages {
    static final String URL_OK = "http://localhost/urlOk", URL_KO = "http://localhost/urlKo";
    private final Bank b;
    private final Api api;

    Pages(Bank b, Api api) {
        this.b = b;
        this.api = api;
    }

    private Web web(Req r) {
        Web w = b.webs.get(r.p(1));
        return w != null && w.kind.equals(r.p(0)) ? w : null;
    }

    private static boolean payment(Web w) { return w.kind.endsWith("card") || w.kind.equals("bizum"); }

    /** Where a page ends: the app's payment URLs, or the card service's response paths. */
    private String end(Web w, boolean ok, boolean expired) {
        if (payment(w)) return ok ? URL_OK : URL_KO;
        return api.pageUrl(w) + "/response/" + (ok ? "ok" : expired ? "authentication_expired" : "ko");
    }

    Object show(Req r) {
        Web w = web(r);
        if (w == null) return page("Not found", "<p>This page does not exist.</p>");
        if (w.done || w.expires < Bank.now()) return Raw.redirect(end(w, false, true));
        String amount = w.amount == null ? "" : w.amount + " " + w.wallet.currency;
        switch (w.kind) {
            case "card":
                return form(w, "Secure payment", "<p>Pay " + amount + " into your wallet.</p>" + field("Card number", "number", "4111111111111111")
                        + field("Expiry (MM/YY)", "expiry", "12/30") + field("CVV", "cvv", "123") + field("Card holder", "CardPNPCardHolder", w.user.fullName()), "Pay");
            case "saved-card":
                return form(w, "Secure payment", "<p>Pay " + amount + " with " + esc(w.card.type) + " *" + w.card.last4 + ".</p>", "Confirm");
            case "bizum":
                return form(w, "Bizum", "<p>Pay " + amount + " with Bizum.</p>" + field("Bizum phone", "phone", w.user.phone), "Confirm");
            case "code-create":
                return form(w, "Card security code", field("New code (4 digits)", "code", "") + field("Repeat the code", "repeat", ""), "Save");
            case "code-update":
                return form(w, "Change the card security code", field("Current code", "current", "") + field("New code (4 digits)", "code", "")
                        + field("Repeat the code", "repeat", ""), "Save");
            case "card-auth":
                return form(w, "Card security code", "<p>Enter your card security code to go on.</p>" + field("Code", "code", ""), "Confirm");
            default:
                return form(w, "Video identification", "<p>Hold your identity document to the camera.</p>", "Finish");
        }
    }

    Object submit(Req r) {
        Web w = web(r);
        if (w == null) return page("Not found", "<p>This page does not exist.</p>");
        if (w.done || w.expires < Bank.now()) return Raw.redirect(end(w, false, true));
        User u = w.user;
        String code = r.q("code");
        boolean ok;
        try {
            switch (w.kind) {
                case "card":
                    String number = Bank.digits(r.q("number")), expiry = r.q("expiry");
                    ok = Bank.luhn(number) && !Bank.cardExpired(expiry) && Bank.digits(r.q("cvv")).matches("\\d{3,4}");
                    if (ok) {
                        // The card is kept (tokenized) only if the app asked for it and the payment went through.
                        Bank.SavedCard known = b.savedCards.stream().filter(c -> c.user == u && number.endsWith(c.last4) && expiry.equals(c.expiry)).findFirst().orElse(null);
                        w.card = known != null ? known : b.saveCard(u, number, expiry, null);
                        try {
                            api.topUp(w, "CREDIT_CARD_RECHARGE", "");
                        } finally {
                            if (known == null && (!w.tokenize || !w.done)) b.savedCards.remove(w.card);
                        }
                    }
                    break;
                case "saved-card":
                    api.topUp(w, "CREDIT_CARD_RECHARGE", "");
                    ok = true;
                    break;
                case "bizum":
                    ok = Bank.digits(r.q("phone")).length() >= 9;
                    if (ok) api.topUp(w, "CREDIT_CARD_RECHARGE", "BIZUM");
                    break;
                case "code-create":
                case "code-update":
                    ok = code != null && code.matches("\\d{4}") && code.equals(r.q("repeat"))
                            && (w.kind.equals("code-create") || String.valueOf(u.cardSecret).equals(r.q("current")));
                    w.newCode = code;
                    w.done = ok;
                    break;
                case "card-auth":
                    ok = u.cardSecret != null && u.cardSecret.equals(code);
                    if (ok) {
                        u.cardAuthUntil = Bank.now() + b.cardAuthSeconds * 1000L;
                        w.done = true;
                    }
                    break;
                default:
                    w.done = true;
                    return page("Video identification", "<p>Recorded. Go back to the app.</p>");
            }
        } catch (Bank.Fail f) {
            System.out.println("Page " + w.kind + " refused: " + f.error + ": " + f.getMessage());
            ok = false;
        }
        if (!ok && payment(w)) w.done = true;
        return Raw.redirect(end(w, ok, false));
    }

    Object cancel(Req r) {
        Web w = web(r);
        if (w == null) return page("Not found", "<p>This page does not exist.</p>");
        w.done = payment(w);
        return Raw.redirect(end(w, false, false));
    }

    Object response(Req r) {
        String s = r.p(2);
        return page(s.equals("ok") ? "Done" : s.equals("ko") ? "Not done" : "Expired", "<p>Go back to the app.</p>");
    }

    /**
     * A page of another web site the app opens, asked here by the phone, which has no internet: every address is a
     * page, and one without a trailing slash is a folder that redirects to the address with the slash.
     */
    Object site(Req r) {
        java.net.URI u = java.net.URI.create(r.q("url"));
        if (!u.getPath().endsWith("/")) return Raw.redirect(u.resolve(u.getPath() + "/").toString());
        return page(esc(u.getHost() + u.getPath()), "<p>A page of another site.</p>");
    }

    Object file(Req r) {
        int i = Bank.parseId(r.p(0));
        if (i < 0 || i >= b.files.size()) throw Bank.notFound("File");
        Raw raw = new Raw();
        raw.body = b.files.get(i);
        raw.type = raw.body.length > 1 && (raw.body[0] & 0xff) == 0xff ? "image/jpeg" : "image/png";
        return raw;
    }

    private Raw form(Web w, String title, String fields, String button) {
        String action = api.pageUrl(w) + "/submit";
        return page(title, "<form method=\"post\" action=\"" + action + "\">" + fields + "<p><button type=\"submit\">" + button
                + "</button></p></form><p><a id=\"cancel\" href=\"" + api.pageUrl(w) + "/cancel\">Cancel</a></p>");
    }

    private static String field(String label, String name, String value) {
        return "<p><label>" + label + " <input name=\"" + name + "\" id=\"" + name + "\" value=\"" + esc(value) + "\"></label></p>";
    }

    private static Raw page(String title, String body) {
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
