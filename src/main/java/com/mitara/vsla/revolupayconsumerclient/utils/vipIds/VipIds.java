package com.mitara.vsla.revolupayconsumerclient.utils.vipIds;

/**
 * The encrypted list of VIP profile ids. This build holds no list.
 */
public class VipIds {

    public static String getVipIdsEncrypt() {
        return "";
    }
}
