// Stand-in for the wallet app's REST server: the handlers of the 75 endpoints the SDK calls, and the operator commands.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Bank.Account;
import stubserver.Bank.Card;
import stubserver.Bank.Code;
import stubserver.Bank.Merchant;
import stubserver.Bank.Operation;
import stubserver.Bank.Order;
import stubserver.Bank.Refund;
import stubserver.Bank.SavedCard;
import stubserver.Bank.Transfer;
import stubserver.Bank.Tx;
import stubserver.Bank.User;
import stubserver.Bank.Wallet;
import stubserver.Bank.Web;
import stubserver.StandInServer.Req;

import static stubserver.Bank.fail;
import static stubserver.Bank.notFound;
import static stubserver.Bank.obj;
import static stubserver.Bank.positive;

/** Endpoint handlers: each reads its call, applies the rules of {@link Bank} and answers what the SDK parses. */
final class Api {
    private final Bank b;
    private final Pages pages;

    Api(Bank b) {
        this.b = b;
        this.pages = new Pages(b, this);
    }

    void routes(StandInServer s) {
        // login, PIN reset and the codes sent by SMS
        s.on("POST oauth/v2/token", this::token);
        s.on("POST device_version_stability", r -> obj("is_stable", newer(r.s("version"), b.minAppVersion),
                "service_message", newer(r.s("version"), b.minAppVersion) ? "" : "Please update the app to version " + b.minAppVersion));
        s.on("POST security_code", this::securityCode);
        s.on("POST security_code/verify", this::verifyCode);
        s.on("GET consumer/*/security_questions", r -> myQuestions(phoneUser(r.p(0))));
        s.on("POST consumer/*/password_reset_request", this::resetRequest);
        s.on("GET consumer/*/validation_code/*", r -> resetCode(phoneUser(r.p(0)), r.p(1), 422, "invalid_validation_code"));
        s.on("POST consumer/*/reset_password/*", this::resetPin);
        s.on("POST consumers/check_password", this::checkPassword);
        // register
        s.on("GET check_username", r -> obj("registered", b.userByPhone(r.q("username")) != null));
        s.on("POST consumers", this::register);
        s.on("PATCH consumer/*/register_validation", this::validateRegister);
        s.on("GET consumer/*/resend_register_validation_code", this::resendRegister);
        s.on("GET consumers/security_questions", r -> b.securityQuestions);
        // profile and KYC
        s.on("GET me", r -> me(r.user()));
        s.on("PATCH me/profile", this::editProfile);
        s.on("PATCH me/password", this::editPin);
        s.on("PUT me/security_questions", this::editQuestions);
        s.on("GET consumer/*/notification_service", r -> obj("notification_type", r.me(0).notification));
        s.on("PUT consumer/*/notification_service", this::editNotification);
        s.on("GET kyc_questions", r -> kycQuestions(r.q("lang")));
        s.on("POST kyc-service/document", this::kycDocument);
        s.on("POST kyc-service/document_validations", r -> {
            Web w = web("kyc-video", r.user(), null, null);
            return obj("url", pageUrl(w), "token", w.token, "validation_id", w.token);
        });
        s.on("POST kyc-service/document_validation/*/validate", this::kycVideoValidate);
        // wallets, ledger, exchange, fees, friends
        s.on("GET me/balance", r -> obj("balance", b.ownWallet(r.user(), r.q("wallet_id")).balance));
        s.on("GET consumer/*", r -> obj("wallet_list", map(b.walletsOf(r.me(0)), this::wallet)));
        s.on("GET currency_configurations", r -> obj("listCurrencyConfigurations", map(b.currencies, c -> obj("code", c))));
        s.on("POST consumer/*/wallets", this::addWallet);
        s.on("GET consumer/*/transactions", this::transactions);
        s.on("GET currency/*/exchange", this::rate);
        s.on("POST wallet_transfers", this::exchange);
        s.on("GET fee_configurations/to_apply", this::feeConfiguration);
        s.on("POST consumers/profiles", this::friends);
        s.on("GET check_limits", this::checkLimits);
        // payments, orders, refunds
        s.on("GET order/*", r -> { r.user(); return order(r.p(0)); });
        s.on("POST order/*/payment", this::payOrder);
        s.on("POST consumers/p2p_transfer", this::sendMoney);
        s.on("POST consumers/online_topup", this::cardTopUp);
        s.on("POST consumers/bizum_topup", this::bizumTopUp);
        s.on("POST consumers/mobile_topup", this::mobileTopUp);
        s.on("GET mobile_info/*", this::mobileInfo);
        s.on("POST consumers/*", this::cashOperation);
        s.on("GET operation/*", r -> operation(operationOf(r.user(), r.p(0))));
        s.on("POST transaction/*/refunds", this::refundRequest);
        s.on("GET refund/*", r -> refund(refundOf(r.user(), r.p(0))));
        // saved credit cards, bank accounts, withdrawals, pending bank transfers
        s.on("GET me/credit_cards", r -> map(mine(b.savedCards, r.user()), this::savedCard));
        s.on("DELETE me/credit_card/*", r -> b.savedCards.remove(savedCardOf(r.user(), r.p(0))) ? obj() : null);
        s.on("POST bank_accounts", this::addAccount);
        s.on("GET consumer/*/bank_accounts", r -> map(mine(b.accounts, r.me(0)), this::account));
        s.on("PATCH bank_accounts/*", r -> { b.editAccount(accountOf(r.user(), r.p(0)), r.body); return obj(); });
        s.on("DELETE bank_account/*", r -> b.accounts.remove(accountOf(r.user(), r.p(0))) ? obj() : null);
        s.on("POST consumer/*/bank_transfers", this::withdrawToBank);
        s.on("GET bank_transfer/reference/*", r -> transfer(transferOf(r.user(), r.p(0), true)));
        s.on("POST bank_transfer/*/confirm", this::confirmTransfer);
        // the prepaid card and its card service
        s.on("GET consumer/*/cards", this::cards);
        s.on("POST consumer/*/cards", this::registerInCardService);
        s.on("GET consumer/*/internal_card_data", r -> {
            User u = cardUser(r);
            return obj("card_user_id", u.id, "profile_id", String.valueOf(u.id), "card_user_external_id", "CU" + u.id,
                    "created_at", b.wallets.get(u.mainWallet).created, "card_list", map(mine(b.cards, u), this::card));
        });
        s.on("GET consumer/*/card/secret_code", r -> cardCodePage(r, "code-create"));
        s.on("GET consumer/*/card/update_secret_code", r -> cardCodePage(r, "code-update"));
        s.on("POST consumer/*/card/secret_code", r -> setCardCode(r, "code-create"));
        s.on("POST consumer/*/card/update_secret_code", r -> setCardCode(r, "code-update"));
        s.on("POST consumer/*/card/physical_card_request", this::requestCard);
        s.on("GET consumer/*/card/*/balance", r -> obj("balance", b.balance(pot(cardOf(r, false)))));
        s.on("GET consumer/*/card/*/movements", r -> {
            List<Map<String, Object>> l = new ArrayList<>(cardOf(r, false).movements);
            Collections.reverse(l);
            return obj("transactions", l);
        });
        s.on("POST consumer/*/card/*/card_topup", r -> cardMoney(r, true));
        s.on("POST consumer/*/card/*/card_extraction", r -> cardMoney(r, false));
        s.on("PATCH consumer/*/card/*", this::cardStatus);
        s.on("DELETE consumer/*/card/*", this::deleteCard);
        s.on("POST consumer/*/card/*/pin_request", r -> {
            Card c = cardOf(r, true);
            if (!c.user.pin.equals(r.s("password"))) throw fail(409, "incorrect_username_or_password", "Wrong PIN");
            return obj("pin", c.pin);
        });
        // WebView pages, stored pictures, operator
        s.on("GET pages/*/*", pages::show);
        s.on("GET site", pages::site);
        s.on("GET pages/*/*/submit", pages::submit);
        s.on("POST pages/*/*/submit", pages::submit);
        s.on("GET pages/*/*/cancel", pages::cancel);
        s.on("GET pages/*/*/response/*", pages::response);
        s.on("GET files/*", pages::file);
        s.on("POST operator", r -> {
            StandInServer.Raw raw = StandInServer.Raw.html(command(r.text.isEmpty() ? "help" : r.text));
            raw.type = "text/plain; charset=UTF-8";
            return raw;
        });
    }

    // ---- login and codes ----

    private Object token(Req r) {
        String grant = r.s("grant_type"), client = r.s("client_id");
        if (grant == null) throw fail(400, "invalid_request", "grant_type is missing");
        if (client == null || !b.clients.containsKey(client) || !b.clients.get(client).equals(r.s("client_secret")))
            throw fail(401, "invalid_client", "Unknown client or wrong secret");
        if (grant.equals("client_credentials")) return b.tokens(null);
        if (grant.equals("refresh_token")) {
            Integer id = b.refreshTokens.get(String.valueOf(r.s("refresh_token")));
            if (id == null) throw fail(400, "invalid_refresh_token", "Invalid refresh token");
            return b.tokens(b.user(id));
        }
        if (!grant.endsWith("/user/password")) throw fail(400, "unsupported_grant_type", "Unsupported grant type " + grant);
        User u = b.userByPhone(r.s("username"));
        if (u == null) throw fail(401, "non_existent_username", "No user has this phone number");
        if ("PENDING".equals(u.status)) throw fail(401, "user_inactive", "The phone number is not validated yet");
        if ("BLOCKED".equals(u.status)) throw fail(401, "blocked_user", "The user is blocked");
        String code = r.s("code");
        boolean pinOk = u.pin.equals(r.s("password"));
        if (u.locked) {
            // Double factor: after too many wrong PINs only a code sent after the lock lets the user in.
            if (code == null || code.isEmpty()) throw fail(423, "423", "Too many wrong PINs: log in with the code sent by SMS");
            Code c = u.loginCode;
            if (c == null || c.at < u.lockedAt) throw fail(401, "security_code_not_found", "Ask for a code first");
            loginCode(c, code);
            if (!pinOk) throw fail(401, "invalid_grant", "Wrong PIN");
            u.locked = false;
            c.trusted = true;
        } else {
            if (!pinOk) {
                if (++u.wrongPins < b.maxPinAttempts) throw fail(401, "invalid_grant", "Wrong phone number or PIN");
                u.locked = true;
                u.lockedAt = Bank.now();
                throw fail(423, "423", "Too many wrong PINs: log in with the code sent by SMS");
            }
            // A user who must prove the device logs in with the code sent to the phone; once used it stays valid.
            if (u.requireCode) {
                if (code == null || code.isEmpty() || u.loginCode == null) throw fail(401, "security_code_not_found", "Ask for a security code first");
                loginCode(u.loginCode, code);
                u.loginCode.trusted = true;
            }
        }
        u.wrongPins = 0;
        return b.tokens(u);
    }

    private void loginCode(Code c, String given) {
        if (!c.value.equals(given)) throw fail(401, "invalid_security_code", "Wrong security code");
        if (b.expired(c)) throw fail(401, "expired_security_code", "The security code has expired");
    }

    /** {is_payment:true} (with the user's token): the code that confirms a payment; {username}: a login code. */
    private Object securityCode(Req r) {
        if (r.b("is_payment")) {
            User u = r.user();
            u.payCode = b.sms(u);
            return obj();
        }
        User u = b.userByPhone(r.s("username"));
        if (u == null) throw fail(401, "non_existent_username", "No user has this phone number");
        u.loginCode = b.sms(u);
        return obj();
    }

    private Object verifyCode(Req r) {
        User u = r.s("username") != null ? phoneUser(r.s("username")) : r.user();
        Code c = "PAYMENT".equalsIgnoreCase(r.s("type")) ? u.payCode : u.loginCode;
        if (c == null) throw fail(401, "security_code_not_found", "No code was sent");
        loginCode(c, r.s("security_code"));
        return obj();
    }

    private User phoneUser(String phone) {
        User u = b.userByPhone(phone);
        if (u == null) throw fail(401, "non_existent_user", "No user has this phone number");
        return u;
    }

    private Object myQuestions(User u) {
        List<Object> l = new ArrayList<>();
        for (Integer id : u.answers.keySet()) l.add(obj("id", id, "question", question(id)));
        return l;
    }

    private String question(int id) {
        for (JsonElement e : b.securityQuestions)
            if (e.getAsJsonObject().get("id").getAsInt() == id) return Bank.str(e.getAsJsonObject(), "question");
        return null;
    }

    private static String norm(String s) { return s == null ? "" : s.trim().toLowerCase(); }

    private Object resetRequest(Req r) {
        User u = phoneUser(r.p(0));
        JsonArray given = r.body.has("security_questions") ? r.body.getAsJsonArray("security_questions") : new JsonArray();
        if (given.size() == 0) throw fail(422, "invalid_answers", "Answer your security question");
        for (JsonElement e : given) {
            String stored = u.answers.get(e.getAsJsonObject().get("id").getAsInt());
            if (stored == null || !norm(stored).equals(norm(Bank.str(e.getAsJsonObject(), "answer"))))
                throw fail(422, "invalid_answers", "Wrong answer");
        }
        u.resetCode = b.sms(u);
        return obj();
    }

    private Object resetCode(User u, String given, int status, String error) {
        if (u.resetCode == null || b.expired(u.resetCode) || !u.resetCode.value.equals(given))
            throw fail(status, error, "Wrong or expired validation code");
        return obj();
    }

    private Object resetPin(Req r) {
        User u = phoneUser(r.p(0));
        resetCode(u, r.p(1), 409, "non_existent_validation_token");
        u.pin = pin(r.s("password"));
        u.resetCode = null;
        u.wrongPins = 0;
        u.locked = false;
        return obj();
    }

    private static String pin(String pin) {
        if (pin == null || !pin.matches("\\d{4,6}")) throw fail(400, "invalid_request", "The PIN must have 4 to 6 digits");
        return pin;
    }

    /** A registered user's PIN must match; for a new phone the PIN must be 4-6 digits, not all equal, not a run. */
    private Object checkPassword(Req r) {
        User u = b.userByPhone(r.s("username"));
        String p = r.s("password");
        if (u != null ? !u.pin.equals(p) : p == null || !p.matches("\\d{4,6}") || p.chars().distinct().count() == 1
                || "0123456789".contains(p) || "9876543210".contains(p))
            throw fail(409, "incorrect_password", "PIN not accepted");
        return obj();
    }

    private static boolean newer(String version, String min) {
        if (version == null) return false;
        String[] a = version.split("\\."), m = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, m.length); i++) {
            int x = i < a.length ? Bank.parseId(Bank.digits(a[i])) : 0, y = i < m.length ? Bank.parseId(Bank.digits(m[i])) : 0;
            if (x != y) return x > y;
        }
        return true;
    }

    // ---- register ----

    private Object register(Req r) {
        String phone = r.s("username") != null ? r.s("username") : r.s("phone_number");
        int len = Bank.digits(phone).length();
        if (len < 8 || len > 15) throw fail(409, "invalid_phone_format_exception", "Invalid phone number");
        if (b.userByPhone(phone) != null) throw fail(409, "duplicated", "This phone number is already registered");
        User u = b.newUser(phone, pin(r.s("password")));
        u.status = "PENDING";
        if (r.s("name") != null) u.name = r.s("name");
        if (r.s("surname") != null) u.surname = r.s("surname");
        u.email = r.s("email");
        u.acceptTerms = r.b("accept_terms");
        u.registerCode = b.sms(u);
        return obj();
    }

    /** The right code activates the account; the phone is then trusted, so that code also logs the device in. */
    private Object validateRegister(Req r) {
        User u = phoneUser(r.p(0));
        if (!"PENDING".equals(u.status)) throw fail(401, "user_already_activated", "The user is already active");
        Code c = u.registerCode;
        if (c == null || b.expired(c) || !c.value.equals(r.q("code"))) throw fail(409, "not_success_validation_exception", "Wrong or expired code");
        u.status = "ACTIVE";
        u.loginCode = c;
        c.trusted = true;
        u.registerCode = null;
        return obj();
    }

    private Object resendRegister(Req r) {
        User u = phoneUser(r.p(0));
        if (!"PENDING".equals(u.status)) throw fail(401, "user_already_activated", "The user is already active");
        if (++u.resends > 5) throw fail(409, "message_limit_exceeded", "Too many messages");
        u.registerCode = b.sms(u);
        return obj();
    }

    // ---- profile and KYC ----

    private Map<String, Object> me(User u) {
        Map<String, Object> kyc = obj("document_id", "", "document_type", "", "national_identity_status", "NOT_USED", "complementary_document_status", "NOT_USED");
        kyc.putAll(u.kyc);
        kyc.put("kyc_level", u.kycLevel);
        List<Object> answers = new ArrayList<>();
        for (JsonElement e : b.kycQuestions) {
            JsonObject q = e.getAsJsonObject();
            answers.add(obj("kyc_question_id", q.get("id").getAsInt(), "question", Bank.str(q, "question"), "options", Bank.str(q, "options"),
                    "answer", u.kycAnswers.getOrDefault(q.get("id").getAsInt(), ""), "type", Bank.str(q, "type"), "language", "en"));
        }
        return obj("id", u.id,
                "profile", obj("id", u.id, "name", u.name, "surname", u.surname, "phone", u.phone, "birth_date", u.birthDate, "email", u.email,
                        "avatar", u.avatar, "push_id", u.pushId, "security_questions", myQuestions(u)),
                "user", obj("wallet_id", u.mainWallet, "address", u.address, "kyc", kyc, "kyc_answers", answers, "user_status", u.status,
                        "activity", u.activity, "accept_terms", u.acceptTerms));
    }

    /** PATCH me/profile: register completion, info, address, avatar, push id, terms and documents without validation. */
    private Object editProfile(Req r) {
        User u = r.user();
        JsonObject o = r.body;
        if ("APPROVED".equals(u.kyc.get("national_identity_status")))
            if (changes(r, "name", u.name) || changes(r, "surname", u.surname) || changes(r, "birth_date", u.birthDate))
                throw fail(409, "kyc_validation_error", "Data of a verified identity cannot change");
        if (r.s("email") != null && !r.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "invalid_request", "Invalid e-mail");
        if (o.has("address")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("address").entrySet())
            if (!e.getValue().isJsonNull()) u.address.put(e.getKey(), e.getValue().getAsString());
        if (r.s("name") != null) u.name = r.s("name");
        if (r.s("surname") != null) u.surname = r.s("surname");
        if (r.s("email") != null) u.email = r.s("email");
        if (r.s("birth_date") != null) u.birthDate = r.s("birth_date");
        if (r.s("avatar") != null) u.avatar = b.image(r.s("avatar"));
        if (r.s("push_id") != null) u.pushId = r.s("push_id");
        if (r.s("activity") != null) u.activity = r.s("activity");
        if (o.has("accept_terms")) u.acceptTerms = r.b("accept_terms");
        if (o.has("security_answers")) answers(u, o.getAsJsonArray("security_answers"));
        String[][] docs = {{"documentId", "document_id"}, {"document_id", "document_id"}, {"document_type", "document_type"},
                {"document_expiry_date", null}, {"document_issue_date", null}, {"document_birth_date", null}, {"gender", null},
                {"nationality", null}, {"place_of_birth", null}, {"complementary_document_type", null}, {"complementary_document_id", null},
                {"complementary_document_expiry_date", null}};
        for (String[] d : docs) if (r.s(d[0]) != null) u.kyc.put(d[1] == null ? d[0] : d[1], r.s(d[0]));
        for (String k : new String[]{"national_identity_document", "national_identity_document_back", "complementary_document",
                "complementary_document_back", "proof_of_residence"})
            if (r.s(k) != null) {
                u.kyc.put(k, b.image(r.s(k)));
                // Documents sent without validation wait for the operator (command: approve PHONE).
                if (!k.equals("proof_of_residence")) u.kyc.put(k.startsWith("national") ? "national_identity_status" : "complementary_document_status", "PENDING");
            }
        b.kycAnswers(u, o.get("kyc_answers"));
        b.kycLevel(u);
        return obj();
    }

    private static boolean changes(Req r, String key, String now) { return r.s(key) != null && !r.s(key).equals(now); }

    private void answers(User u, JsonArray list) {
        java.util.Map<Integer, String> given = new java.util.LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("id")) continue;
            if (question(a.get("id").getAsInt()) == null || Bank.str(a, "answer") == null || Bank.str(a, "answer").isBlank())
                throw fail(400, "invalid_request", "Unknown security question or empty answer");
            given.put(a.get("id").getAsInt(), Bank.str(a, "answer"));
        }
        if (!given.isEmpty()) {
            u.answers.clear();
            u.answers.putAll(given);
        }
    }

    private Object editPin(Req r) {
        User u = r.user();
        if (!u.pin.equals(r.s("password"))) {
            if (++u.wrongPins >= b.maxPinAttempts) {
                u.locked = true;
                u.lockedAt = Bank.now();
                throw fail(423, "423", "Too many wrong PINs");
            }
            throw fail(422, "incorrect_username_or_password", "The current PIN is wrong");
        }
        u.pin = pin(r.s("new_password"));
        u.wrongPins = 0;
        return obj();
    }

    private Object editQuestions(Req r) {
        User u = r.user();
        if (!r.body.has("security_answers")) throw fail(400, "invalid_request", "security_answers is missing");
        answers(u, r.body.getAsJsonArray("security_answers"));
        return obj();
    }

    private Object editNotification(Req r) {
        User u = r.me(0);
        String t = r.s("notification_type");
        if (!"SMS".equals(t) && !"EMAIL".equals(t)) throw fail(400, "invalid_request", "notification_type is SMS or EMAIL");
        if ("EMAIL".equals(t) && (u.email == null || u.email.isEmpty())) throw fail(409, "notification_service_error", "Add an e-mail address first");
        u.notification = t;
        return obj();
    }

    private Object kycQuestions(String lang) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : b.kycQuestions) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.addProperty("language", lang == null ? "en" : lang);
            l.add(q);
        }
        return l;
    }

    /** An identity (PRIMARY) or complementary (SECONDARY) document checked by the stand-in KYC service: approved if complete and valid. */
    private Object kycDocument(Req r) {
        User u = r.user();
        String type = r.s("type"), front = r.s("image_front"), back = r.s("image_back"), expiry = r.s("document_expiry_date");
        if (front == null) throw fail(400, "invalid_request", "image_front is missing");
        if (!"PASSPORT".equals(type) && back == null) throw fail(400, "invalid_request", "image_back is missing");
        if (expiry != null && expired(expiry)) throw fail(409, "kyc_validation_error", "The document has expired");
        boolean second = "SECONDARY".equals(r.s("document_type"));
        String p = second ? "complementary_document" : "national_identity_document";
        u.kyc.put(p, b.image(front));
        if (back != null) u.kyc.put(p + "_back", b.image(back));
        u.kyc.put(second ? "complementary_document_type" : "document_type", type);
        if (r.s("document_id") != null) u.kyc.put(second ? "complementary_document_id" : "document_id", r.s("document_id"));
        if (expiry != null) u.kyc.put(second ? "complementary_document_expiry_date" : "document_expiry_date", expiry);
        u.kyc.put(second ? "complementary_document_status" : "national_identity_status", "APPROVED");
        b.kycAnswers(u, r.body.get("kyc_answers"));
        b.kycLevel(u);
        return obj();
    }

    private static boolean expired(String date) {
        for (String f : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "MM-dd-yyyy", "dd/MM/yyyy"})
            try {
                return LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date, DateTimeFormatter.ofPattern(f)).isBefore(LocalDate.now());
            } catch (RuntimeException ignored) {
                // try the next format
            }
        return false;
    }

    private Object kycVideoValidate(Req r) {
        User u = r.user();
        Web w = b.webs.get(r.p(0));
        if (w == null || w.user != u || !w.kind.equals("kyc-video")) throw notFound("Validation");
        if (!w.done) throw fail(409, "kyc_validation_error", "The video identification is not finished");
        u.kyc.put("national_identity_status", "APPROVED");
        b.kycLevel(u);
        return obj("kyc_status", u.kycLevel);
    }

    // ---- wallets, ledger, exchange, fees, limits, friends ----

    private Map<String, Object> wallet(Wallet w) {
        boolean main = b.owner(w).mainWallet == w.id;
        return obj("wallet_id", w.id, "profile_id", w.userId, "parent_wallet_id", main ? null : w.parent, "currency_code", w.currency,
                "reference", w.reference, "created", w.created, "modified_at", w.created, "balance", w.balance, "wallet_type", main ? "MAIN" : "CHILD");
    }

    private Object addWallet(Req r) {
        User u = r.me(0);
        String c = r.s("currency");
        if (c == null || !b.currencies.contains(c)) throw fail(409, "non_existent_currency_configuration", "Currency " + c + " is not offered");
        if (b.walletIn(u, c) != null) throw fail(409, "already_existent_currency_exception", "You already have a " + c + " wallet");
        b.newWallet(u, c);
        return obj();
    }

    /** The ledger lines of the user's wallets (or of wallet_id), newest first, filtered by types and dates, paged by limit/offset. */
    private Object transactions(Req r) {
        User u = r.me(0);
        Wallet only = r.q("wallet_id") == null ? null : b.ownWallet(u, r.q("wallet_id"));
        List<String> types = r.q("transaction_types") == null ? null : List.of(r.q("transaction_types").split(","));
        String from = cut(r.q("start_date")), to = cut(r.q("end_date"));
        List<Object> out = new ArrayList<>();
        int offset = r.q("offset") == null ? 0 : Bank.parseId(r.q("offset")), limit = r.q("limit") == null ? Integer.MAX_VALUE : Bank.parseId(r.q("limit"));
        int skipped = 0;
        for (int i = b.ledger.size() - 1; i >= 0 && out.size() < limit; i--) {
            Tx t = b.ledger.get(i);
            boolean mine = only != null ? t.src == only || t.dst == only : t.src != null && t.src.userId == u.id || t.dst != null && t.dst.userId == u.id;
            String day = t.created.substring(0, 19);
            if (!mine || types != null && !types.contains(t.type) || from != null && day.compareTo(from) < 0
                    || to != null && day.compareTo(to.length() == 10 ? to + "T23:59:59" : to) > 0) continue;
            if (skipped++ >= offset) out.add(tx(t));
        }
        return obj("transactions", out);
    }

    /** Dates as yyyy-MM-dd'T'HH:mm:ss (what the app sends) or yyyy-MM-dd; a zone suffix is ignored. */
    private static String cut(String date) { return date == null || date.length() <= 19 ? date : date.substring(0, 19); }

    private Map<String, Object> tx(Tx t) {
        return obj("transaction_id", t.id, "source_wallet_id", t.src == null ? null : t.src.id, "source_name", t.srcName, "source_currency", t.srcCur,
                "source_amount", t.srcAmount, "destination_wallet_id", t.dst == null ? null : t.dst.id, "destination_name", t.dstName,
                "destination_amount", t.dstAmount, "destination_currency", t.dstCur, "amount", t.amount,
                "exchange_rate", t.rate == null ? null : t.rate.toPlainString(), "location_id", t.location == null ? null : t.location.id,
                "location_name", t.location == null ? null : t.location.name, "type", t.type, "sub_type", t.sub, "created", t.created,
                "source_user_type", t.src == null ? null : "CONSUMER", "destination_user_type", t.dst == null ? null : "CONSUMER",
                "description", t.description, "reference_number", t.reference, "original_transaction_uid", t.original, "fee", t.fee);
    }

    private BigDecimal converted(BigDecimal amount, String from, String to) {
        return amount.multiply(b.rate(from, to)).setScale(2, RoundingMode.HALF_DOWN);
    }

    private Object rate(Req r) {
        r.user();
        String to = r.p(0), from = r.q("source_currency");
        if (from == null) throw fail(400, "invalid_request", "source_currency is missing");
        BigDecimal amount = r.q("source_amount") == null ? BigDecimal.ONE : positive(r.q("source_amount"));
        return obj("exchange_rate", b.rate(from, to).toPlainString(), "destination_amount", converted(amount, from, to).toPlainString());
    }

    /** Between two own wallets at the configured rate. */
    private Object exchange(Req r) {
        User u = r.user();
        Wallet from = b.ownWallet(u, r.s("source_wallet_id")), to = b.ownWallet(u, r.s("destination_wallet_id"));
        if (from == to) throw fail(409, "incompatible_currencies_between_wallets", "Choose two different wallets");
        BigDecimal amount = positive(r.s("amount"));
        b.post(u, "WALLET_TRANSFER", r.s("wallet_transfer_type"), from, amount, to, converted(amount, from.currency, to.currency));
        return obj();
    }

    /** The fee configuration that applies, or an empty body when none does (the SDK then reads zeros). */
    private Object feeConfiguration(Req r) {
        User u = r.user();
        Wallet w = b.ownWallet(u, r.q("wallet_id"));
        JsonObject f = b.feeConfig(String.valueOf(r.q("fee_type")), w.currency, r.q("amount") == null ? null : Bank.money(r.q("amount")));
        if (f == null) {
            StandInServer.Raw empty = new StandInServer.Raw();
            empty.type = "application/json";
            return empty;
        }
        JsonObject out = f.deepCopy();
        out.addProperty("wallet_id", String.valueOf(w.id));
        return out;
    }

    private Object friends(Req r) {
        r.user();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : r.body.has("phones") ? r.body.getAsJsonArray("phones") : new JsonArray()) {
            User f = b.userByPhone(e.getAsString());
            if (f != null && "ACTIVE".equals(f.status) && out.stream().noneMatch(o -> ((Map<?, ?>) o).get("profile_id").equals(f.id)))
                out.add(obj("profile_id", f.id, "name", f.name, "surname", f.surname, "phone", f.phone, "avatar", f.avatar));
        }
        return obj("profiles", out);
    }

    private Object checkLimits(Req r) {
        User u = r.user();
        String type = r.q("transaction_type");
        if (type == null) throw fail(400, "invalid_request", "transaction_type is missing");
        if (r.q("source_wallet_id") != null) b.ownWallet(u, r.q("source_wallet_id"));
        b.checkLimits(u, type, positive(r.q("amount")), r.q("destination_phone") == null ? null : b.userByPhone(r.q("destination_phone")));
        return obj();
    }

    // ---- payments ----

    private Map<String, Object> merchant(Merchant m) {
        return m == null ? null : obj("id", m.id, "name", m.name, "logo", m.logo);
    }

    private static Map<String, Object> profile(User u) {
        return obj("profile", obj("id", u.id, "name", u.name, "surname", u.surname, "phone", u.phone, "avatar", u.avatar));
    }

    private Object order(String code) {
        Order o = b.orders.get(code);
        if (o == null) throw fail(409, "order_not_found", "Order " + code + " not found");
        return obj("code", o.code, "status", o.status, "amount", o.amount, "redirect_url_ok", o.ok, "redirect_url_ko", o.ko,
                "refunded", o.tx != null && o.tx.refunded.signum() > 0, "refunded_amount", o.tx == null ? Bank.ZERO : o.tx.refunded,
                "currency_code", o.currency, "merchant_location", merchant(o.merchant), "consumer", o.payer == null ? null : profile(o.payer));
    }

    /** Pays an order from a wallet in its currency; the money goes to the merchant's account. */
    private Object payOrder(Req r) {
        User u = r.user();
        order(r.p(0));
        Order o = b.orders.get(r.p(0));
        if (!"PENDING".equals(o.status)) throw fail(409, "order_already_paid", "The order is already paid");
        Wallet w = b.ownWallet(u, r.s("source_wallet_id"));
        if (!w.currency.equals(o.currency)) throw fail(409, "non_coincident_wallet_currency", "Pay from a " + o.currency + " wallet");
        b.checkLimits(u, "PURCHASE", o.amount, null);
        b.need(w, o.amount);
        b.payCode(u, r.s("security_code"));
        b.paid(o, u, w);
        return order(o.code);
    }

    static String pot(Merchant m, String currency) { return "merchant:" + m.id + ":" + currency; }

    private Object sendMoney(Req r) {
        User u = r.user();
        BigDecimal amount = positive(r.s("amount"));
        User to = b.userByPhone(r.s("recipient_phone"));
        if (to == null) throw fail(409, "non_existent_username", "No user has this phone number");
        if (to == u) throw fail(409, "self_p2p_transfer_error", "You cannot send money to yourself");
        if (!"ACTIVE".equals(to.status)) throw fail(409, "user_inactive", "The recipient is not active");
        Wallet w = b.ownWallet(u, r.s("sender_wallet_id")), tw = b.walletIn(to, w.currency);
        if (tw == null) throw fail(409, "unexisting_wallet_service", "The recipient has no " + w.currency + " wallet");
        b.checkLimits(u, "P2P_TRANSFER", amount, to);
        BigDecimal fee = b.feeFor("P2P_TRANSFER", w, amount);
        b.payCode(u, r.s("security_code"));
        Tx t = b.post(u, "P2P_TRANSFER", "", w, amount, tw, amount);
        t.other = to.id;
        b.chargeFee(u, w, "P2P_TRANSFER", fee, t);
        return obj();
    }

    Web web(String kind, User u, Wallet w, BigDecimal amount) {
        Web x = new Web();
        x.token = Bank.hex(16);
        x.kind = kind;
        x.user = u;
        x.wallet = w;
        x.amount = amount;
        x.expires = Bank.now() + 900_000L;
        b.webs.put(x.token, x);
        return x;
    }

    String pageUrl(Web w) { return b.base + "/pages/" + w.kind + "/" + w.token; }

    /** By a saved card (hashed_card) or a new one entered on the bank's page; a saved card under cardConfirmFrom is charged at once. */
    private Object cardTopUp(Req r) {
        User u = r.user();
        Wallet w = b.ownWallet(u, r.s("wallet_id"));
        BigDecimal amount = positive(r.s("amount"));
        b.checkLimits(u, "CREDIT_CARD_RECHARGE", amount, null);
        SavedCard card = null;
        if (r.s("hashed_card") != null) {
            for (SavedCard c : mine(b.savedCards, u)) if (c.hash.equals(r.s("hashed_card"))) card = c;
            if (card == null) throw fail(409, "credit_card_not_found", "Card not found");
            if (Bank.cardExpired(card.expiry)) throw fail(409, "expired_credit_card_error", "The card has expired");
        }
        Web x = web(card == null ? "card" : "saved-card", u, w, amount);
        x.card = card;
        x.tokenize = r.b("tokenize_credit_card");
        if (card != null && amount.compareTo(b.cardConfirmFrom) < 0) {
            topUp(x, "CREDIT_CARD_RECHARGE", "");
            return obj("token", x.token);
        }
        return obj("gateway_url", pageUrl(x), "token", x.token);
    }

    /** Money enters the wallet from outside (card, Bizum); a configured fee then leaves it. */
    void topUp(Web x, String feeType, String sub) {
        BigDecimal fee = b.fee(feeType, x.wallet.currency, x.amount);
        if (fee.compareTo(x.amount) >= 0) throw fail(409, "insufficient_funds", "The fee is too high for the transaction amount");
        b.checkLimits(x.user, "CREDIT_CARD_RECHARGE", x.amount, null);
        Tx t = b.deposit(x.user, x.wallet, x.amount, "CREDIT_CARD_RECHARGE", sub);
        t.reference = x.reference == null ? x.token : x.reference;
        if (x.card != null) t.description = x.card.type + " *" + x.card.last4;
        b.chargeFee(x.user, x.wallet, feeType, fee, t);
        x.done = true;
    }

    private Object bizumTopUp(Req r) {
        User u = r.user();
        Wallet w = b.ownWallet(u, r.s("wallet_id"));
        if (!"EUR".equals(w.currency)) throw fail(409, "non_coincident_wallet_currency", "Bizum pays in EUR only");
        BigDecimal amount = positive(r.s("amount"));
        b.checkLimits(u, "CREDIT_CARD_RECHARGE", amount, null);
        Web x = web("bizum", u, w, amount);
        x.reference = r.s("order_reference") != null ? r.s("order_reference") : "BZ" + Bank.random(10);
        return obj("gateway_url", pageUrl(x), "token", x.token, "html", "", "bizum_topup_reference", x.reference);
    }

    private static final String[][] COUNTRIES = {{"34", "ES", "EUR"}, {"33", "FR", "EUR"}, {"49", "DE", "EUR"}, {"39", "IT", "EUR"},
            {"44", "GB", "GBP"}, {"1", "US", "USD"}, {"52", "MX", "MXN"}, {"57", "CO", "COP"}, {"53", "CU", "CUP"}, {"234", "NG", "NGN"}};

    /** Mobile top-ups: numbers of the listed countries, EUR 5 to 100, local amount at the configured rate. */
    private String[] country(String msisdn) {
        String d = Bank.digits(msisdn);
        if (d.length() >= 8 && d.length() <= 15)
            for (String[] c : COUNTRIES) if (d.startsWith(c[0])) return c;
        throw fail(409, "invalid_phone_format_exception", "No mobile operator serves this number");
    }

    private Object mobileInfo(Req r) {
        r.user();
        String[] c = country(r.p(0));
        String local = b.currencies.contains(c[2]) ? c[2] : "EUR";
        BigDecimal fx = b.rate("EUR", local);
        return obj("msisdn", "+" + Bank.digits(r.p(0)), "open_range", true, "service_destination", "MOBILE", "operator_id", "OP" + c[0],
                "local_currency", local, "requested_currency", "EUR", "country", c[1],
                "prices", obj("range", obj("id", "R" + c[0], "local_min", converted(new BigDecimal(5), "EUR", local),
                        "local_max", converted(new BigDecimal(100), "EUR", local), "requested_min", 5, "requested_max", 100, "fx_rate", fx)));
    }

    private Object mobileTopUp(Req r) {
        User u = r.user();
        country(r.s("msisdn"));
        BigDecimal amount = positive(r.s("requested_amount"));
        if (amount.compareTo(new BigDecimal(5)) < 0 || amount.compareTo(new BigDecimal(100)) > 0)
            throw fail(409, "order_not_correct", "Topup refused: the amount must be 5 to 100 EUR");
        Wallet w = b.walletIn(u, r.s("requested_currency") == null ? "EUR" : r.s("requested_currency"));
        if (w == null) throw fail(409, "unexisting_wallet_service", "No wallet in " + r.s("requested_currency"));
        Tx t = b.post(u, "EXTERNAL_WITHDRAWAL", "MOBILE_TOPUP", w, amount, "outside:" + w.currency, amount);
        t.dstName = "Mobile top-up " + r.s("msisdn");
        return obj();
    }

    /** Cash at a shop: an operation the shop finishes or cancels (operator: finish CODE / cancel CODE); the app polls it. */
    private Object cashOperation(Req r) {
        User u = r.user();
        String kind = r.p(0);
        if (!kind.equals("topup") && !kind.equals("withdrawal")) throw notFound("POST /consumers/" + kind);
        Operation op = new Operation();
        op.user = u;
        op.wallet = b.ownWallet(u, r.s("wallet_id"));
        op.amount = positive(r.s("amount"));
        op.type = kind.equals("topup") ? "CASH_RECHARGE" : "CASH_WITHDRAWAL";
        b.checkLimits(u, op.type, op.amount, null);
        if (kind.equals("withdrawal")) b.feeFor("CASH_WITHDRAWAL", op.wallet, op.amount);
        op.code = "OP" + Bank.random(10);
        op.created = Bank.stamp(Bank.now());
        b.operations.put(op.code, op);
        System.out.println("Cash " + kind + " " + op.code + " of " + op.amount + " " + op.wallet.currency + " for " + u.phone + " waits for a shop");
        return obj("code", op.code, "amount", op.amount);
    }

    private Operation operationOf(User u, String code) {
        Operation op = b.operations.get(code);
        if (op == null || op.user != u) throw fail(409, "order_not_found", "Operation " + code + " not found");
        return op;
    }

    private Object operation(Operation op) {
        return obj("wallet_id", String.valueOf(op.wallet.id), "reference_id", op.code, "amount", op.amount, "created", op.created,
                "operation_type", op.type, "name", op.merchant == null ? null : op.merchant.name, "description", op.type.equals("CASH_RECHARGE") ? "Cash top-up" : "Cash withdrawal",
                "transaction_id", op.tx == null ? null : String.valueOf(op.tx.id), "status", op.status,
                "merchant_location", merchant(op.merchant), "consumer", profile(op.user));
    }

    private Object refundRequest(Req r) {
        User u = r.user();
        Tx t = null;
        for (Tx x : b.ledger) if (String.valueOf(x.id).equals(r.p(0))) t = x;
        if (t == null || !t.type.equals("PURCHASE") || t.src == null || t.src.userId != u.id || t.location == null) throw notFound("Purchase " + r.p(0));
        if (t.refunded.compareTo(t.amount) >= 0) throw fail(409, "adding_pending_refund_error", "The purchase is already refunded");
        for (Refund f : b.refunds.values()) if (f.tx == t && f.status.equals("pending")) return obj("reference", f.reference);
        Refund f = new Refund();
        f.reference = "RF" + Bank.random(8);
        f.tx = t;
        f.amount = t.amount.subtract(t.refunded);
        b.refunds.put(f.reference, f);
        System.out.println("Refund " + f.reference + " of " + f.amount + " requested at " + t.location.name);
        return obj("reference", f.reference);
    }

    private Refund refundOf(User u, String reference) {
        Refund f = b.refunds.get(reference);
        if (f == null || f.tx.src.userId != u.id) throw notFound("Refund " + reference);
        return f;
    }

    private Object refund(Refund f) {
        return obj("code", f.reference, "status", f.status, "amount", f.amount, "merchant_location", merchant(f.tx.location));
    }

    // ---- saved cards, bank accounts, withdrawals ----

    static <T> List<T> mine(List<T> all, User u) {
        List<T> l = new ArrayList<>();
        for (T x : all) {
            User owner = x instanceof SavedCard ? ((SavedCard) x).user : x instanceof Account ? ((Account) x).user : ((Card) x).user;
            if (owner == u) l.add(x);
        }
        return l;
    }

    static <T> List<Object> map(List<T> l, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T x : l) out.add(f.apply(x));
        return out;
    }

    private Object savedCard(SavedCard c) {
        return obj("id", String.valueOf(c.id), "hashed_card", c.hash, "last_four_digits", c.last4, "user_id", String.valueOf(c.user.id),
                "alias", c.alias, "card_type", c.type, "expiry_date", c.expiry, "expiry_hash_date", Bank.digits(c.expiry));
    }

    private SavedCard savedCardOf(User u, String id) {
        for (SavedCard c : mine(b.savedCards, u)) if (String.valueOf(c.id).equals(id)) return c;
        throw fail(409, "credit_card_not_found", "Card not found");
    }

    private Object account(Account a) {
        return obj("bank_account_id", a.id, "name", a.name, "surname", a.surname, "alias", a.alias, "iban", a.number, "bic", a.bic,
                "routing_number", a.routing, "status", a.status, "is_iban", a.iban, "bank_account_proof", a.proof);
    }

    private Account accountOf(User u, String id) {
        for (Account a : mine(b.accounts, u)) if (String.valueOf(a.id).equals(id)) return a;
        throw notFound("Bank account " + id);
    }

    private Object addAccount(Req r) {
        Account a = new Account();
        a.user = r.user();
        b.editAccount(a, r.body);
        a.id = b.id();
        if (a.status == null) a.status = "PENDING";
        b.accounts.add(a);
        return obj();
    }

    /** To one of the user's bank accounts, confirmed with the payment security code; the bank fee is paid on top. */
    private Object withdrawToBank(Req r) {
        User u = r.me(0);
        String number = String.valueOf(r.s("account_number")).replace(" ", "").toUpperCase();
        if (mine(b.accounts, u).stream().noneMatch(a -> a.number.equals(number))) throw notFound("Bank account " + number);
        Transfer t = b.pendingTransfer(u, positive(r.s("amount")), number, r.s("expense_type"));
        b.transfers.remove(t);
        t.wallet = b.ownWallet(u, r.s("wallet_id"));
        send(t, r.s("security_code"));
        return obj();
    }

    private void send(Transfer t, String code) {
        b.checkLimits(t.user, "TRANSFER_WITHDRAWAL", t.amount, null);
        b.feeFor(Bank.bankFeeType(t.expense, t.number, t.wallet.currency), t.wallet, t.amount);
        b.payCode(t.user, code);
        b.executeTransfer(t);
        if (!b.transfers.contains(t)) b.transfers.add(t);
    }

    private Transfer transferOf(User u, String key, boolean byReference) {
        for (Transfer t : b.transfers)
            if (t.user == u && (byReference ? t.reference.equals(key) : String.valueOf(t.id).equals(key))) return t;
        throw fail(409, "non_existent_transfer_error", "Bank transfer " + key + " not found");
    }

    private Object transfer(Transfer t) {
        BigDecimal fee = t.tx != null ? t.fee : b.fee(Bank.bankFeeType(t.expense, t.number, t.wallet.currency), t.wallet.currency, t.amount);
        return obj("transfer_id", String.valueOf(t.id), "wallet_id", t.wallet.id, "account_number", t.number, "bic", t.bic, "routing_number", t.routing,
                "iban", t.iban ? t.number : null, "name", t.name, "surname", t.surname, "alias", t.alias, "amount", t.amount.toPlainString(),
                "fee", fee.toPlainString(), "status", t.status, "type", "WITHDRAWAL", "transaction_id", t.tx == null ? null : String.valueOf(t.tx.id),
                "is_iban", t.iban, "created", t.created, "description", "Transfer to " + t.number, "expense_type", t.expense,
                "currency", t.wallet.currency, "reference", t.reference);
    }

    private Object confirmTransfer(Req r) {
        User u = r.user();
        Transfer t = transferOf(u, r.p(0), false);
        if (!"PENDING".equals(t.status)) throw fail(409, "bank_transfer_already_confirmed", "The transfer is already confirmed");
        send(t, r.s("sectret_code"));
        return obj();
    }

    // ---- the prepaid card ----

    private User cardUser(Req r) {
        User u = r.me(0);
        if (!u.cardRegistered) throw fail(409, "card_service_user_not_found", "Register your phone in the card service first");
        return u;
    }

    /** Card operations need the card security code, confirmed on the card service's page within cardAuthSeconds. */
    private void cardAuth(User u) {
        if (u.cardSecret == null) throw fail(409, "card_service_create_authentication_required", "Create your card security code first");
        if (u.cardAuthUntil >= Bank.now()) return;
        Bank.Fail f = fail(409, "card_service_authentication_code_required", "Confirm your card security code");
        f.additional = StandInServer.GSON.toJson(obj("url", pageUrl(web("card-auth", u, null, null))));
        throw f;
    }

    private Card cardOf(Req r, boolean active) {
        User u = cardUser(r);
        cardAuth(u);
        for (Card c : mine(b.cards, u))
            if (String.valueOf(c.id).equals(r.p(1)) && !c.status.equals("CANCELLED")) {
                if (active && !c.status.equals("ACTIVE")) throw fail(422, "card_blocked", "The card is blocked");
                return c;
            }
        throw notFound("Card " + r.p(1));
    }

    private String pot(Card c) { return "card:" + c.id + ":" + b.defaultCurrency; }

    private Object card(Card c) { return obj("id", String.valueOf(c.id), "status", c.status, "service_card_id", c.serviceId); }

    private Object cards(Req r) {
        User u = cardUser(r);
        List<Card> l = mine(b.cards, u);
        if (l.stream().anyMatch(c -> !c.status.equals("CANCELLED"))) cardAuth(u);
        return obj("cards", map(l, this::card));
    }

    private Object registerInCardService(Req r) {
        User u = r.me(0);
        if (!Bank.digits(r.s("phone")).matches("\\d{6,12}") || !Bank.digits(r.s("prefix")).matches("\\d{1,4}"))
            throw fail(409, "phone_not_valid", "Invalid phone number");
        u.cardRegistered = true;
        return obj("registered_in_card_service", true);
    }

    private Object cardCodePage(Req r, String kind) {
        User u = cardUser(r);
        if (kind.equals("code-create") && u.cardSecret != null) throw fail(409, "card_service_authentication_code_already_created", "The card security code exists");
        if (kind.equals("code-update") && u.cardSecret == null) throw fail(409, "card_service_create_authentication_required", "Create your card security code first");
        Web w = web(kind, u, null, null);
        return obj("code", w.token, "url", pageUrl(w));
    }

    /** Takes the code the user set on the card service's page (authentication_code = that page's code). */
    private Object setCardCode(Req r, String kind) {
        User u = cardUser(r);
        Web w = b.webs.get(String.valueOf(r.s("authentication_code")));
        if (w == null || w.user != u || !w.kind.equals(kind) || !w.done) throw fail(409, "invalid_security_code", "Set the code on the card service's page first");
        if (w.newCode == null) return obj(); // the page's code taken again
        if (kind.equals("code-create") && u.cardSecret != null) throw fail(409, "card_service_authentication_code_already_created", "The card security code exists");
        u.cardSecret = w.newCode;
        u.cardAuthUntil = Bank.now() + b.cardAuthSeconds * 1000L;
        w.newCode = null;
        return obj();
    }

    /** A physical card: KYC beyond anonymous, no other live card, the CARD_ISSUANCE fee from the main wallet. */
    private Object requestCard(Req r) {
        User u = cardUser(r);
        if (Bank.ANONYMOUS.equals(u.kycLevel)) throw fail(409, "kyc_user_not_completed", "Verify your identity first");
        if (mine(b.cards, u).stream().anyMatch(c -> !c.status.equals("CANCELLED"))) throw fail(409, "user_card_order_already_processing", "You already have a card");
        Wallet w = b.wallets.get(u.mainWallet);
        BigDecimal fee = b.fee("CARD_ISSUANCE", w.currency, null);
        if (fee.signum() > 0) b.post(u, "FEE", "CARD_ISSUANCE", w, fee, "fees:" + w.currency, fee);
        Card c = new Card();
        c.id = b.id();
        c.user = u;
        c.serviceId = "SC" + Bank.random(9);
        c.pin = Bank.random(4);
        b.cards.add(c);
        return obj();
    }

    /**
     * Top-up moves money from the main wallet to the card (EXTERNAL_WITHDRAWAL in the wallet's list, its fee on top);
     * extraction moves it back (EXTERNAL_RECHARGE). Limits and fee go by the card operation's type, as the app checks
     * them: EXTERNAL_RECHARGE for a top-up, EXTERNAL_WITHDRAWAL for an extraction.
     */
    private Object cardMoney(Req r, boolean topUp) {
        Card c = cardOf(r, true);
        User u = c.user;
        BigDecimal amount = positive(r.s("amount"));
        Wallet w = b.wallets.get(u.mainWallet);
        String type = topUp ? "EXTERNAL_WITHDRAWAL" : "EXTERNAL_RECHARGE", rule = topUp ? "EXTERNAL_RECHARGE" : "EXTERNAL_WITHDRAWAL";
        b.checkLimits(u, rule, amount, null);
        Tx t;
        if (topUp) {
            BigDecimal fee = b.feeFor(rule, w, amount);
            t = b.post(u, type, "CARD_TOPUP", w, amount, pot(c), amount);
            b.chargeFee(u, w, rule, fee, t);
        } else t = b.post(u, type, "CARD_WITHDRAWAL", pot(c), amount, w, amount);
        c.movements.add(obj("id", String.valueOf(t.id), "transaction_type", topUp ? "RECHARGE" : "WITHDRAWAL", "amount", topUp ? amount : amount.negate(),
                "description", topUp ? "Top-up from wallet" : "Withdrawal to wallet", "transaction_time", t.created));
        return obj();
    }

    private Object cardStatus(Req r) {
        Card c = cardOf(r, false);
        String s = r.s("status");
        if (!"ACTIVE".equals(s) && !"INACTIVE".equals(s)) throw fail(400, "invalid_request", "status is ACTIVE or INACTIVE");
        c.status = s;
        return obj();
    }

    private Object deleteCard(Req r) {
        Card c = cardOf(r, false);
        if (b.balance(pot(c)).signum() != 0) throw fail(409, "card_service_non_processable_error", "Withdraw the card's balance first");
        c.status = "CANCELLED";
        return obj();
    }

    // ---- operator ----

    String command(String line) {
        String[] a = line.split("\\s+");
        StringBuilder out = new StringBuilder();
        try {
            switch (a[0]) {
                case "users":
                    for (User u : b.users) {
                        out.append(u.id).append(' ').append(u.phone).append(' ').append(u.fullName()).append(' ').append(u.status)
                                .append(u.locked ? " LOCKED" : "").append(' ').append(u.kycLevel).append('\n');
                        for (Wallet w : b.walletsOf(u)) out.append("   wallet ").append(w.id).append(' ').append(w.currency).append(' ').append(w.balance).append('\n');
                        for (Card c : mine(b.cards, u)) out.append("   card ").append(c.id).append(' ').append(c.status).append(' ').append(b.balance(pot(c))).append('\n');
                    }
                    break;
                case "codes":
                    b.lastCodes.forEach((p, c) -> out.append(p).append(' ').append(c).append('\n'));
                    break;
                case "ops":
                    for (Operation op : b.operations.values())
                        out.append(op.code).append(' ').append(op.type).append(' ').append(op.amount).append(' ').append(op.wallet.currency)
                                .append(' ').append(op.user.phone).append(' ').append(op.status).append('\n');
                    for (Refund f : b.refunds.values())
                        out.append(f.reference).append(" REFUND ").append(f.amount).append(' ').append(f.tx.location.name).append(' ').append(f.status).append('\n');
                    for (Transfer t : b.transfers)
                        out.append(t.reference).append(" BANK_TRANSFER ").append(t.amount).append(' ').append(t.number).append(' ').append(t.status).append('\n');
                    break;
                case "finish":
                case "cancel":
                    finish(a, out);
                    break;
                case "refund":
                case "refund-cancel":
                    refundCommand(a, out);
                    break;
                case "order": {
                    Merchant m = a.length > 4 ? b.merchants.get(Integer.parseInt(a[4])) : b.merchants.values().stream().findFirst().orElse(null);
                    Order o = b.addOrder(a[1], Bank.money(a[2]), a[3], m, null, null);
                    out.append("Order ").append(o.code).append(": ").append(o.amount).append(' ').append(o.currency).append(" to ").append(m.name).append('\n');
                    break;
                }
                case "transfer": {
                    Transfer t = b.pendingTransfer(b.userByPhone(a[1]), Bank.money(a[2]), a[3], a.length > 4 ? a[4] : null);
                    out.append("Pending bank transfer, reference ").append(t.reference).append('\n');
                    break;
                }
                case "card-pay": { // a shop charges the user's active card
                    User u = b.userByPhone(a[1]);
                    Card c = mine(b.cards, u).stream().filter(x -> x.status.equals("ACTIVE")).findFirst().orElseThrow(() -> fail(422, "card_blocked", "No active card"));
                    Merchant m = a.length > 3 ? b.merchants.get(Integer.parseInt(a[3])) : b.merchants.values().stream().findFirst().orElse(null);
                    BigDecimal amount = Bank.money(a[2]);
                    Tx t = b.post(u, "PURCHASE", "CARD", pot(c), amount, pot(m, b.defaultCurrency), amount);
                    c.movements.add(obj("id", String.valueOf(t.id), "transaction_type", "PURCHASE", "amount", amount.negate(), "description", m.name, "transaction_time", t.created));
                    out.append("Card ").append(c.id).append(" paid ").append(amount).append(" to ").append(m.name).append('\n');
                    break;
                }
                case "approve": {
                    User u = b.userByPhone(a[1]);
                    if (u.kyc.containsKey("national_identity_document")) u.kyc.put("national_identity_status", "APPROVED");
                    if (u.kyc.containsKey("complementary_document")) u.kyc.put("complementary_document_status", "APPROVED");
                    b.kycLevel(u);
                    out.append(u.phone).append(' ').append(u.kycLevel).append('\n');
                    break;
                }
                case "expire":
                    b.sessions.values().forEach(s -> s.expires = 0);
                    b.users.forEach(u -> u.cardAuthUntil = 0);
                    out.append("All access tokens and card-service confirmations expired\n");
                    break;
                case "audit":
                    audit(out);
                    break;
                default:
                    out.append("Commands: users | codes | ops | finish CODE [MERCHANT_ID] | cancel CODE | refund REFERENCE | refund-cancel REFERENCE\n"
                            + "  | order CODE AMOUNT CURRENCY [MERCHANT_ID] | transfer PHONE AMOUNT ACCOUNT_NUMBER [SHARE|OUR] | approve PHONE\n"
                            + "  | card-pay PHONE AMOUNT [MERCHANT_ID] (a shop charges the prepaid card)\n"
                            + "  | expire (access tokens, card confirmations) | audit (money per currency)\n");
            }
        } catch (Bank.Fail f) {
            out.append("Refused: ").append(f.error).append(": ").append(f.getMessage()).append('\n');
        } catch (RuntimeException e) {
            out.append("Bad command: ").append(e).append('\n');
        }
        return out.toString();
    }

    /** The shop scanned the operation's code: cash comes in (top-up) or goes out (withdrawal, fee on top), or it is cancelled. */
    private void finish(String[] a, StringBuilder out) {
        Operation op = b.operations.get(a[1]);
        if (op == null || !op.status.equals("Pending")) throw notFound("Pending operation " + a[1]);
        if (a[0].equals("cancel")) op.status = "Cancelled";
        else {
            op.merchant = a.length > 2 ? b.merchants.get(Integer.parseInt(a[2])) : b.merchants.values().stream().findFirst().orElse(null);
            String shop = op.merchant == null ? "outside:" + op.wallet.currency : pot(op.merchant, op.wallet.currency);
            b.checkLimits(op.user, op.type, op.amount, null);
            if (op.type.equals("CASH_RECHARGE")) op.tx = b.post(op.user, op.type, "", shop, op.amount, op.wallet, op.amount);
            else {
                BigDecimal fee = b.feeFor("CASH_WITHDRAWAL", op.wallet, op.amount);
                op.tx = b.post(op.user, op.type, "", op.wallet, op.amount, shop, op.amount);
                b.chargeFee(op.user, op.wallet, "CASH_WITHDRAWAL", fee, op.tx);
            }
            op.tx.location = op.merchant;
            op.tx.reference = op.code;
            op.status = "Finalished";
        }
        out.append(op.code).append(' ').append(op.status).append('\n');
    }

    private void refundCommand(String[] a, StringBuilder out) {
        Refund f = b.refunds.get(a[1]);
        if (f == null || !f.status.equals("pending")) throw notFound("Pending refund " + a[1]);
        if (a[0].equals("refund")) {
            Tx t = b.post(b.owner(f.tx.src), "PURCHASE_REFUND", "", pot(f.tx.location, f.tx.srcCur), f.amount, f.tx.src, f.amount);
            t.location = f.tx.location;
            t.original = f.tx.id;
            f.tx.refunded = f.tx.refunded.add(f.amount);
            f.status = "refunded";
        } else f.status = "Cancelled";
        out.append(f.reference).append(' ').append(f.status).append('\n');
    }

    /** Per currency: users' wallets plus every pot (cards, merchants, fees, fx, outside) must add up to zero. */
    private void audit(StringBuilder out) {
        Map<String, BigDecimal> sum = new java.util.TreeMap<>();
        Map<String, StringBuilder> parts = new java.util.TreeMap<>();
        for (Wallet w : b.wallets.values()) sum.merge(w.currency, w.balance, BigDecimal::add);
        sum.forEach((c, v) -> parts.put(c, new StringBuilder("wallets " + v)));
        for (Map.Entry<String, BigDecimal> p : b.pots.entrySet()) {
            String c = Bank.cur(p.getKey());
            sum.merge(c, p.getValue(), BigDecimal::add);
            parts.computeIfAbsent(c, k -> new StringBuilder("wallets 0")).append(", ").append(p.getKey(), 0, p.getKey().lastIndexOf(':')).append(' ').append(p.getValue());
        }
        sum.forEach((c, v) -> out.append(c).append(": ").append(parts.get(c)).append(v.signum() == 0 ? " -> balanced\n" : " -> OFF BY " + v + "\n"));
    }
}
