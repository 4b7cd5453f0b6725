/*
 * Stores a Consumer as separate primitive entries in a private preferences file and rebuilds it on
 * read, keeping the KYC question list apart through ConsumerKycQuestionList. get reads every key
 * with a default, returns null when the checked values all match those defaults, and otherwise
 * builds an Address, two SecurityQuestions and the Consumer. set writes the fields in one editor
 * batch and then saves the KYC list. delete clears the same keys and empties that list, which lets
 * isEmpty report true again.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.Consumer;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;

import java.util.ArrayList;
import java.util.List;

public class ConsumerProfile {
    private Context context;


    public ConsumerProfile(Context context) {
        this.context = context;
    }

    /**
     * True only when get finds nothing stored, as decided by the default check in get.
     */
    public boolean isEmpty() {
        return get() == null;
    }

    public Consumer get() {

        ConsumerKycQuestionList consumerKycQuestionList = new ConsumerKycQuestionList(context);

        SharedPreferences settings = getSharedPreferences();

        // Ints default to 0 and most strings to null; the emptiness test below compares against
        // exactly these defaults, so a default changed here must be changed there too.
        Integer profileId = settings.getInt("profileId", 0);
        Integer userId = settings.getInt("userId", 0);
        Integer walletId = settings.getInt("walletId", 0);
        String name = settings.getString("name", null);
        String surname = settings.getString("surname", null);
        String phone = settings.getString("phone", null);
        String street = settings.getString("street", null);
        String city = settings.getString("city", null);
        String province = settings.getString("province", null);
        String zipCode = settings.getString("zipCode", null);
        String country = settings.getString("country", null);
        String birthDate = settings.getString("birthday", null);
        String email = settings.getString("email", null);
        Integer questionFirstId = settings.getInt("questionFirstId", 0);
        String questionFirst = settings.getString("questionFirst", null);
        Integer questionSecondId = settings.getInt("questionSecondId", 0);
        String questionSecond = settings.getString("questionSecond", null);
        String avatar = settings.getString("avatar", null);



        // Document fields default to "", their statuses to "NOT_USED" and kycStatus to
        // "ANONYMOUS_DUE_DILIGENCE", matching what the check below treats as unset.
        String nationalIdentityDocumentType = settings.getString("nationalIdentityDocumentType", "");
        String nationalIdentityDocument = settings.getString("nationalIdentityDocument", "");
        String nationalIdentityDocumentBack = settings.getString("nationalIdentityDocumentBack", "");
        String nationalIdentityDocumentStatus = settings.getString("nationalIdentityDocumentStatus", "NOT_USED");
        String complementaryDocumentType = settings.getString("complementaryDocumentType", "");
        String complementaryDocument = settings.getString("complementaryDocument", "");
        String complementaryDocumentBack = settings.getString("complementaryDocumentBack", "");
        String complementaryDocumentStatus = settings.getString("complementaryDocumentStatus", "NOT_USED");
        String kycStatus = settings.getString("kycStatus", "ANONYMOUS_DUE_DILIGENCE");
        String userStatus = settings.getString("userStatus", null);
        String activity = settings.getString("activity", null);
        Boolean acceptTermsAndConditions = settings.getBoolean("acceptTermsAndConditions", false);
        String pushId = settings.getString("pushId", null);

        // The profile counts as absent only when every value here matches its default. email, both
        // document type keys, complementaryDocumentBack, activity, acceptTermsAndConditions and
        // pushId are not checked, so a file holding only an email still yields null.
        if (profileId == 0 && userId == 0
                && walletId == 0
                && name == null && surname == null
                && phone == null && street == null
                && city == null && province == null
                && zipCode == null && country == null
                && birthDate == null
                && questionFirstId == 0 && questionFirst == null
                && questionSecondId == 0 && questionSecond == null
                && avatar == null
                && "".equals(nationalIdentityDocument)
                && "".equals(nationalIdentityDocumentBack)
                && "NOT_USED".equals(nationalIdentityDocumentStatus)
                && ("ANONYMOUS_DUE_DILIGENCE".equals(kycStatus))
                && userStatus == null
                && "".equals(complementaryDocument)
                && "NOT_USED".equals(complementaryDocumentStatus)
        ) {
            return null;
        }

        // Both security questions are always rebuilt with an empty third argument; when no second
        // question was stored, the second entry carries id 0 and a null question.
        List<SecurityQuestions> securityQuestions = new ArrayList<>();
        securityQuestions.add(new SecurityQuestions(questionFirstId, questionFirst, ""));
        securityQuestions.add(new SecurityQuestions(questionSecondId, questionSecond, ""));


        Address address = new Address(street, city, province, zipCode, country);
        // The two literal empty strings fill constructor positions that have no stored key in this
        // file, and the KYC list is read from its own preferences file at this moment.
        Consumer consumer = new Consumer(
                profileId, userId, walletId, name, surname, phone, address, birthDate
                , email
                , securityQuestions
                , avatar
                , ""
                , nationalIdentityDocumentType
                , nationalIdentityDocument
                , nationalIdentityDocumentBack
                , nationalIdentityDocumentStatus
                , ""
                , complementaryDocumentType
                , complementaryDocument
                ,complementaryDocumentBack
                , complementaryDocumentStatus
                , kycStatus
                , userStatus
                , activity
                , consumerKycQuestionList.get()
                , acceptTermsAndConditions
                ,pushId
        );
        return consumer;
    }

    /**
     * Requires a non-null consumer with a non-null address and at least one security question,
     * because index 0 is read without a check.
     */
    public void set(Consumer consumer) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        // The second question is written only when the list has two or more entries; with a single
        // entry, any second question stored earlier stays in the file.
        if (consumer.securityQuestions.size() > 1) {
            editor
                    .putInt("questionSecondId", consumer.securityQuestions.get(1).id)
                    .putString("questionSecond", consumer.securityQuestions.get(1).question);
        }

        // All scalar fields go into one editor and are applied together; apply updates the
        // in-memory preferences at once and writes to disk in the background. Passing null for a
        // string removes that key, and get then reads it back as its default.
        editor
                .putInt("profileId", consumer.profileId)
                .putInt("userId", consumer.userId)
                .putInt("walletId", consumer.walletId)
                .putString("name", consumer.name)
                .putString("surname", consumer.surname)
                .putString("phone", consumer.phone)
                .putString("street", consumer.address.street)
                .putString("city", consumer.address.city)
                .putString("province", consumer.address.province)
                .putString("zipCode", consumer.address.zipCode)
                .putString("country", consumer.address.country)
                .putString("birthday", consumer.birthDate)
                .putString("email", consumer.email)
                .putInt("questionFirstId", consumer.securityQuestions.get(0).id)
                .putString("questionFirst", consumer.securityQuestions.get(0).question)
                .putString("avatar", consumer.avatar)


                .putString("nationalIdentityDocumentType", consumer.nationalIdentityDocumentType)
                .putString("nationalIdentityDocument", consumer.nationalIdentityDocument)
                .putString("nationalIdentityDocumentBack", consumer.nationalIdentityDocumentBack)
                .putString("nationalIdentityDocumentStatus", consumer.nationalIdentityDocumentStatus)
                .putString("complementaryDocumentType", consumer.complementaryDocumentType)
                .putString("complementaryDocument", consumer.complementaryDocument)
                .putString("complementaryDocumentBack", consumer.complementaryDocumentBack)
                .putString("complementaryDocumentStatus", consumer.complementaryDocumentStatus)
                .putString("kycStatus", consumer.kycStatus)
                .putString("userStatus", consumer.userStatus)
                .putString("activity", consumer.activity)
                .putBoolean("acceptTermsAndConditions", consumer.acceptTermsAndConditions)
                .putString("pushId", consumer.pushId)

                .apply();


        // The KYC list is saved to its own file after the main batch, so the two files are updated
        // by separate apply calls.
        ConsumerKycQuestionList consumerKycQuestionList = new ConsumerKycQuestionList(context);
        consumerKycQuestionList.setListOfCompleteKycQuestions(consumer.kycCompleteQuestionsList);

    }

    /**
     * Clearing mirrors set: ints go back to 0 and strings are passed as null, which removes their
     * keys, so get falls back to the defaults and returns null.
     */
    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        editor
                .putInt("profileId", 0)
                .putInt("userId", 0)
                .putInt("walletId", 0)
                .putString("name", null)
                .putString("surname", null)
                .putString("phone", null)
                .putString("street", null)
                .putString("city", null)
                .putString("province", null)
                .putString("zipCode", null)
                .putString("country", null)
                .putString("birthday", null)
                .putString("email", null)
                .putInt("questionFirstId", 0)
                .putString("questionFirst", null)
                .putInt("questionSecondId", 0)
                .putString("questionSecond", null)
                .putString("avatar", null)
                .putString("nationalIdentityDocumentType", null)
                .putString("nationalIdentityDocument", null)
                .putString("nationalIdentityDocumentBack", null)
                .putString("nationalIdentityDocumentStatus", null)
                .putString("complementaryDocumentType", null)
                .putString("complementaryDocument", null)
                .putString("complementaryDocumentBack", null)
                .putString("complementaryDocumentStatus", null)
                .putString("kycStatus", null)
                .putString("userStatus", null)
                .putString("activity", null)
                .putBoolean("acceptTermsAndConditions", false)
                .putString("pushId", null)
                .apply();


        // The KYC list is emptied too, so a later profile does not read back entries saved with
        // this one.
        ConsumerKycQuestionList consumerKycQuestionList = new ConsumerKycQuestionList(context);
        consumerKycQuestionList.delete();

    }

    /**
     * Each call asks the context for the same named file; the methods above keep no state of their
     * own between calls.
     */
    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("ConsumerProfileSharePreference", Context.MODE_PRIVATE);
    }
}
