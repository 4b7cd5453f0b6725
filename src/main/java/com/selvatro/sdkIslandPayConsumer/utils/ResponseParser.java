/*
 * Turns HTTP response bodies from the consumer payment API into entity objects. Each public static
 * method takes a Response, parses its body with org.json as either an object or an array, reads
 * the fields it needs, and passes them in constructor order to one entity or to a list of
 * entities. Most fields are read through GettersFromJsonWithOutNulls. Some methods instead test
 * has() and use the direct getters, which leaves absent fields null. No state is kept between
 * calls, and each call parses the body again. A JSONException from the parse or from a required
 * key leaves through sneakyThrow, so most methods declare no checked exception even though one can
 * still escape them.
 */
package com.selvatro.sdkIslandPayConsumer.utils;

import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.Amount;
import com.selvatro.sdkIslandPayConsumer.entities.BankTransfer;
import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;
import com.selvatro.sdkIslandPayConsumer.entities.BasicMerchant;
import com.selvatro.sdkIslandPayConsumer.entities.CardRequestPin;
import com.selvatro.sdkIslandPayConsumer.entities.Consumer;
import com.selvatro.sdkIslandPayConsumer.entities.ConsumerRefundInfo;
import com.selvatro.sdkIslandPayConsumer.entities.CreditCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeRateAmount;
import com.selvatro.sdkIslandPayConsumer.entities.FeeConfiguration;
import com.selvatro.sdkIslandPayConsumer.entities.IsValidVersion;
import com.selvatro.sdkIslandPayConsumer.entities.KycCompleteQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.KycQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoConfirm;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoGenerateUrlToken;
import com.selvatro.sdkIslandPayConsumer.entities.NotificationMethod;
import com.selvatro.sdkIslandPayConsumer.entities.OperationInfo;
import com.selvatro.sdkIslandPayConsumer.entities.OrderInfo;
import com.selvatro.sdkIslandPayConsumer.entities.OrderTopUp;
import com.selvatro.sdkIslandPayConsumer.entities.RefundCodeReference;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterInCardService;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardIdentificationMP;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileInfo;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileTokenFromBizum;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileTokenFromPasarela;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpPrices;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpRanges;
import com.selvatro.sdkIslandPayConsumer.entities.TotalBalance;
import com.selvatro.sdkIslandPayConsumer.entities.Transaction;
import com.selvatro.sdkIslandPayConsumer.entities.ValidationPhoneNumberIsRegistered;
import com.selvatro.sdkIslandPayConsumer.entities.VisaSecurityCode;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each result depends only on the Response passed in
 * and on the order of keys the server sends.
 */
public class ResponseParser {
    //Common
    public static Boolean ifSuccess(Integer code) {
        // Any 2xx status counts as success: 200 and 204 give true, while 199 and 300 give false. A
        // null code fails with NullPointerException, because it is unboxed for the comparison.
        return code >= 200 && code< 300;
    }

    //Entities devolviendo un Entity

    public static Consumer consumerProfileParser(Response res) throws JSONException {
        // Unlike the other parsers, this method declares JSONException, so callers must handle it.
        // The body must be an object that holds both a profile object and a user object; if either
        // is missing, getJSONObject throws before anything else is read.
        JSONObject body = new JSONObject(res.getBody());
        JSONObject profile = body.getJSONObject("profile");
        JSONObject user= body.getJSONObject("user");
        // The address is taken from user, not from profile. Its five fields below feed the single
        // Address passed to Consumer.
        JSONObject address = GettersFromJsonWithOutNulls.optJSONObject(user,"address");
        List<SecurityQuestions> items = new ArrayList<SecurityQuestions>();
        List<KycCompleteQuestions> kycQuestions = new ArrayList<KycCompleteQuestions>();
        // Three ids come from three levels: profile_id from the nested profile, id from the top of
        // the body, and wallet_id from user. Mixing them up would still compile, because all three
        // are Integers.
        Integer profile_id = GettersFromJsonWithOutNulls.optInt(profile,"id");
        Integer id = GettersFromJsonWithOutNulls.optInt(body,"id");
        Integer wallet_id = GettersFromJsonWithOutNulls.optInt(user,"wallet_id");
        String name = GettersFromJsonWithOutNulls.optString(profile,"name");
        String surname = GettersFromJsonWithOutNulls.optString(profile,"surname");
        String phone = GettersFromJsonWithOutNulls.optString(profile,"phone");
        String street_name = GettersFromJsonWithOutNulls.optString(address,"street_name");
        String city = GettersFromJsonWithOutNulls.optString(address,"city");
        String province = GettersFromJsonWithOutNulls.optString(address,"province");
        String zip_code = GettersFromJsonWithOutNulls.optString(address,"zip_code");
        String country = GettersFromJsonWithOutNulls.optString(address,"country");
        String birth_date = GettersFromJsonWithOutNulls.optString(profile,"birth_date");
        String email = GettersFromJsonWithOutNulls.optString(profile,"email");
        String avatar = GettersFromJsonWithOutNulls.optString(profile,"avatar");
        //KYC
        JSONObject kyc = GettersFromJsonWithOutNulls.optJSONObject(user,"kyc");
        String document_id = GettersFromJsonWithOutNulls.optString(kyc,"document_id");
        String document_type = GettersFromJsonWithOutNulls.optString(kyc,"document_type");
        String national_identity_document = GettersFromJsonWithOutNulls.optString(kyc,"national_identity_document");
        String national_identity_document_back = GettersFromJsonWithOutNulls.optString(kyc,"national_identity_document_back");
        String national_identity_status = GettersFromJsonWithOutNulls.optString(kyc,"national_identity_status");
        String complementary_document_id = GettersFromJsonWithOutNulls.optString(kyc,"complementary_document_id");
        String complementary_document_type = GettersFromJsonWithOutNulls.optString(kyc,"complementary_document_type");
        String complementary_document = GettersFromJsonWithOutNulls.optString(kyc,"complementary_document");
        String complementary_document_back = GettersFromJsonWithOutNulls.optString(kyc,"complementary_document_back");
        String complementary_document_status = GettersFromJsonWithOutNulls.optString(kyc,"complementary_document_status");
        String kyc_level = GettersFromJsonWithOutNulls.optString(kyc,"kyc_level");

        // push_id is read from profile, unlike the user-level status fields read after the
        // questions.
        String push_id = GettersFromJsonWithOutNulls.optString(profile,"push_id");
        // one and two are only assigned inside the block below. Consumer receives the items list,
        // never these two variables directly.
        SecurityQuestions one = null;
        SecurityQuestions two = null;

        // Only the first two entries of security_questions are read, so a third or later entry is
        // dropped. The has() test guards the key, and an empty array skips the block, which leaves
        // items empty.
        if(profile.has("security_questions") && profile.getJSONArray("security_questions").length() > 0){
            JSONArray question = profile.getJSONArray("security_questions");
            Integer id_one = null;
            String question_one = null;
            Integer id_two = null;
            String question_two = null;
            // Answers are never read from the response, so every SecurityQuestions built here
            // carries a null answer.
            String answer_one = null;
            String answer_two = null;
            // id and question are each taken only when their key is present. An entry with a
            // question but no id therefore gives id null, not an exception.
            if (question.getJSONObject(0).has("id")) {
                id_one = question.getJSONObject(0).getInt("id");
            }
            if (question.getJSONObject(0).has("question")) {
                question_one = question.getJSONObject(0).getString("question");
            }
            one = new SecurityQuestions(id_one,question_one,answer_one);
            items.add(one);
            // The second entry is read only when the array has more than one element. With exactly
            // one element, items ends with one question.
            if (profile.getJSONArray("security_questions").length() > 1){
                if (question.getJSONObject(1).has("id")) {
                    id_two = question.getJSONObject(1).getInt("id");
                }
                if (question.getJSONObject(1).has("question")) {
                    question_two = question.getJSONObject(1).getString("question");
                }
                two = new SecurityQuestions(id_two,question_two,answer_two);
                items.add(two);
            }
        }
        // When user has no kyc_answers key, kycQuestions keeps the empty list created above, so
        // Consumer still gets a list object on that path.
        if (user.has("kyc_answers")) { //kyc_answers
            JSONArray answers = GettersFromJsonWithOutNulls.optJSONArray(user,"kyc_answers");
            kycQuestions = getKycAnswersOnKyc(answers);
        }

        String user_status = GettersFromJsonWithOutNulls.optString(user,"user_status");
        String activity = GettersFromJsonWithOutNulls.optString(user,"activity");
        Boolean accept_terms = GettersFromJsonWithOutNulls.optBoolean(user,"accept_terms");

        // The arguments follow the Consumer constructor's parameter order. wallet_id and name sit
        // on one line but are separate arguments. Swapping two of the many String arguments would
        // compile and silently misplace data.
        Consumer consumer = new Consumer(
                profile_id,
                id,
                wallet_id,name,
                surname,
                phone,
                new Address(
                        street_name,
                        city,
                        province,
                        zip_code,
                        country
                ),
                birth_date,
                email,
                items,
                avatar,
                document_id,
                document_type,
                national_identity_document,
                national_identity_document_back,
                national_identity_status,
                complementary_document_id,
                complementary_document_type,
                complementary_document,
                complementary_document_back,
                complementary_document_status,
                kyc_level,
                user_status,
                activity,
                kycQuestions,
                accept_terms,
                push_id
        );
        return  consumer;
    }

    /**
     * Builds one KycCompleteQuestions per array entry, in array order, taking its id from
     * kyc_question_id rather than id. An array of length zero yields an empty list.
     */
    private static List<KycCompleteQuestions> getKycAnswersOnKyc(JSONArray answers) {
        try {
            List<KycCompleteQuestions> kycQuestions = new ArrayList<KycCompleteQuestions>();

            for (int i = 0;i<answers.length();i++){
                JSONObject question = answers.getJSONObject(i);
                Integer id = GettersFromJsonWithOutNulls.optInt(question,"kyc_question_id");
                String q = GettersFromJsonWithOutNulls.optString(question,"question");
                String options = GettersFromJsonWithOutNulls.optString(question,"options");
                String answer = GettersFromJsonWithOutNulls.optString(question,"answer");
                String type = GettersFromJsonWithOutNulls.optString(question,"type");
                String language = GettersFromJsonWithOutNulls.optString(question,"language");
                kycQuestions.add(new KycCompleteQuestions(id, q, options, answer, type, language));
            }
            return kycQuestions;
        } catch (JSONException e) {
            // The throw keyword lets the compiler see this path as ending; sneakyThrow itself
            // never returns normally.
            throw sneakyThrow(e);
        }
    }

    //Entities devolviendo una lista de entities

    public  static List<BasicConsumer> friendConsumerListFilterParser(Response response) {
        // Expects a body object with a profiles array. A bare array, or a missing profiles key,
        // makes the parse or getJSONArray throw.
        try {
            JSONObject body = new JSONObject(response.getBody());
            JSONArray profiles = body.getJSONArray("profiles");
            List<BasicConsumer> items = new ArrayList<BasicConsumer>();

            for (int i = 0; i < profiles.length(); i++) {

                JSONObject data = profiles.getJSONObject(i);
                // The BasicConsumer id comes from the profile_id key here, not from an id key as
                // in the nested consumer profiles parsed further down.
                Integer id = GettersFromJsonWithOutNulls.optInt(data, "profile_id");
                String name = GettersFromJsonWithOutNulls.optString(data, "name");
                String surname = GettersFromJsonWithOutNulls.optString(data, "surname");
                String phone = GettersFromJsonWithOutNulls.optString(data, "phone");
                String avatar = GettersFromJsonWithOutNulls.optString(data, "avatar");
                BasicConsumer aux;

                aux = new BasicConsumer(
                        id,
                        name,
                        surname,
                        phone,
                        avatar
                );
                items.add(aux);
            }
            return items;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * The body here is a top-level array, so it is parsed as a JSONArray; an object body would
     * make the constructor throw.
     */
    public  static List<SecurityQuestions> securityQuestionsGelAllParser(Response response) {
        try {
            JSONArray questionListResponse = new JSONArray(response.getBody());
            List<SecurityQuestions> items = new ArrayList<SecurityQuestions>();

            for (int i = 0; i < questionListResponse.length(); i++) {

                Integer id = null;
                String question = null;
                // answer is never read, so each returned SecurityQuestions has a null answer, the
                // same as in consumerProfileParser.
                String answer = null;

                // Each key is tested before it is read, so an entry without id or question gives
                // null there rather than throwing. A present key of the wrong type still makes
                // getInt or getString throw.
                if (questionListResponse.getJSONObject(i).has("id")) {
                    id = questionListResponse.getJSONObject(i).getInt("id");
                }
                if (questionListResponse.getJSONObject(i).has("question")) {
                    question = questionListResponse.getJSONObject(i).getString("question");
                }


                SecurityQuestions aux = new SecurityQuestions(
                        id,
                        question,
                        answer
                );
                items.add(aux);
            }
            return items;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the transactions array of the body object and maps each entry to one Transaction, in
     * array order. An empty array yields an empty list.
     */
    public static List<Transaction> transactionsConsumerParser(Response response) {
        try {
            JSONObject body = new JSONObject(response.getBody());
            JSONArray transactions = body.getJSONArray("transactions");
            List<Transaction> items = new ArrayList<Transaction>();

            for (int i = 0; i < transactions.length(); i++) {

                JSONObject data = transactions.getJSONObject(i);
                String transaction_id = GettersFromJsonWithOutNulls.optString(data, "transaction_id");
                String terminal_id = GettersFromJsonWithOutNulls.optString(data, "terminal_id");
                String source_wallet_id = GettersFromJsonWithOutNulls.optString(data, "source_wallet_id");
                String source_name = GettersFromJsonWithOutNulls.optString(data, "source_name");
                String source_currency = GettersFromJsonWithOutNulls.optString(data, "source_currency");
                String source_amount = GettersFromJsonWithOutNulls.optString(data, "source_amount");

                String destination_wallet_id = GettersFromJsonWithOutNulls.optString(data, "destination_wallet_id");
                String destination_name = GettersFromJsonWithOutNulls.optString(data, "destination_name");
                String destination_amount = GettersFromJsonWithOutNulls.optString(data, "destination_amount");
                String destination_currency = GettersFromJsonWithOutNulls.optString(data, "destination_currency");

                // amount is the only numeric read in the loop and is wrapped in Amount.
                // source_amount, destination_amount, exchange_rate and fee stay strings as
                // received.
                Double amount = GettersFromJsonWithOutNulls.optDouble(data, "amount");
                String exchange_rate = GettersFromJsonWithOutNulls.optString(data, "exchange_rate");
                String location_id = GettersFromJsonWithOutNulls.optString(data, "location_id");
                String location_name = GettersFromJsonWithOutNulls.optString(data, "location_name");
                String type = GettersFromJsonWithOutNulls.optString(data, "type");
                String sub_type = GettersFromJsonWithOutNulls.optString(data, "sub_type");
                String created = GettersFromJsonWithOutNulls.optString(data, "created");
                String source_user_type = GettersFromJsonWithOutNulls.optString(data, "source_user_type");
                String destination_user_type = GettersFromJsonWithOutNulls.optString(data, "destination_user_type");
                String description = GettersFromJsonWithOutNulls.optString(data, "description");
                String reference_number = GettersFromJsonWithOutNulls.optString(data, "reference_number");
                String original_transaction_uid = GettersFromJsonWithOutNulls.optString(data, "original_transaction_uid");
                String fee = GettersFromJsonWithOutNulls.optString(data, "fee");
                Amount dataAmount = new Amount(amount);
                Transaction aux;
                // The constructor takes source_amount before source_currency, the reverse of the
                // read order above; keep the argument order when adding fields.
                aux = new Transaction(
                        transaction_id,
                        terminal_id,
                        source_wallet_id,
                        source_name,
                        source_amount,
                        source_currency,
                        destination_wallet_id,
                        destination_name,
                        destination_amount,
                        destination_currency,
                        dataAmount,
                        exchange_rate,
                        location_id,
                        location_name,
                        type,
                        sub_type,
                        created,
                        source_user_type,
                        destination_user_type,
                        description,
                        reference_number,
                        original_transaction_uid,
                        fee

                );
                items.add(aux);
            }
            return items;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    //Entities de un solo valor

    public static TotalBalance totalBalanceParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());
            // The body must be an object. Its balance key becomes the only value of TotalBalance.
            Double balance = GettersFromJsonWithOutNulls.optDouble(body,"balance");

            return new TotalBalance(
                    balance
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Transacciones de Consumer

    public static OrderTopUp consumerTopupParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());
            // The order code and its amount come from the top level of the body; the amount is
            // wrapped in Amount just as in transactionsConsumerParser.
            String code = GettersFromJsonWithOutNulls.optString(body, "code");
            Double amount = GettersFromJsonWithOutNulls.optDouble(body, "amount");
            return new OrderTopUp(
                    code,
                    new Amount(amount)
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds one OperationInfo from flat body fields, plus an optional merchant taken from
     * merchant_location and an optional consumer taken from consumer.profile.
     */
    public static OperationInfo operationInfoParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());
            String wallet_id = GettersFromJsonWithOutNulls.optString(body, "wallet_id");
            String reference_id = GettersFromJsonWithOutNulls.optString(body, "reference_id");
            Double amount = GettersFromJsonWithOutNulls.optDouble(body, "amount");
            String created = GettersFromJsonWithOutNulls.optString(body, "created");
            String operation_type = GettersFromJsonWithOutNulls.optString(body, "operation_type");
            String name = GettersFromJsonWithOutNulls.optString(body, "name");
            String description = GettersFromJsonWithOutNulls.optString(body, "description");
            String transaction_id = GettersFromJsonWithOutNulls.optString(body, "transaction_id");
            String status = GettersFromJsonWithOutNulls.optString(body, "status");
            // merchant and consumer stay null unless their sections are present, and OperationInfo
            // then receives null for them.
            BasicMerchant merchant = null;
            BasicConsumer consumer = null;

            // The branch runs only when merchant_location exists and its value read by getString
            // is not the text null. A merchant is built only from a present, non-null section.
            if(body.has("merchant_location") && !body.getString("merchant_location").equals("null")){
                JSONObject aux = body.getJSONObject("merchant_location");
                Integer merchant_id = GettersFromJsonWithOutNulls.optInt(aux, "id");
                String merchant_name = GettersFromJsonWithOutNulls.optString(aux, "name");
                String merchant_logo = GettersFromJsonWithOutNulls.optString(aux, "logo");
                merchant = new BasicMerchant(
                        merchant_id,
                        merchant_name,
                        merchant_logo
                );

            }

            // A BasicConsumer comes only from the nested consumer.profile object; a consumer
            // section without a profile leaves consumer null.
            if(body.has("consumer") && !body.getString("consumer").equals("null")){
                if(body.getJSONObject("consumer").has("profile") && body.getJSONObject("consumer").getJSONObject("profile") != null) {
                    JSONObject consumer_aux = body.getJSONObject("consumer").getJSONObject("profile");
                    Integer consumer_id = GettersFromJsonWithOutNulls.optInt(consumer_aux, "id");
                    String consumer_name = GettersFromJsonWithOutNulls.optString(consumer_aux, "name");
                    String consumer_surname = GettersFromJsonWithOutNulls.optString(consumer_aux, "surname");
                    String consumer_phone = GettersFromJsonWithOutNulls.optString(consumer_aux, "phone");
                    String consumer_avatar = GettersFromJsonWithOutNulls.optString(consumer_aux, "avatar");
                    consumer = new BasicConsumer(
                            consumer_id,
                            consumer_name,
                            consumer_surname,
                            consumer_phone,
                            consumer_avatar
                    );
                }
            }



            // consumer is passed before merchant, and status comes last. orderInfoParser passes
            // merchant first, so the two constructors differ in order.
            return new OperationInfo(
                    wallet_id,
                    reference_id,
                    amount,
                    created,
                    operation_type,
                    name,
                    description,
                    transaction_id,
                    consumer,
                    merchant,
                    status
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Shares the merchant and consumer logic of operationInfoParser, and adds redirect URLs and
     * refund fields to one OrderInfo.
     */
    public static OrderInfo orderInfoParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String code = GettersFromJsonWithOutNulls.optString(body, "code");
            String status = GettersFromJsonWithOutNulls.optString(body, "status");
            Double amount = GettersFromJsonWithOutNulls.optDouble(body, "amount");
            String redirect_url_ok = GettersFromJsonWithOutNulls.optString(body, "redirect_url_ok");
            String redirect_url_ko = GettersFromJsonWithOutNulls.optString(body, "redirect_url_ko");
            BasicMerchant merchant = null;
            BasicConsumer consumer = null;

            // The same guard and field mapping as in operationInfoParser, so a change to either
            // nested section belongs in both methods.
            if(body.has("merchant_location") && !body.getString("merchant_location").equals("null")){
                JSONObject aux = body.getJSONObject("merchant_location");
                Integer merchant_id = GettersFromJsonWithOutNulls.optInt(aux, "id");
                String merchant_name = GettersFromJsonWithOutNulls.optString(aux, "name");
                String merchant_logo = GettersFromJsonWithOutNulls.optString(aux, "logo");
                merchant = new BasicMerchant(
                        merchant_id,
                        merchant_name,
                        merchant_logo
                );

            }
            // The same consumer.profile extraction as in operationInfoParser. A consumer object
            // without a profile leaves consumer null.
            if(body.has("consumer") && !body.getString("consumer").equals("null")){
                if( body.getJSONObject("consumer").has("profile") && body.getJSONObject("consumer").getJSONObject("profile") != null) {
                    JSONObject consumer_aux = body.getJSONObject("consumer").getJSONObject("profile");
                    Integer consumer_id = GettersFromJsonWithOutNulls.optInt(consumer_aux, "id");
                    String consumer_name = GettersFromJsonWithOutNulls.optString(consumer_aux, "name");
                    String consumer_surname = GettersFromJsonWithOutNulls.optString(consumer_aux, "surname");
                    String consumer_phone = GettersFromJsonWithOutNulls.optString(consumer_aux, "phone");
                    String consumer_avatar = GettersFromJsonWithOutNulls.optString(consumer_aux, "avatar");
                    consumer = new BasicConsumer(
                            consumer_id,
                            consumer_name,
                            consumer_surname,
                            consumer_phone,
                            consumer_avatar
                    );
                }
            }


            // The refund fields are read after the nested sections. Because they come from
            // independent keys, moving these reads does not change the result.
            Boolean refunded = GettersFromJsonWithOutNulls.optBoolean(body, "refunded");
            Double refunded_amount = GettersFromJsonWithOutNulls.optDouble(body, "refunded_amount");
            String currency_code = GettersFromJsonWithOutNulls.optString(body, "currency_code");


            // merchant precedes consumer here, the reverse of the OperationInfo call.
            return new OrderInfo(
                    code,
                    status,
                    amount,
                    merchant,
                    consumer,
                    redirect_url_ok,
                    redirect_url_ko,
                    refunded,
                    refunded_amount,
                    currency_code
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads a mobile top-up offer that is either an open range (prices.range) or a list of fixed
     * prices (prices.values), chosen by the open_range flag.
     */
    public static TopUpMobileInfo topUpInfoParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            // These fields use has() with the direct getters. An absent key gives null, while a
            // present key of another type makes the getter throw.
            String msisdn  =  body.has("msisdn") ? body.getString("msisdn") : null;
            // open_range defaults to true when absent, which sends parsing into the range branch
            // and so requires prices.range.
            Boolean openRange =body.has("open_range") ?  body.getBoolean("open_range") : true;
            String service_destination = body.has("service_destination") ? body.getString("service_destination") : null;
            String operator_id = body.has("operator_id") ? body.getString("operator_id") : null;
            String local_currency = body.has("local_currency") ? body.getString("local_currency") : null;
            String requested_currency = body.has("requested_currency") ? body.getString("requested_currency") : null;

            String country = body.has("country") ? body.getString("country") : null;

            //Precio con rango.
            String range_id = null;
            // The range values stay null in fixed-price mode, yet a TopUpRanges is still built
            // from them for the result.
            Double local_min = null;
            Double local_max = null;
            Double requested_min = null;
            Double requested_max = null;
            Double fx_rate = null;
            //Precio FIJO
            List<TopUpPrices> valuesList = new ArrayList<TopUpPrices>();
            // Range mode requires a prices object holding a range object; without either,
            // getJSONObject throws and the whole call fails. Each bound is read only when its key
            // exists.
            if (openRange){
                JSONObject range = body.getJSONObject("prices").getJSONObject("range");
                range_id = range.has("id") ?  range.getString("id") : null;
                local_min = range.has("local_min") ?  range.getDouble("local_min") : null;
                local_max = range.has("local_max") ?  range.getDouble("local_max") : null;
                requested_min = range.has("requested_min") ?  range.getDouble("requested_min") : null;
                requested_max = range.has("requested_max") ?  range.getDouble("requested_max") : null;
                fx_rate = range.has("fx_rate") ? range.getDouble("fx_rate") : null;
            }else {
                // Fixed mode requires prices.values to be an array; each element becomes one
                // TopUpPrices, in array order.
                JSONArray values = body.getJSONObject("prices").getJSONArray("values");

                for (int i = 0; i < values.length(); i++) {

                    JSONObject data = values.getJSONObject(i);
                    String value_id =data.has("id") ?  data.getString("id") : null;
                    Double requested_value = data.has("requested_value") ? data.getDouble("requested_value") : null;
                    Double local_value = data.has("local_value") ?  data.getDouble("local_value") : null;
                    // Every fixed price is tagged with the top-level requested and local
                    // currencies, so all entries share them. For example, requested_currency EUR
                    // gives EUR on each TopUpPrices.
                    TopUpPrices value = new TopUpPrices(
                            value_id,
                            requested_value,
                            requested_currency,
                            local_value,
                            local_currency
                    );

                    valuesList.add(value);
                }
            }

            // TopUpRanges and valuesList are both always passed. In range mode valuesList is
            // empty, and in fixed mode every range field except none is null.
            return new TopUpMobileInfo(
                    msisdn,
                    openRange,
                    service_destination,
                    local_currency,
                    requested_currency,

                    new TopUpRanges(
                            range_id,
                            local_min,
                            local_max,
                            requested_min,
                            requested_max,
                            fx_rate
                    ),
                    valuesList,
                    operator_id,
                    country
            );


        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns a RefundCodeReference whose reference is null when the key is absent.
     */
    public static RefundCodeReference refundCodeReference(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());
            String reference = body.has("reference") ? body.getString("reference") : null;
            return new RefundCodeReference(reference);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static ConsumerRefundInfo refundInfoParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            // Each field is read only when present, so an amount of 12.5 in the body becomes 12.5,
            // and a missing amount becomes null.
            String code = body.has("code") ? body.getString("code") : null;
            String status = body.has("status") ? body.getString("status") : null;
            Double amount = body.has("amount") ? body.getDouble("amount") : null;

            BasicMerchant merchant = null;

            // The same merchant_location guard as the order parsers. When it fails, merchant stays
            // null in ConsumerRefundInfo.
            if (body.has("merchant_location") && !body.getString("merchant_location").equals("null")) {

                JSONObject aux = body.getJSONObject("merchant_location");


                // A conditional that mixes an int with null has type Integer, so the absent case
                // stores null without an unboxing error.
                Integer id = aux.has("id") ? aux.getInt("id") : null;
                String name = aux.has("name") ? aux.getString("name") : null;
                String logo = aux.has("logo") ? aux.getString("logo") : null;

                merchant = new BasicMerchant(
                        id,
                        name,
                        logo
                );
            }


            return  new ConsumerRefundInfo(
                    code,
                    status,
                    amount,
                    merchant
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * gateway_url and token are each null when their key is absent; a present non-string value
     * makes getString throw.
     */
    public static TopUpMobileTokenFromPasarela topUptokenParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String gateway_url = body.has("gateway_url") ? body.getString("gateway_url") : null;
            String token = body.has("token") ? body.getString("token") : null;

            return new TopUpMobileTokenFromPasarela(
                    gateway_url,
                    token
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Unlike topUptokenParser, this reads through the helper getters and adds the html and
     * bizum_topup_reference fields.
     */
    public static TopUpMobileTokenFromBizum topUpTokenFromBizumParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String gateway_url = GettersFromJsonWithOutNulls.optString(body,"gateway_url");
            String token = GettersFromJsonWithOutNulls.optString(body,"token");
            String html = GettersFromJsonWithOutNulls.optString(body,"html");
            String bizumTopupReference = GettersFromJsonWithOutNulls.optString(body,"bizum_topup_reference");

            return new TopUpMobileTokenFromBizum(
                    gateway_url,
                    token,
                    html,
                    bizumTopupReference
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The body is a top-level array of saved cards, and each element maps to one CreditCardInfo in
     * array order.
     */
    public static List<CreditCardInfo> topUpListCreditCardsParser(Response res){
        try {
            JSONArray response =  new JSONArray(res.getBody());
            List<CreditCardInfo> items = new ArrayList<CreditCardInfo>();

            for (int i = 0; i < response.length(); i++) {


                JSONObject data = response.getJSONObject(i);
                String id = GettersFromJsonWithOutNulls.optString(data,"id");
                String hashed_card = GettersFromJsonWithOutNulls.optString(data,"hashed_card");
                String last_four_digits = GettersFromJsonWithOutNulls.optString(data,"last_four_digits");
                String user_id = GettersFromJsonWithOutNulls.optString(data,"user_id");
                String alias = GettersFromJsonWithOutNulls.optString(data,"alias");
                String card_type = GettersFromJsonWithOutNulls.optString(data,"card_type");
                String expiry_date = GettersFromJsonWithOutNulls.optString(data,"expiry_date");
                String expiry_hash_date = GettersFromJsonWithOutNulls.optString(data,"expiry_hash_date");

                // card_type is passed before alias, the reverse of the read order above.
                CreditCardInfo aux = new CreditCardInfo(
                        id,
                        hashed_card,
                        last_four_digits,
                        user_id,
                        card_type,
                        alias,
                        expiry_date,
                        expiry_hash_date
                );
                items.add(aux);
            }
            return items;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // OTROS
    public static ValidationPhoneNumberIsRegistered validationPhoneNumberIsRegistered(Response res){
        try {
            JSONObject json = new JSONObject(res.getBody());
            // The Boolean is null when registered is absent, so callers get three states:
            // registered, not registered, and unknown.
            Boolean isRegistered = json.has("registered") ? json.getBoolean("registered") : null;

            return new ValidationPhoneNumberIsRegistered(
                    isRegistered
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The body is a top-level array of bank accounts; each field is read only when present,
     * otherwise it is null.
     */
    public static List<Account> transactionsAccountsList(Response res){
        try {
            List<Account> accounts = new ArrayList<Account>();
            JSONArray list = new JSONArray(res.getBody());


            for (int i = 0; i < list.length(); i++) {

                JSONObject account = list.getJSONObject(i);
                Integer bank_account_id = account.has("bank_account_id") ? account.getInt("bank_account_id") : null;
                String name =account.has("name") ?  account.getString("name") : null;
                String surname = account.has("surname") ? account.getString("surname") : null;
                String alias =account.has("alias") ?  account.getString("alias") : null;
                String iban =account.has("iban") ?  account.getString("iban") : null;
                String bic =account.has("bic") ?  account.getString("bic") : null;
                String routing_number =account.has("routing_number") ?  account.getString("routing_number") : null;
                String status =account.has("status") ?  account.getString("status") : null;
                Boolean is_iban =account.has("is_iban") ?  account.getBoolean("is_iban")  : null;
                String bank_account_proof = account.has("bank_account_proof") ?  account.getString("bank_account_proof"): null;

                // bank_account_proof is passed before is_iban, the reverse of the read order.
                Account oneAccount = new Account(
                        bank_account_id,
                        name,
                        surname,
                        alias,
                        iban,
                        bic,
                        routing_number,
                        status,
                        bank_account_proof,
                        is_iban
                );
                accounts.add(oneAccount);

            }

            return accounts;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Revolut

    public static List<RevoluCardInfo> getRevoloCardInfo(Response res){

        // Reads the cards array of the body. The same per-card mapping is repeated in the
        // JSONArray overload below, so a change to RevoluCardInfo fields belongs in both.
        try {
            JSONObject json = new JSONObject(res.getBody());

            JSONArray items = json.getJSONArray("cards");

            List<RevoluCardInfo> r = new ArrayList<RevoluCardInfo>();




            for (int i = 0; i < items.length(); i++) {
                JSONObject cardJson = items.getJSONObject(i);

                String id = GettersFromJsonWithOutNulls.optString(cardJson,"id");
                String status = GettersFromJsonWithOutNulls.optString(cardJson,"status");
                String service_card_id = GettersFromJsonWithOutNulls.optString(cardJson,"service_card_id");

                RevoluCardInfo cCard = new RevoluCardInfo(
                        id,
                        status,
                        service_card_id

                );
                r.add(cCard);
            }

            return r;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Expects a body object with a transactions array and maps each entry, in order, to a
     * RevoluCardTransaction.
     */
    public static List<RevoluCardTransaction> revoluCardListTransactionsParser(Response res){
        try {
            JSONObject transactions = new JSONObject(res.getBody());
            JSONArray transaction = transactions.getJSONArray("transactions");
            List<RevoluCardTransaction> items = new ArrayList<RevoluCardTransaction>();

            for (int i = 0; i < transaction.length(); i++) {


                JSONObject data = transaction.getJSONObject(i);

                String id = GettersFromJsonWithOutNulls.optString(data,"id");
                String transaction_type = GettersFromJsonWithOutNulls.optString(data,"transaction_type");
                // amount is the only numeric field; the id, type, description and time stay
                // strings.
                Double amount = GettersFromJsonWithOutNulls.optDouble(data,"amount");
                String description = GettersFromJsonWithOutNulls.optString(data,"description");
                String transaction_time = GettersFromJsonWithOutNulls.optString(data,"transaction_time");

                RevoluCardTransaction aux = new RevoluCardTransaction(
                        id,
                        transaction_type,
                        amount,
                        description,
                        transaction_time
                );
                items.add(aux);
            }
            return items;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads is_stable and service_message from the body object into one IsValidVersion.
     */
    public static IsValidVersion isValidVersionParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            Boolean is_stable  =  GettersFromJsonWithOutNulls.optBoolean(body, "is_stable");
            String  service_message = GettersFromJsonWithOutNulls.optString(body,"service_message");

            return new IsValidVersion(
                    is_stable,
                    service_message
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * The flag comes from the registered_in_card_service key of the body.
     */
    public static RegisterInCardService registerInCardService(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            Boolean is_registered = GettersFromJsonWithOutNulls.optBoolean(body, "registered_in_card_service");
            return new RegisterInCardService(
                    is_registered
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Wraps the pin string from the body in a CardRequestPin.
     */
    public static CardRequestPin getPIN(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String pin = GettersFromJsonWithOutNulls.optString(body, "pin");
            return new CardRequestPin(
                    pin
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Wraps notification_type from the body in a NotificationMethod.
     */
    public static NotificationMethod getNotificationMethod(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String notification_type  =  GettersFromJsonWithOutNulls.optString(body, "notification_type");
            return new NotificationMethod(
                    notification_type
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the code and url pair of the body into a VisaSecurityCode.
     */
    public static VisaSecurityCode getVisaSecurityCode(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String code   =  GettersFromJsonWithOutNulls.optString(body, "code");
            String url  =  GettersFromJsonWithOutNulls.optString(body, "url");
            return new VisaSecurityCode(
                    code,
                    url
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Expects a wallet_list array in the body object and maps each entry to one fully filled
     * Wallet.
     */
    public static List<Wallet> getWalletsParser(Response res){
        try {
            JSONObject body1 = new JSONObject(res.getBody());
            JSONArray body = body1.getJSONArray("wallet_list");
            List<Wallet> wallets = new ArrayList<Wallet>();

            for (int i = 0; i < body.length(); i++) {
                JSONObject wallet = body.getJSONObject(i);

                String wallet_id  =  GettersFromJsonWithOutNulls.optString(wallet, "wallet_id");
                String profile_id  =  GettersFromJsonWithOutNulls.optString(wallet, "profile_id");
                String parent_wallet_id  =  GettersFromJsonWithOutNulls.optString(wallet, "parent_wallet_id");
                String currency_code  =  GettersFromJsonWithOutNulls.optString(wallet, "currency_code");
                String reference  =  GettersFromJsonWithOutNulls.optString(wallet, "reference");
                String created  =  GettersFromJsonWithOutNulls.optString(wallet, "created");
                String modified_at  =  GettersFromJsonWithOutNulls.optString(wallet, "modified_at");
                // Only balance uses optStringAmount instead of optString; every other wallet field
                // is a plain string.
                String balance  =  GettersFromJsonWithOutNulls.optStringAmount(wallet, "balance");
                String wallet_type  =  GettersFromJsonWithOutNulls.optString(wallet, "wallet_type");

                Wallet wall = new Wallet(
                        wallet_id,
                        profile_id,
                        parent_wallet_id,
                        currency_code,
                        reference,
                        created,
                        modified_at,
                        balance,
                        wallet_type
                );
                wallets.add(wall);

            }
            return wallets;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * Builds placeholder wallets from the listCurrencyConfigurations array, one per entry and in
     * array order.
     */
    public static List<Wallet> getAvailableWalletsParser(Response res){
        try {
            JSONObject body1 = new JSONObject(res.getBody());
            JSONArray body = body1.getJSONArray("listCurrencyConfigurations");
            List<Wallet> wallets = new ArrayList<Wallet>();

            for (int i = 0; i < body.length(); i++) {
                JSONObject wallet = body.getJSONObject(i);

                String code  =  GettersFromJsonWithOutNulls.optString(wallet, "code");
                // Only currency_code, taken from code, and a balance of 0.00 are set; the other
                // seven fields are null.
                Wallet wall = new Wallet(
                        null,
                        null,
                        null,
                        code,
                        null,
                        null,
                        null,
                        "0.00",//balance
                        null

                );
                wallets.add(wall);

            }
            return wallets;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Both exchange_rate and destination_amount stay strings as received.
     */
    public static ExchangeRateAmount getExchangeRateAmount(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String exchange_rate  =  GettersFromJsonWithOutNulls.optString(body, "exchange_rate");
            String destination_amount  =  GettersFromJsonWithOutNulls.optString(body, "destination_amount");
            return new ExchangeRateAmount(
                    exchange_rate,
                    destination_amount
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static FeeConfiguration getFeeConfiguration(Response res){
        try {
            // An empty body gets a default configuration instead of a parse, because new
            // JSONObject on an empty string throws. A null body fails with NullPointerException on
            // isEmpty.
            if (res.getBody().isEmpty()){
                // In the default, all ten string fields are 0, sender_assumes_fee is true and
                // fee_applied_to_amount is false.
                return new FeeConfiguration(
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        true,
                        false
                );
            }else{
                // A non-empty body must be a JSON object; amounts and fees are kept as strings,
                // and only the two flags are Booleans.
                JSONObject body = new JSONObject(res.getBody());
                String fee_configuration_id  =  GettersFromJsonWithOutNulls.optString(body, "fee_configuration_id");
                String business_id  =  GettersFromJsonWithOutNulls.optString(body, "business_id");
                String wallet_id  =  GettersFromJsonWithOutNulls.optString(body, "wallet_id");
                String fee_type  =  GettersFromJsonWithOutNulls.optString(body, "fee_type");
                String country  =  GettersFromJsonWithOutNulls.optString(body, "country");
                String min_amount  =  GettersFromJsonWithOutNulls.optString(body, "min_amount");
                String max_amount  =  GettersFromJsonWithOutNulls.optString(body, "max_amount");
                String fixed_fee  =  GettersFromJsonWithOutNulls.optString(body, "fixed_fee");
                String percentual_fee  =  GettersFromJsonWithOutNulls.optString(body, "percentual_fee");
                String min_fee  =  GettersFromJsonWithOutNulls.optString(body, "min_fee");
                Boolean sender_assumes_fee  =  GettersFromJsonWithOutNulls.optBoolean(body, "sender_assumes_fee");
                Boolean fee_applied_to_amount  =  GettersFromJsonWithOutNulls.optBoolean(body, "fee_applied_to_amount");


                return new FeeConfiguration(
                        fee_configuration_id,
                        business_id,
                        wallet_id,
                        fee_type,
                        country,
                        min_amount,
                        max_amount,
                        fixed_fee,
                        percentual_fee,
                        min_fee,
                        sender_assumes_fee,
                        fee_applied_to_amount
                );
            }

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // KYC
    public static List<KycQuestions> getKycQuestions(Response res){
        // The body is a top-level array of KYC questions, and each entry keeps its key id, unlike
        // the kyc_question_id read for answers in getKycAnswersOnKyc.
        try {
            List<KycQuestions> list = new ArrayList<KycQuestions>();
            JSONArray body = new JSONArray(res.getBody());

            for (int i = 0; i < body.length(); i++) {
                JSONObject data = body.getJSONObject(i);
                Integer id = GettersFromJsonWithOutNulls.optInt(data, "id");
                String question = GettersFromJsonWithOutNulls.optString(data, "question");
                String options = GettersFromJsonWithOutNulls.optString(data, "options");
                String type = GettersFromJsonWithOutNulls.optString(data, "type");
                String language = GettersFromJsonWithOutNulls.optString(data, "language");
                KycQuestions aux = new KycQuestions(
                        id,
                        question,
                        options,
                        type,
                        language
                );
                list.add(aux);
            }

            return list;

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads a card user record and its card_list into one RevoluCardIdentificationMP.
     */
    public static RevoluCardIdentificationMP revoluCardIdentificationMPParser(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            Integer        card_user_id  =  GettersFromJsonWithOutNulls.optInt(body, "card_user_id");
            String        profile_id  =  GettersFromJsonWithOutNulls.optString(body, "profile_id");
            String        card_user_external_id  =  GettersFromJsonWithOutNulls.optString(body, "card_user_external_id");
            String        created_at  =  GettersFromJsonWithOutNulls.optString(body, "created_at");
            // card_list goes through the JSONArray overload of getRevoloCardInfo, which maps each
            // card the same way as the Response overload.
            List<RevoluCardInfo>        card_list  =  getRevoloCardInfo(GettersFromJsonWithOutNulls.optJSONArray(body,"card_list"));


            return  new RevoluCardIdentificationMP(
                    card_user_id,
                    profile_id,
                    card_user_external_id,
                    created_at,
                    card_list
            );

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Maps each element of an already parsed array to a RevoluCardInfo, in array order; an array
     * of length zero yields an empty list.
     */
    public static List<RevoluCardInfo> getRevoloCardInfo(JSONArray cardArray){

        try {

            List<RevoluCardInfo> r = new ArrayList<RevoluCardInfo>();

            for (int i = 0; i < cardArray.length(); i++) {
                JSONObject cardJson = cardArray.getJSONObject(i);

                String id = GettersFromJsonWithOutNulls.optString(cardJson,"id");
                String status = GettersFromJsonWithOutNulls.optString(cardJson,"status");
                String service_card_id = GettersFromJsonWithOutNulls.optString(cardJson,"service_card_id");

                RevoluCardInfo cCard = new RevoluCardInfo(
                        id,
                        status,
                        service_card_id

                );
                r.add(cCard);
            }

            return r;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }


    //VIDEO KYC
    public static KycVideoGenerateUrlToken getKycVideoGenerateUrlToken(Response res){
        // Reads url, token and validation_id from the body into one KycVideoGenerateUrlToken.
        try {
            JSONObject body = new JSONObject(res.getBody());

            String url  =  GettersFromJsonWithOutNulls.optString(body, "url");
            String token  =  GettersFromJsonWithOutNulls.optString(body, "token");
            String validation_id  =  GettersFromJsonWithOutNulls.optString(body, "validation_id");

            return new KycVideoGenerateUrlToken(
                    url,
                    token,
                    validation_id
            );

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Wraps kyc_status from the body in a KycVideoConfirm.
     */
    public static KycVideoConfirm getKycVideoConfirm(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String kyc_status  =  GettersFromJsonWithOutNulls.optString(body, "kyc_status");

            return new KycVideoConfirm(
                    kyc_status
            );

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }


    public static BankTransfer getBankTransfer(Response res){
        try {
            JSONObject body = new JSONObject(res.getBody());

            String transfer_id  =  GettersFromJsonWithOutNulls.optString(body, "transfer_id");
            // wallet_id is read as an Integer here, while operationInfoParser and getWalletsParser
            // read it as a String.
            Integer wallet_id  =  GettersFromJsonWithOutNulls.optInt(body, "wallet_id");
            String account_number  =  GettersFromJsonWithOutNulls.optString(body, "account_number");
            String bic  =  GettersFromJsonWithOutNulls.optString(body, "bic");
            String routing_number  =  GettersFromJsonWithOutNulls.optString(body, "routing_number");
            String iban  =  GettersFromJsonWithOutNulls.optString(body, "iban");
            String name  =  GettersFromJsonWithOutNulls.optString(body, "name");
            String surname  =  GettersFromJsonWithOutNulls.optString(body, "surname");
            String alias  =  GettersFromJsonWithOutNulls.optString(body, "alias");
            String amount  =  GettersFromJsonWithOutNulls.optString(body, "amount");
            String fee  =  GettersFromJsonWithOutNulls.optString(body, "fee");
            String status  =  GettersFromJsonWithOutNulls.optString(body, "status");
            String type  =  GettersFromJsonWithOutNulls.optString(body, "type");
            String transaction_id  =  GettersFromJsonWithOutNulls.optString(body, "transaction_id");
            Boolean is_iban  =  GettersFromJsonWithOutNulls.optBoolean(body, "is_iban");
            String created  =  GettersFromJsonWithOutNulls.optString(body, "created");
            String bank_name  =  GettersFromJsonWithOutNulls.optString(body, "bank_name");
            String bank_branch  =  GettersFromJsonWithOutNulls.optString(body, "bank_branch");
            String description  =  GettersFromJsonWithOutNulls.optString(body, "description");
            String expense_type  =  GettersFromJsonWithOutNulls.optString(body, "expense_type");
            String currency  =  GettersFromJsonWithOutNulls.optString(body, "currency");
            String reference  =  GettersFromJsonWithOutNulls.optString(body, "reference");
            String notification_url  =  GettersFromJsonWithOutNulls.optString(body, "notification_url");

            return new BankTransfer(
                    transfer_id,
                    wallet_id,
                    account_number,
                    bic,
                    routing_number,
                    iban,
                    name,
                    surname,
                    alias,
                    amount,
                    fee,
                    status,
                    type,
                    transaction_id,
                    is_iban,
                    created,
                    bank_name,
                    bank_branch,
                    description,
                    expense_type,
                    currency,
                    reference,
                    notification_url
            );

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception unchanged without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it does nothing at run time. At each call site
        // T is inferred as RuntimeException, which lets a checked JSONException leave methods that
        // do not declare it. The RuntimeException return type is never produced; it only lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
