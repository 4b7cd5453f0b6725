/*
 * Supplies a fixed table of country dialing entries built in code, plus a case-insensitive
 * substring search over their names. Both methods are static and keep no state: getListPrefixes
 * builds a brand-new list of new Prefix objects on every call, and the search method calls it
 * repeatedly while filtering. Results keep table order, which starts with a leading group of three
 * entries that reappear later in the table, so a search can return two equal entries for one
 * country. Dial codes repeat across entries, so a dial code alone does not pick out one row.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.prefix;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; nothing is cached, so every caller gets its own mutable copy of the table
 * and may sort or edit it without affecting other callers.
 */
public class PrefixListUtils {

    /**
     * Returns, in table order, every entry whose name contains the given text, ignoring case.
     * Matching is by substring anywhere in the name, not by prefix: "guinea" yields Equatorial
     * Guinea, Guinea, Guinea-Bissau and Papua New Guinea. An empty text matches every entry, so it
     * returns the whole table including the repeated rows, and a null text throws
     * NullPointerException at toString.
     */
    public static List<Prefix> getListPrefixesFromString(CharSequence text) {
        // The result list is new on each call and starts empty; when nothing matches it is
        // returned empty, never null.
        List<Prefix> prefixes = new ArrayList<>();
        // getListPrefixes rebuilds the table on each call, so the bound here and the reads below
        // come from separate but identical lists; this holds only because the table is a fixed
        // sequence of constants.
        for (int i = 0; i < getListPrefixes().size(); i++) {
            // Both the name and the query are lowercased with the default locale before contains,
            // so "SPA" and "spa" behave the same. Trace with "united": it matches United States
            // near the top, then Tanzania, United Republic of Tanzania, United Arab Emirates,
            // United Kingdom and United States again, five results in that order.
            if (getListPrefixes().get(i).name.toLowerCase().contains(text.toString().toLowerCase())) {
                // The added entry comes from yet another rebuilt list, so results are never the
                // same instances as those from other calls; compare them with equals, not
                // identity.
                prefixes.add(getListPrefixes().get(i));
            }
        }
        // One result is added per matching row, so repeated rows give repeated results; a
        // LinkedHashSet would collapse them while keeping order, because Prefix equality covers
        // all three fields.
        return prefixes;
    }

    /**
     * Builds the full table from constants on each call; the order of the add calls is the order
     * callers see and the order search results come back in.
     */
    public static List<Prefix> getListPrefixes() {
        // A plain ArrayList is returned, so callers may add, remove or sort entries freely without
        // touching later calls.
        List<Prefix> prefixes = new ArrayList<>();

        // Leading group of three rows placed before the alphabetical run; each also appears again
        // at its alphabetical position further down as an equal Prefix.
        prefixes.add(new Prefix("Spain", "+34", "ES"));

        prefixes.add(new Prefix("Canada", "+1", "CA"));
        prefixes.add(new Prefix("United States", "+1", "US"));

        // The alphabetical run by name begins here; names are matched exactly as spelled, so the
        // spelling in a name decides which searches find it.
        prefixes.add(new Prefix("Afghanistan", "+93", "AF"));
        // +358 is shared with Finland below, so dial code alone cannot tell these two entries
        // apart.
        prefixes.add(new Prefix("Aland Islands", "+358", "AX"));
        prefixes.add(new Prefix("Albania", "+355", "AL"));
        prefixes.add(new Prefix("Algeria", "+213", "DZ"));
        // This name has no space, so "american samoa" with a space finds nothing, while "samoa"
        // finds this entry and Samoa.
        prefixes.add(new Prefix("AmericanSamoa", "+1", "AS"));
        prefixes.add(new Prefix("Andorra", "+376", "AD"));
        prefixes.add(new Prefix("Angola", "+244", "AO"));
        prefixes.add(new Prefix("Anguilla", "+1", "AI"));
        prefixes.add(new Prefix("Antarctica", "+672", "AQ"));
        prefixes.add(new Prefix("Antigua and Barbuda", "+1", "AG"));
        prefixes.add(new Prefix("Argentina", "+54", "AR"));
        prefixes.add(new Prefix("Armenia", "+374", "AM"));
        prefixes.add(new Prefix("Aruba", "+297", "AW"));
        prefixes.add(new Prefix("Australia", "+61", "AU"));
        prefixes.add(new Prefix("Austria", "+43", "AT"));
        prefixes.add(new Prefix("Azerbaijan", "+994", "AZ"));
        prefixes.add(new Prefix("Bahamas", "+1", "BS"));
        prefixes.add(new Prefix("Bahrain", "+973", "BH"));
        prefixes.add(new Prefix("Bangladesh", "+880", "BD"));
        prefixes.add(new Prefix("Barbados", "+1", "BB"));
        prefixes.add(new Prefix("Belarus", "+375", "BY"));
        prefixes.add(new Prefix("Belgium", "+32", "BE"));
        prefixes.add(new Prefix("Belize", "+501", "BZ"));
        prefixes.add(new Prefix("Benin", "+229", "BJ"));
        prefixes.add(new Prefix("Bermuda", "+1", "BM"));
        prefixes.add(new Prefix("Bhutan", "+975", "BT"));
        // Some names carry qualifiers after a comma; "bolivia" still matches through contains, but
        // a query including the comma part must match it character for character.
        prefixes.add(new Prefix("Bolivia, Plurinational State of", "+591", "BO"));
        prefixes.add(new Prefix("Bosnia and Herzegovina", "+387", "BA"));
        prefixes.add(new Prefix("Botswana", "+267", "BW"));
        prefixes.add(new Prefix("Brazil", "+55", "BR"));
        prefixes.add(new Prefix("British Indian Ocean Territory", "+246", "IO"));
        prefixes.add(new Prefix("Brunei Darussalam", "+673", "BN"));
        prefixes.add(new Prefix("Bulgaria", "+359", "BG"));
        prefixes.add(new Prefix("Burkina Faso", "+226", "BF"));
        prefixes.add(new Prefix("Burundi", "+257", "BI"));
        prefixes.add(new Prefix("Cambodia", "+855", "KH"));
        prefixes.add(new Prefix("Cameroon", "+237", "CM"));
        // Second Canada row, equal under Prefix.equals to the one in the leading group, so
        // "canada" returns two equal entries.
        prefixes.add(new Prefix("Canada", "+1", "CA"));
        prefixes.add(new Prefix("Cape Verde", "+238", "CV"));
        prefixes.add(new Prefix("Cayman Islands", "+1", "KY"));
        prefixes.add(new Prefix("Central African Republic", "+236", "CF"));
        prefixes.add(new Prefix("Chad", "+235", "TD"));
        prefixes.add(new Prefix("Chile", "+56", "CL"));
        prefixes.add(new Prefix("China", "+86", "CN"));
        // +61 appears for Australia, Christmas Island and Cocos (Keeling) Islands, so reverse
        // lookup from a dial code must expect several matches.
        prefixes.add(new Prefix("Christmas Island", "+61", "CX"));
        prefixes.add(new Prefix("Cocos (Keeling) Islands", "+61", "CC"));
        prefixes.add(new Prefix("Colombia", "+57", "CO"));
        prefixes.add(new Prefix("Comoros", "+269", "KM"));
        prefixes.add(new Prefix("Congo", "+242", "CG"));
        prefixes.add(new Prefix("Congo, The Democratic Republic of the Congo", "+243", "CD"));
        prefixes.add(new Prefix("Cook Islands", "+682", "CK"));
        prefixes.add(new Prefix("Costa Rica", "+506", "CR"));
        prefixes.add(new Prefix("Cote d'Ivoire", "+225", "CI"));
        prefixes.add(new Prefix("Croatia", "+385", "HR"));
        prefixes.add(new Prefix("Cuba", "+53", "CU"));
        prefixes.add(new Prefix("Cyprus", "+357", "CY"));
        prefixes.add(new Prefix("Czech Republic", "+420", "CZ"));
        prefixes.add(new Prefix("Denmark", "+45", "DK"));
        prefixes.add(new Prefix("Djibouti", "+253", "DJ"));
        prefixes.add(new Prefix("Dominica", "+1", "DM"));
        prefixes.add(new Prefix("Dominican Republic", "+1", "DO"));
        prefixes.add(new Prefix("Ecuador", "+593", "EC"));
        prefixes.add(new Prefix("Egypt", "+20", "EG"));
        prefixes.add(new Prefix("El Salvador", "+503", "SV"));
        prefixes.add(new Prefix("Equatorial Guinea", "+240", "GQ"));
        prefixes.add(new Prefix("Eritrea", "+291", "ER"));
        prefixes.add(new Prefix("Estonia", "+372", "EE"));
        prefixes.add(new Prefix("Ethiopia", "+251", "ET"));
        prefixes.add(new Prefix("Falkland Islands (Malvinas)", "+500", "FK"));
        prefixes.add(new Prefix("Faroe Islands", "+298", "FO"));
        prefixes.add(new Prefix("Fiji", "+679", "FJ"));
        prefixes.add(new Prefix("Finland", "+358", "FI"));
        prefixes.add(new Prefix("France", "+33", "FR"));
        prefixes.add(new Prefix("French Guiana", "+594", "GF"));
        prefixes.add(new Prefix("French Polynesia", "+689", "PF"));
        prefixes.add(new Prefix("Gabon", "+241", "GA"));
        prefixes.add(new Prefix("Gambia", "+220", "GM"));
        prefixes.add(new Prefix("Georgia", "+995", "GE"));
        prefixes.add(new Prefix("Germany", "+49", "DE"));
        prefixes.add(new Prefix("Ghana", "+233", "GH"));
        prefixes.add(new Prefix("Gibraltar", "+350", "GI"));
        prefixes.add(new Prefix("Greece", "+30", "GR"));
        prefixes.add(new Prefix("Greenland", "+299", "GL"));
        prefixes.add(new Prefix("Grenada", "+1", "GD"));
        prefixes.add(new Prefix("Guadeloupe", "+590", "GP"));
        prefixes.add(new Prefix("Guam", "+1", "GU"));
        prefixes.add(new Prefix("Guatemala", "+502", "GT"));
        // +44 is shared by Guernsey, Isle of Man, Jersey and United Kingdom; choosing a country
        // from the dial code alone is ambiguous here.
        prefixes.add(new Prefix("Guernsey", "+44", "GG"));
        prefixes.add(new Prefix("Guinea", "+224", "GN"));
        prefixes.add(new Prefix("Guinea-Bissau", "+245", "GW"));
        prefixes.add(new Prefix("Guyana", "+592", "GY"));
        prefixes.add(new Prefix("Haiti", "+509", "HT"));
        prefixes.add(new Prefix("Holy See (Vatican City State)", "+379", "VA"));
        prefixes.add(new Prefix("Honduras", "+504", "HN"));
        prefixes.add(new Prefix("Hong Kong", "+852", "HK"));
        prefixes.add(new Prefix("Hungary", "+36", "HU"));
        prefixes.add(new Prefix("Iceland", "+354", "IS"));
        prefixes.add(new Prefix("India", "+91", "IN"));
        prefixes.add(new Prefix("Indonesia", "+62", "ID"));
        prefixes.add(new Prefix("Iran, Islamic Republic of Persian Gulf", "+98", "IR"));
        prefixes.add(new Prefix("Iraq", "+964", "IQ"));
        prefixes.add(new Prefix("Ireland", "+353", "IE"));
        prefixes.add(new Prefix("Isle of Man", "+44", "IM"));
        prefixes.add(new Prefix("Israel", "+972", "IL"));
        prefixes.add(new Prefix("Italy", "+39", "IT"));
        prefixes.add(new Prefix("Jamaica", "+1", "JM"));
        prefixes.add(new Prefix("Japan", "+81", "JP"));
        prefixes.add(new Prefix("Jersey", "+44", "JE"));
        prefixes.add(new Prefix("Jordan", "+962", "JO"));
        // +7 is used by both Kazakhstan and Russia.
        prefixes.add(new Prefix("Kazakhstan", "+7", "KZ"));
        prefixes.add(new Prefix("Kenya", "+254", "KE"));
        prefixes.add(new Prefix("Kiribati", "+686", "KI"));
        // Both Korea rows contain "korea", so that query returns KP then KR in table order.
        prefixes.add(new Prefix("Korea, Democratic People's Republic of Korea", "+850", "KP"));
        prefixes.add(new Prefix("Korea, Republic of South Korea", "+82", "KR"));
        prefixes.add(new Prefix("Kuwait", "+965", "KW"));
        prefixes.add(new Prefix("Kyrgyzstan", "+996", "KG"));
        prefixes.add(new Prefix("Laos", "+856", "LA"));
        prefixes.add(new Prefix("Latvia", "+371", "LV"));
        prefixes.add(new Prefix("Lebanon", "+961", "LB"));
        prefixes.add(new Prefix("Lesotho", "+266", "LS"));
        prefixes.add(new Prefix("Liberia", "+231", "LR"));
        prefixes.add(new Prefix("Libyan Arab Jamahiriya", "+218", "LY"));
        prefixes.add(new Prefix("Liechtenstein", "+423", "LI"));
        prefixes.add(new Prefix("Lithuania", "+370", "LT"));
        prefixes.add(new Prefix("Luxembourg", "+352", "LU"));
        prefixes.add(new Prefix("Macao", "+853", "MO"));
        prefixes.add(new Prefix("Macedonia", "+389", "MK"));
        prefixes.add(new Prefix("Madagascar", "+261", "MG"));
        prefixes.add(new Prefix("Malawi", "+265", "MW"));
        prefixes.add(new Prefix("Malaysia", "+60", "MY"));
        prefixes.add(new Prefix("Maldives", "+960", "MV"));
        prefixes.add(new Prefix("Mali", "+223", "ML"));
        prefixes.add(new Prefix("Malta", "+356", "MT"));
        prefixes.add(new Prefix("Marshall Islands", "+692", "MH"));
        prefixes.add(new Prefix("Martinique", "+596", "MQ"));
        prefixes.add(new Prefix("Mauritania", "+222", "MR"));
        prefixes.add(new Prefix("Mauritius", "+230", "MU"));
        prefixes.add(new Prefix("Mayotte", "+262", "YT"));
        prefixes.add(new Prefix("Mexico", "+52", "MX"));
        prefixes.add(new Prefix("Micronesia, Federated States of Micronesia", "+691", "FM"));
        prefixes.add(new Prefix("Moldova", "+373", "MD"));
        prefixes.add(new Prefix("Monaco", "+377", "MC"));
        prefixes.add(new Prefix("Mongolia", "+976", "MN"));
        prefixes.add(new Prefix("Montenegro", "+382", "ME"));
        prefixes.add(new Prefix("Montserrat", "+1", "MS"));
        prefixes.add(new Prefix("Morocco", "+212", "MA"));
        prefixes.add(new Prefix("Mozambique", "+258", "MZ"));
        prefixes.add(new Prefix("Myanmar", "+95", "MM"));
        prefixes.add(new Prefix("Namibia", "+264", "NA"));
        prefixes.add(new Prefix("Nauru", "+674", "NR"));
        prefixes.add(new Prefix("Nepal", "+977", "NP"));
        prefixes.add(new Prefix("Netherlands", "+31", "NL"));
        prefixes.add(new Prefix("Netherlands Antilles", "+599", "AN"));
        prefixes.add(new Prefix("New Caledonia", "+687", "NC"));
        prefixes.add(new Prefix("New Zealand", "+64", "NZ"));
        prefixes.add(new Prefix("Nicaragua", "+505", "NI"));
        prefixes.add(new Prefix("Niger", "+227", "NE"));
        prefixes.add(new Prefix("Nigeria", "+234", "NG"));
        prefixes.add(new Prefix("Niue", "+683", "NU"));
        prefixes.add(new Prefix("Norfolk Island", "+672", "NF"));
        prefixes.add(new Prefix("Northern Mariana Islands", "+1", "MP"));
        prefixes.add(new Prefix("Norway", "+47", "NO"));
        prefixes.add(new Prefix("Oman", "+968", "OM"));
        prefixes.add(new Prefix("Pakistan", "+92", "PK"));
        prefixes.add(new Prefix("Palau", "+680", "PW"));
        prefixes.add(new Prefix("Palestinian Territory, Occupied", "+970", "PS"));
        prefixes.add(new Prefix("Panama", "+507", "PA"));
        prefixes.add(new Prefix("Papua New Guinea", "+675", "PG"));
        prefixes.add(new Prefix("Paraguay", "+595", "PY"));
        prefixes.add(new Prefix("Peru", "+51", "PE"));
        prefixes.add(new Prefix("Philippines", "+63", "PH"));
        prefixes.add(new Prefix("Pitcairn", "+872", "PN"));
        prefixes.add(new Prefix("Poland", "+48", "PL"));
        prefixes.add(new Prefix("Portugal", "+351", "PT"));
        prefixes.add(new Prefix("Puerto Rico", "+1", "PR"));
        prefixes.add(new Prefix("Qatar", "+974", "QA"));
        prefixes.add(new Prefix("Romania", "+40", "RO"));
        prefixes.add(new Prefix("Russia", "+7", "RU"));
        prefixes.add(new Prefix("Rwanda", "+250", "RW"));
        // Reunion sits after Rwanda, so the run is not strictly alphabetical; the list must be
        // scanned linearly, as the search method does, not binary-searched by name.
        prefixes.add(new Prefix("Reunion", "+262", "RE"));
        prefixes.add(new Prefix("Saint Barthelemy", "+590", "BL"));
        prefixes.add(new Prefix("Saint Helena, Ascension and Tristan Da Cunha", "+290", "SH"));
        prefixes.add(new Prefix("Saint Kitts and Nevis", "+1", "KN"));
        prefixes.add(new Prefix("Saint Lucia", "+1", "LC"));
        prefixes.add(new Prefix("Saint Martin", "+590", "MF"));
        prefixes.add(new Prefix("Saint Pierre and Miquelon", "+508", "PM"));
        prefixes.add(new Prefix("Saint Vincent and the Grenadines", "+1", "VC"));
        prefixes.add(new Prefix("Samoa", "+685", "WS"));
        prefixes.add(new Prefix("San Marino", "+378", "SM"));
        prefixes.add(new Prefix("Sao Tome and Principe", "+239", "ST"));
        prefixes.add(new Prefix("Saudi Arabia", "+966", "SA"));
        prefixes.add(new Prefix("Senegal", "+221", "SN"));
        prefixes.add(new Prefix("Serbia", "+381", "RS"));
        prefixes.add(new Prefix("Seychelles", "+248", "SC"));
        prefixes.add(new Prefix("Sierra Leone", "+232", "SL"));
        prefixes.add(new Prefix("Singapore", "+65", "SG"));
        prefixes.add(new Prefix("Slovakia", "+421", "SK"));
        prefixes.add(new Prefix("Slovenia", "+386", "SI"));
        prefixes.add(new Prefix("Solomon Islands", "+677", "SB"));
        prefixes.add(new Prefix("Somalia", "+252", "SO"));
        prefixes.add(new Prefix("South Africa", "+27", "ZA"));
        // South Sudan comes before South Georgia here, another place where table order differs
        // from sorted order.
        prefixes.add(new Prefix("South Sudan", "+211", "SS"));
        prefixes.add(new Prefix("South Georgia and the South Sandwich Islands", "+500", "GS"));
        // Second Spain row; with the leading one, "spain" returns two entries that are equal under
        // Prefix.equals and share a hash.
        prefixes.add(new Prefix("Spain", "+34", "ES"));
        prefixes.add(new Prefix("Sri Lanka", "+94", "LK"));
        prefixes.add(new Prefix("Sudan", "+249", "SD"));
        prefixes.add(new Prefix("Suriname", "+597", "SR"));
        prefixes.add(new Prefix("Svalbard and Jan Mayen", "+47", "SJ"));
        prefixes.add(new Prefix("Swaziland", "+268", "SZ"));
        prefixes.add(new Prefix("Sweden", "+46", "SE"));
        prefixes.add(new Prefix("Switzerland", "+41", "CH"));
        prefixes.add(new Prefix("Syrian Arab Republic", "+963", "SY"));
        prefixes.add(new Prefix("Taiwan", "+886", "TW"));
        prefixes.add(new Prefix("Tajikistan", "+992", "TJ"));
        prefixes.add(new Prefix("Tanzania, United Republic of Tanzania", "+255", "TZ"));
        prefixes.add(new Prefix("Thailand", "+66", "TH"));
        prefixes.add(new Prefix("Timor-Leste", "+670", "TL"));
        prefixes.add(new Prefix("Togo", "+228", "TG"));
        prefixes.add(new Prefix("Tokelau", "+690", "TK"));
        prefixes.add(new Prefix("Tonga", "+676", "TO"));
        prefixes.add(new Prefix("Trinidad and Tobago", "+1", "TT"));
        prefixes.add(new Prefix("Tunisia", "+216", "TN"));
        prefixes.add(new Prefix("Turkey", "+90", "TR"));
        prefixes.add(new Prefix("Turkmenistan", "+993", "TM"));
        prefixes.add(new Prefix("Turks and Caicos Islands", "+1", "TC"));
        prefixes.add(new Prefix("Tuvalu", "+688", "TV"));
        prefixes.add(new Prefix("Uganda", "+256", "UG"));
        prefixes.add(new Prefix("Ukraine", "+380", "UA"));
        prefixes.add(new Prefix("United Arab Emirates", "+971", "AE"));
        prefixes.add(new Prefix("United Kingdom", "+44", "GB"));
        // Second United States row; it shares +1 with Canada and many other rows, so +1 alone
        // identifies no single entry.
        prefixes.add(new Prefix("United States", "+1", "US"));
        prefixes.add(new Prefix("Uruguay", "+598", "UY"));
        prefixes.add(new Prefix("Uzbekistan", "+998", "UZ"));
        prefixes.add(new Prefix("Vanuatu", "+678", "VU"));
        prefixes.add(new Prefix("Venezuela, Bolivarian Republic of Venezuela", "+58", "VE"));
        prefixes.add(new Prefix("Vietnam", "+84", "VN"));
        // Both Virgin Islands rows put the qualifier after a comma and share +1; "virgin" returns
        // VG then VI.
        prefixes.add(new Prefix("Virgin Islands, British", "+1", "VG"));
        prefixes.add(new Prefix("Virgin Islands, U.S.", "+1", "VI"));
        prefixes.add(new Prefix("Wallis and Futuna", "+681", "WF"));
        prefixes.add(new Prefix("Yemen", "+967", "YE"));
        prefixes.add(new Prefix("Zambia", "+260", "ZM"));
        prefixes.add(new Prefix("Zimbabwe", "+263", "ZW"));

        // Returned as built; the caller owns this list and no later call sees its changes.
        return prefixes;
    }
}
