// Stand-in for the wallet app's REST server: the in-memory state and its rules (users, codes, tokens, wallets, ledger, fees, limits, rates).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Everything the server knows, and the rules that change it. Callers hold the lock (synchronized on this). */
final class Bank {
    static final BigDecimal ZERO = new BigDecimal("0.00");
    static final SecureRandom RND = new SecureRandom();
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC);
    static final String ANONYMOUS = "ANONYMOUS_DUE_DILIGENCE", SIMPLIFIED = "SIMPLIFIED_DUE_DILIGENCE", FULL = "FULL_DUE_DILIGENCE_APPROVED";
    static final List<String> SEPA = Arrays.asList("AT AD BE BG HR CY CZ DK EE FI FR DE GI GR HU IS IE IT LV LI LT LU MT MC NL NO PL PT RO SM SK SI ES SE CH GB".split(" "));
    /** A 1x1 PNG: the avatar of seeded users that name none. */
    static final String DOT_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    // Settings; the seed file's keys have the same names.
    int tokenSeconds = 3600, codeSeconds = 300, maxPinAttempts = 3, cardAuthSeconds = 600;
    String minAppVersion = "0", defaultCurrency = "EUR";
    BigDecimal cardConfirmFrom = ZERO;
    final Map<String, String> clients = new HashMap<>();
    final List<String> currencies = new ArrayList<>();
    final Map<String, BigDecimal> rates = new HashMap<>();
    final List<JsonObject> fees = new ArrayList<>(), limits = new ArrayList<>();
    JsonArray securityQuestions = JsonParser.parseString("[{id:1,question:'What was the name of your first pet?'},"
            + "{id:2,question:'In which city were you born?'},{id:3,question:'What is your mother\\'s maiden name?'},"
            + "{id:4,question:'What was the name of your first school?'},{id:5,question:'What is your favourite food?'}]").getAsJsonArray();
    JsonArray kycQuestions = JsonParser.parseString("[{id:1,type:'JOB',question:'What is your profession?',options:''},"
            + "{id:2,type:'EMPLOYMENT_SITUATION',question:'What is your employment situation?',options:'Employed;Self-employed;Unemployed;Retired;Student'},"
            + "{id:3,type:'FUNDS_ORIGIN',question:'Where do your funds come from?',options:'Salary;Business;Savings;Inheritance;Other'},"
            + "{id:4,type:'ANNUAL_INCOME',question:'What is your annual income?',options:'Under 20000;20000 to 50000;Over 50000'}]").getAsJsonArray();

    String base = "http://127.0.0.1:8080";
    final List<User> users = new ArrayList<>();
    final Map<Integer, Wallet> wallets = new LinkedHashMap<>();
    final List<Tx> ledger = new ArrayList<>();
    /** Balances outside the users' wallets, by "kind:id:currency" (card, merchant, fees, fx) or "outside:currency". */
    final Map<String, BigDecimal> pots = new TreeMap<>();
    final Map<Integer, Merchant> merchants = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Operation> operations = new LinkedHashMap<>();
    final Map<String, Refund> refunds = new LinkedHashMap<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<Account> accounts = new ArrayList<>();
    final List<SavedCard> savedCards = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final Map<String, Web> webs = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final List<byte[]> files = new ArrayList<>();
    private int seq = 0;

    static final class Code { String value; long at; int wrong; boolean trusted; }

    static final class User {
        int id, mainWallet, wrongPins;
        String phone, pin, name = "", surname = "", email, birthDate, avatar, pushId, activity;
        String role = "role_consumer", status = "ACTIVE", notification = "SMS", kycLevel = ANONYMOUS;
        boolean acceptTerms, locked, cardRegistered, requireCode;
        long lockedAt, cardAuthUntil;
        int resends;
        String cardSecret;
        Code loginCode, payCode, registerCode, resetCode;
        final Map<String, String> address = new LinkedHashMap<>(), kyc = new LinkedHashMap<>();
        final Map<Integer, String> answers = new LinkedHashMap<>(), kycAnswers = new LinkedHashMap<>();
        String fullName() { return (name + " " + surname).trim(); }
    }

    static final class Wallet { int id, userId, parent; String currency, reference, created; BigDecimal balance = ZERO; }

    static final class Tx {
        int id, user;
        Integer other, original;
        String type, sub = "", created, description = "", reference = "";
        Wallet src, dst;
        String srcName = "", dstName = "", srcCur, dstCur;
        BigDecimal amount, srcAmount, dstAmount, rate, fee;
        Merchant location;
        long time;
        BigDecimal refunded = ZERO;
    }

    static final class Merchant { int id; String name, logo = ""; }
    static final class Order { String code, currency, ok = "", ko = "", status = "PENDING"; BigDecimal amount; Merchant merchant; User payer; Tx tx; }
    static final class Operation { String code, type, status = "Pending", created; User user; Wallet wallet; BigDecimal amount; Merchant merchant; Tx tx; }
    static final class Refund { String reference, status = "pending"; Tx tx; BigDecimal amount; }
    static final class Transfer {
        int id; String reference, number, bic, routing, name, surname, alias, expense, status, created; boolean iban;
        User user; Wallet wallet; BigDecimal amount, fee = ZERO; Tx tx;
    }
    static final class Account { int id; User user; String name, surname, alias, number, bic, routing, status, proof; boolean iban; }
    static final class SavedCard { int id; User user; String hash, last4, alias, type, expiry; }
    static final class Card { int id; User user; String serviceId, status = "ACTIVE", pin; final List<Map<String, Object>> movements = new ArrayList<>(); }
    static final class Session { User user; long expires; }
    /** A page the app opens in its WebView: a card or Bizum payment, a card security code, a video identification. */
    static final class Web { String token, kind, reference, newCode; User user; Wallet wallet; BigDecimal amount; SavedCard card; boolean tokenize, done; long expires; }

    int id() { return ++seq; }
    static long now() { return System.currentTimeMillis(); }
    static String stamp(long t) { return STAMP.format(java.time.Instant.ofEpochMilli(t)); }
    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }
    static String random(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RND.nextInt(10));
        return b.toString();
    }
    static String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", RND.nextInt(256)));
        return b.toString();
    }

    /** An ordered JSON object; null values are left out when written. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Fail fail(int status, String error, String description) { return new Fail(status, error, description); }
    static Fail notFound(String what) { return fail(404, "not_found", what + " not found"); }

    /** An error answer of the API: {error, description[, additional_data]} with an HTTP status. */
    static final class Fail extends RuntimeException {
        final int status; final String error; String additional;
        Fail(int status, String error, String description) { super(description); this.status = status; this.error = error; }
    }

    // ---- amounts ----

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw fail(400, "invalid_request", "Invalid amount: " + s);
        }
    }
    static BigDecimal positive(String s) {
        if (s == null) throw fail(400, "invalid_request", "Missing amount");
        BigDecimal a = money(s);
        if (a.signum() <= 0) throw fail(400, "invalid_request", "The amount must be positive");
        return a;
    }

    static String cur(Object side) {
        return side instanceof Wallet ? ((Wallet) side).currency : ((String) side).substring(((String) side).lastIndexOf(':') + 1);
    }

    BigDecimal balance(Object side) {
        return side instanceof Wallet ? ((Wallet) side).balance : pots.getOrDefault(side, ZERO);
    }

    private void add(Object side, BigDecimal delta) {
        if (side instanceof Wallet) ((Wallet) side).balance = ((Wallet) side).balance.add(delta);
        else pots.merge((String) side, delta, BigDecimal::add);
    }

    /** Wallets and cards never go below zero. */
    void need(Object side, BigDecimal amount) {
        if ((side instanceof Wallet || ((String) side).startsWith("card:")) && balance(side).compareTo(amount) < 0)
            throw fail(409, "insufficient_funds", "Insufficient funds");
    }

    /**
     * Moves money from one side to another (a wallet or a pot) and writes the ledger line. Money from
     * "outside" enters the system, money to it leaves; a change of currency goes through the fx pots.
     */
    Tx post(User user, String type, String sub, Object src, BigDecimal srcAmount, Object dst, BigDecimal dstAmount) {
        need(src, srcAmount);
        add(src, srcAmount.negate());
        add(dst, dstAmount);
        if (!cur(src).equals(cur(dst))) {
            add("fx:" + cur(src), srcAmount);
            add("fx:" + cur(dst), dstAmount.negate());
        }
        Tx t = new Tx();
        t.id = id();
        t.user = user.id;
        t.type = type;
        t.sub = sub == null ? "" : sub;
        t.time = now();
        t.created = stamp(t.time);
        t.srcCur = cur(src);
        t.dstCur = cur(dst);
        t.srcAmount = srcAmount;
        t.dstAmount = dstAmount;
        t.amount = src instanceof Wallet ? srcAmount : dstAmount;
        if (src instanceof Wallet) { t.src = (Wallet) src; t.srcName = owner(t.src).fullName(); } else t.srcName = potName((String) src);
        if (dst instanceof Wallet) { t.dst = (Wallet) dst; t.dstName = owner(t.dst).fullName(); } else t.dstName = potName((String) dst);
        if (!t.srcCur.equals(t.dstCur)) t.rate = dstAmount.divide(srcAmount, 6, RoundingMode.HALF_UP);
        ledger.add(t);
        return t;
    }

    private String potName(String pot) {
        String[] p = pot.split(":");
        switch (p[0]) {
            case "merchant": return merchants.get(Integer.parseInt(p[1])).name;
            case "card": return "Card " + p[1];
            case "fees": return "Fees";
            default: return "External";
        }
    }

    /** Opening balances and top-ups from outside. */
    Tx deposit(User u, Wallet w, BigDecimal amount, String type, String sub) {
        return post(u, type, sub, "outside:" + w.currency, amount, w, amount);
    }

    // ---- fees ----

    JsonObject feeConfig(String feeType, String currency, BigDecimal amount) {
        for (JsonObject f : fees) {
            if (!feeType.equals(str(f, "fee_type"))) continue;
            if (str(f, "currency") != null && !str(f, "currency").equals(currency)) continue;
            if (amount != null && str(f, "min_amount") != null && amount.compareTo(money(str(f, "min_amount"))) < 0) continue;
            if (amount != null && str(f, "max_amount") != null && amount.compareTo(money(str(f, "max_amount"))) > 0) continue;
            return f;
        }
        return null;
    }

    /** fixed + amount * percent / 100, at least min_fee when a percentage is set (the app computes it the same way). */
    BigDecimal fee(String feeType, String currency, BigDecimal amount) {
        JsonObject f = feeConfig(feeType, currency, amount);
        if (f == null) return ZERO;
        BigDecimal fee = str(f, "fixed_fee") == null ? ZERO : money(str(f, "fixed_fee"));
        if (str(f, "percentual_fee") != null && amount != null) {
            fee = fee.add(amount.multiply(new BigDecimal(str(f, "percentual_fee"))).movePointLeft(2));
            if (str(f, "min_fee") != null && fee.compareTo(new BigDecimal(str(f, "min_fee"))) < 0) fee = new BigDecimal(str(f, "min_fee"));
        }
        return fee.setScale(2, RoundingMode.HALF_UP);
    }

    /** Checks that the wallet can pay amount plus its fee; the fee must stay below the amount. */
    BigDecimal feeFor(String feeType, Wallet w, BigDecimal amount) {
        BigDecimal fee = fee(feeType, w.currency, amount);
        if (fee.compareTo(amount) >= 0) throw fail(409, "insufficient_funds", "The fee is too high for the transaction amount");
        need(w, amount.add(fee));
        return fee;
    }

    void chargeFee(User u, Wallet w, String feeType, BigDecimal fee, Tx main) {
        if (fee.signum() == 0) return;
        Tx t = post(u, "FEE", feeType, w, fee, "fees:" + w.currency, fee);
        t.original = main.id;
        main.fee = fee;
    }

    static String bankFeeType(String expense, String account, String currency) {
        if (expense == null || expense.isEmpty()) return "TRANSFER_SEPA_DEFAULT_CURRENCY";
        String tail = "SHARE".equals(expense) ? "_SHARE" : "_OUR";
        String acc = account == null ? "" : account.replace(" ", "").toUpperCase();
        if (acc.length() > 2 && SEPA.contains(acc.substring(0, 2)) && ibanValid(acc)) return "TRANSFER_SEPA_OTHER_CURRENCIES" + tail;
        return "EUR".equals(currency) ? "TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY" + tail : "TRANSFER_INTERNATIONAL_OTHER_CURRENCIES" + tail;
    }

    static boolean ibanValid(String iban) {
        String s = iban.replace(" ", "").toUpperCase();
        if (!s.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) return false;
        String r = s.substring(4) + s.substring(0, 4);
        StringBuilder n = new StringBuilder();
        for (char c : r.toCharArray()) n.append(Character.digit(c, 36));
        return new java.math.BigInteger(n.toString()).mod(java.math.BigInteger.valueOf(97)).intValue() == 1;
    }

    // ---- limits ----

    /** Limits of the seed for a transaction type (optionally per KYC level) over the last period_days (default 1). */
    void checkLimits(User u, String type, BigDecimal amount, User recipient) {
        for (JsonObject l : limits) {
            if (!type.equals(str(l, "transaction_type"))) continue;
            if (str(l, "kyc_level") != null && !str(l, "kyc_level").equals(u.kycLevel)) continue;
            long since = now() - 86_400_000L * (str(l, "period_days") == null ? 1 : Integer.parseInt(str(l, "period_days")));
            limit(l, "", u, false, type, amount, since);
            if (recipient != null) limit(l, "recipient_", recipient, true, type, amount, since);
        }
    }

    private void limit(JsonObject l, String prefix, User u, boolean received, String type, BigDecimal amount, long since) {
        int count = 0;
        BigDecimal sum = ZERO;
        for (Tx t : ledger)
            if (t.type.equals(type) && t.time >= since && (received ? Integer.valueOf(u.id).equals(t.other) : t.user == u.id)) {
                count++;
                sum = sum.add(t.amount);
            }
        String who = received ? "RECIPIENT" : "EMITTER";
        if (str(l, prefix + "max_operations") != null && count + 1 > Integer.parseInt(str(l, prefix + "max_operations")))
            throw fail(409, "operation_not_permitted", who + "_OPERATION_NUMBER_EXCEEDED");
        if (str(l, prefix + "max_amount") != null && sum.add(amount).compareTo(money(str(l, prefix + "max_amount"))) > 0)
            throw fail(409, "operation_not_permitted", who + "_AMOUNT_LIMIT_EXCEEDED");
    }

    // ---- exchange rates ----

    BigDecimal rate(String from, String to) {
        if (from.equals(to)) return BigDecimal.ONE;
        BigDecimal r = rates.get(from + "/" + to);
        if (r != null) return r;
        r = rates.get(to + "/" + from);
        if (r != null) return BigDecimal.ONE.divide(r, 6, RoundingMode.HALF_UP);
        if (!from.equals(defaultCurrency) && !to.equals(defaultCurrency) && rates.keySet().stream().anyMatch(k -> k.contains(from))
                && rates.keySet().stream().anyMatch(k -> k.contains(to)))
            return rate(from, defaultCurrency).multiply(rate(defaultCurrency, to)).setScale(6, RoundingMode.HALF_UP);
        throw fail(409, "currency_calculate_error", "No exchange rate from " + from + " to " + to);
    }

    // ---- users, wallets, codes, tokens ----

    User userByPhone(String phone) {
        String d = digits(phone);
        if (d.isEmpty()) return null;
        for (User u : users) if (digits(u.phone).equals(d)) return u;
        return null;
    }

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User owner(Wallet w) { return user(w.userId); }

    Wallet newWallet(User u, String currency) {
        Wallet w = new Wallet();
        w.id = id();
        w.userId = u.id;
        w.currency = currency;
        w.parent = u.mainWallet;
        w.created = stamp(now());
        w.reference = "WLT" + w.id + currency;
        wallets.put(w.id, w);
        if (u.mainWallet == 0) u.mainWallet = w.id;
        return w;
    }

    List<Wallet> walletsOf(User u) {
        List<Wallet> l = new ArrayList<>();
        for (Wallet w : wallets.values()) if (w.userId == u.id) l.add(w);
        return l;
    }

    Wallet walletIn(User u, String currency) {
        for (Wallet w : walletsOf(u)) if (w.currency.equals(currency)) return w;
        return null;
    }

    /** The user's own wallet by id; no id means the main wallet. */
    Wallet ownWallet(User u, String id) {
        if (id == null || id.isEmpty()) return wallets.get(u.mainWallet);
        Wallet w = wallets.get(parseId(id));
        if (w == null) throw fail(409, "unexisting_wallet_service", "Wallet " + id + " does not exist");
        if (w.userId != u.id) throw fail(409, "wallet_does_not_belong_to_user", "Wallet " + id + " is not yours");
        return w;
    }

    static int parseId(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    User newUser(String phone, String pin) {
        User u = new User();
        u.id = id();
        u.phone = "+" + digits(phone);
        u.pin = pin;
        users.add(u);
        newWallet(u, defaultCurrency);
        return u;
    }

    /** A 6-digit code "sent by SMS": printed on the console and kept for tests. */
    Code sms(User u) {
        Code c = new Code();
        c.value = random(6);
        c.at = now();
        lastCodes.put(u.phone, c.value);
        System.out.println("SMS to " + u.phone + ": " + c.value);
        return c;
    }

    boolean expired(Code c) { return !c.trusted && now() - c.at > codeSeconds * 1000L; }

    /** The one-time security code that confirms a payment; it is used up on success and after 3 wrong tries. */
    void payCode(User u, String given) {
        Code c = u.payCode;
        if (c == null) throw fail(409, "unexisting_security_code", "Ask for a security code first");
        if (expired(c)) { u.payCode = null; throw fail(409, "expired_security_code", "The security code has expired"); }
        if (!c.value.equals(given)) {
            if (++c.wrong >= 3) u.payCode = null;
            throw fail(409, "non_existent_validation_security_code", "Wrong security code");
        }
        u.payCode = null;
    }

    Map<String, Object> tokens(User u) {
        Session s = new Session();
        s.user = u;
        s.expires = now() + tokenSeconds * 1000L;
        String access = hex(20);
        sessions.put(access, s);
        Map<String, Object> m = obj("access_token", access, "expires_in", tokenSeconds, "token_type", "bearer");
        if (u != null) {
            String refresh = hex(20);
            refreshTokens.put(refresh, u.id);
            m.put("refresh_token", refresh);
            m.put("roles", new String[]{u.role});
        } else m.put("roles", new String[0]);
        return m;
    }

    /** Stores a base64 picture and answers its URL; URLs and empty values pass through. */
    String image(String b64) {
        if (b64 == null || b64.isEmpty() || b64.startsWith("http")) return b64;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = b64.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        files.add(bytes);
        return base + "/files/" + (files.size() - 1);
    }

    // ---- KYC ----

    /** Approved identity document: simplified due diligence; with every KYC question answered: full. */
    void kycLevel(User u) {
        boolean approved = "APPROVED".equals(u.kyc.get("national_identity_status"));
        boolean answered = u.kycAnswers.size() >= kycQuestions.size() && u.kycAnswers.values().stream().noneMatch(String::isEmpty);
        String level = approved ? (answered ? FULL : SIMPLIFIED) : ANONYMOUS;
        if (rank(level) > rank(u.kycLevel)) u.kycLevel = level;
    }

    private static int rank(String level) { return level.equals(FULL) ? 2 : level.equals(SIMPLIFIED) ? 1 : 0; }

    /** kyc_answers arrive as a JSON array or as that array in a string: [{kyc_question_id, answer}]. */
    void kycAnswers(User u, JsonElement e) {
        if (e == null || e.isJsonNull()) return;
        JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : JsonParser.parseString(e.getAsString()).getAsJsonArray();
        for (JsonElement x : a) {
            JsonObject o = x.getAsJsonObject();
            u.kycAnswers.put(Integer.parseInt(str(o, "kyc_question_id")), str(o, "answer") == null ? "" : str(o, "answer"));
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- seed ----

    void load(JsonObject c) {
        for (String k : new String[]{"tokenSeconds", "codeSeconds", "maxPinAttempts", "cardAuthSeconds"})
            if (c.has(k)) {
                int v = c.get(k).getAsInt();
                if (k.equals("tokenSeconds")) tokenSeconds = v; else if (k.equals("codeSeconds")) codeSeconds = v;
                else if (k.equals("maxPinAttempts")) maxPinAttempts = v; else cardAuthSeconds = v;
            }
        if (c.has("minAppVersion")) minAppVersion = str(c, "minAppVersion");
        if (c.has("defaultCurrency")) defaultCurrency = str(c, "defaultCurrency");
        if (c.has("cardConfirmFrom")) cardConfirmFrom = money(str(c, "cardConfirmFrom"));
        if (c.has("securityQuestions")) securityQuestions = c.getAsJsonArray("securityQuestions");
        if (c.has("kycQuestions")) kycQuestions = c.getAsJsonArray("kycQuestions");
        for (JsonElement e : arr(c, "clients")) clients.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "secret"));
        if (c.has("rates")) for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("rates").entrySet())
            rates.put(e.getKey(), new BigDecimal(e.getValue().getAsString()));
        for (JsonElement e : arr(c, "currencies")) currencies.add(e.getAsString());
        for (JsonElement e : arr(c, "fees")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.has("fee_configuration_id")) f.addProperty("fee_configuration_id", String.valueOf(fees.size() + 1));
            fees.add(f);
        }
        for (JsonElement e : arr(c, "limits")) limits.add(e.getAsJsonObject());
        for (JsonElement e : arr(c, "merchants")) {
            JsonObject o = e.getAsJsonObject();
            Merchant m = new Merchant();
            m.id = o.get("id").getAsInt();
            m.name = str(o, "name");
            if (o.has("logo")) m.logo = str(o, "logo");
            merchants.put(m.id, m);
        }
        for (JsonElement e : arr(c, "orders")) {
            JsonObject o = e.getAsJsonObject();
            addOrder(str(o, "code"), money(str(o, "amount")), str(o, "currency"), merchants.get(o.get("merchant").getAsInt()),
                    str(o, "redirect_url_ok"), str(o, "redirect_url_ko"));
        }
        for (JsonElement e : arr(c, "users")) loadUser(e.getAsJsonObject());
        for (JsonElement e : arr(c, "bankTransfers")) {
            JsonObject o = e.getAsJsonObject();
            Transfer t = pendingTransfer(userByPhone(str(o, "phone")), money(str(o, "amount")), str(o, "account_number"), str(o, "expense_type"));
            if (o.has("reference")) t.reference = str(o, "reference");
        }
    }

    private static JsonArray arr(JsonObject c, String k) { return c.has(k) ? c.getAsJsonArray(k) : new JsonArray(); }

    private void loadUser(JsonObject o) {
        if (str(o, "phone") == null || str(o, "pin") == null) throw new IllegalArgumentException("A seed user needs a phone and a pin: " + o);
        User u = newUser(str(o, "phone"), str(o, "pin"));
        u.name = str(o, "name");
        u.surname = str(o, "surname");
        u.email = str(o, "email");
        u.birthDate = str(o, "birth_date");
        u.avatar = image(o.has("avatar") ? str(o, "avatar") : DOT_PNG);
        u.activity = str(o, "activity");
        u.acceptTerms = !o.has("accept_terms") || o.get("accept_terms").getAsBoolean();
        if (o.has("role")) u.role = str(o, "role");
        if (o.has("status")) u.status = str(o, "status");
        u.requireCode = o.has("require_code") && o.get("require_code").getAsBoolean();
        if (o.has("kyc_level")) u.kycLevel = str(o, "kyc_level");
        if (o.has("address")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("address").entrySet())
            u.address.put(e.getKey(), e.getValue().getAsString());
        if (o.has("security_answers")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("security_answers").entrySet())
            u.answers.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
        if (o.has("kyc")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("kyc").entrySet())
            u.kyc.put(e.getKey(), e.getValue().getAsString());
        kycAnswers(u, o.get("kyc_answers"));
        if (o.has("wallets")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("wallets").entrySet()) {
            Wallet w = walletIn(u, e.getKey());
            if (w == null) w = newWallet(u, e.getKey());
            BigDecimal amount = money(e.getValue().getAsString());
            if (amount.signum() > 0) deposit(u, w, amount, "BONUS", "").description = "Opening balance";
        }
        for (JsonElement e : arr(o, "cards")) {
            JsonObject c = e.getAsJsonObject();
            saveCard(u, str(c, "number"), str(c, "expiry"), str(c, "alias"));
        }
        for (JsonElement e : arr(o, "bank_accounts")) {
            Account a = new Account();
            a.id = id();
            a.user = u;
            accounts.add(a);
            editAccount(a, e.getAsJsonObject());
            a.status = str(e.getAsJsonObject(), "status") == null ? "VALIDATED" : str(e.getAsJsonObject(), "status");
        }
    }

    // ---- things the app and the operator both create ----

    Order addOrder(String code, BigDecimal amount, String currency, Merchant m, String ok, String ko) {
        if (m == null) throw notFound("Merchant");
        Order o = new Order();
        o.code = code;
        o.amount = amount;
        o.currency = currency;
        o.merchant = m;
        if (ok != null) o.ok = ok;
        if (ko != null) o.ko = ko;
        orders.put(code, o);
        return o;
    }

    SavedCard saveCard(User u, String number, String expiry, String alias) {
        String n = digits(number);
        SavedCard c = new SavedCard();
        c.id = id();
        c.user = u;
        c.hash = hex(16);
        c.last4 = n.substring(n.length() - 4);
        c.expiry = expiry;
        c.type = n.startsWith("4") ? "VISA" : n.startsWith("5") ? "MASTERCARD" : n.startsWith("34") || n.startsWith("37") ? "AMERICAN_EXPRESS" : n.startsWith("36") ? "DINERS" : "OTHER";
        c.alias = alias == null ? c.type + " *" + c.last4 : alias;
        savedCards.add(c);
        return c;
    }

    /** Card expiry "MM/YY": in the past means expired. */
    static boolean cardExpired(String expiry) {
        String d = digits(expiry);
        if (d.length() != 4) return true;
        java.time.YearMonth ym = java.time.YearMonth.of(2000 + Integer.parseInt(d.substring(2)), Integer.parseInt(d.substring(0, 2)));
        return ym.isBefore(java.time.YearMonth.now(ZoneOffset.UTC));
    }

    static boolean luhn(String number) {
        String d = digits(number);
        if (d.length() < 13 || d.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < d.length(); i++) {
            int n = d.charAt(d.length() - 1 - i) - '0';
            if (i % 2 == 1) n = n * 2 > 9 ? n * 2 - 9 : n * 2;
            sum += n;
        }
        return sum % 10 == 0;
    }

    /** Bank account fields from an add/edit body; an IBAN must pass its check digits, a BIC must be 8 or 11 characters. */
    void editAccount(Account a, JsonObject b) {
        String number = str(b, "account_number") == null ? a.number : str(b, "account_number").replace(" ", "").toUpperCase();
        boolean iban = b.has("is_iban") ? b.get("is_iban").getAsBoolean() : a.number == null || a.iban;
        String bic = str(b, "bic") == null ? a.bic : str(b, "bic");
        if (number == null || iban && !ibanValid(number)) throw fail(400, "invalid_request", "Wrong IBAN format");
        if (bic != null && !bic.isEmpty() && !bic.matches("[A-Za-z0-9]{8}([A-Za-z0-9]{3})?")) throw fail(400, "invalid_request", "Wrong Bic/swift format");
        for (Account o : accounts)
            if (o != a && o.user == a.user && number.equals(o.number)) throw fail(409, "bank_account_already_exists", "This account is already saved");
        a.number = number;
        a.iban = iban;
        a.bic = bic;
        if (str(b, "name") != null) a.name = str(b, "name");
        if (str(b, "surname") != null) a.surname = str(b, "surname");
        if (str(b, "alias") != null) a.alias = str(b, "alias");
        if (str(b, "routing_number") != null) a.routing = str(b, "routing_number");
        if (str(b, "bank_account_proof") != null) a.proof = image(str(b, "bank_account_proof"));
        if (str(b, "status") != null) a.status = str(b, "status");
    }

    /** A withdrawal to a bank account that waits for the user's confirmation in the app (found by its reference). */
    Transfer pendingTransfer(User u, BigDecimal amount, String number, String expense) {
        if (u == null) throw notFound("User");
        Transfer t = new Transfer();
        t.id = id();
        t.reference = "BT" + random(8);
        t.user = u;
        t.wallet = wallets.get(u.mainWallet);
        t.amount = amount;
        t.number = number.replace(" ", "").toUpperCase();
        t.iban = ibanValid(t.number);
        t.name = u.name;
        t.surname = u.surname;
        t.alias = "";
        t.expense = expense;
        t.status = "PENDING";
        t.created = stamp(now());
        for (Account a : accounts)
            if (a.user == u && a.number.equals(t.number)) { t.bic = a.bic; t.routing = a.routing; t.name = a.name; t.surname = a.surname; t.alias = a.alias; }
        transfers.add(t);
        return t;
    }

    /** Sends a transfer's money (plus its fee) out of the wallet to the bank. */
    void executeTransfer(Transfer t) {
        String feeType = bankFeeType(t.expense, t.number, t.wallet.currency);
        checkLimits(t.user, "TRANSFER_WITHDRAWAL", t.amount, null);
        t.fee = feeFor(feeType, t.wallet, t.amount);
        t.tx = post(t.user, "TRANSFER_WITHDRAWAL", t.expense, t.wallet, t.amount, "outside:" + t.wallet.currency, t.amount);
        t.tx.dstName = t.number;
        t.tx.reference = t.reference;
        chargeFee(t.user, t.wallet, feeType, t.fee, t.tx);
        t.status = "CONFIRMED";
    }
}
