package com.cyrelio.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renletro.support.IdCardParser;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;

/**
 * A read's result: cardType 1 with the card's fields (gender and nation as text), or the error
 * code (see CardCode) and no fields.
 */
public class IDCardItem {
    public int cardType;
    public String name;
    public String gender;
    public String nation;
    public String birthDate;
    public String address;
    public String idNumber;
    public String issuingAuthority;
    public String validFrom;
    public String expDate;
    public Bitmap photo;
    public String dn;
    public String uuid;
    public String nfcSignature;
    public String timeTag;

    public IDCardItem(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Reads the reader's answer to a card read: the command (2 bytes) and status (1 byte), the
     * text length and photo length (2 bytes each, big-endian), the text (UTF-16LE in the ID card
     * layout) and the photo.
     */
    public IDCardItem(byte[] raw) {
        int textLength = (raw[3] & 0xFF) << 8 | raw[4] & 0xFF;
        int photoLength = (raw[5] & 0xFF) << 8 | raw[6] & 0xFF;
        if (textLength < 256 || 7 + textLength + photoLength > raw.length) {
            cardType = 3;
            return;
        }
        cardType = 1;
        name = text(raw, 0, 30);
        Map<String, String> names = IdCardParser.parseIdCard(Arrays.copyOfRange(raw, 7, 7 + 256), null);
        gender = names.get("ID_GENDER_NAME");
        nation = names.get("ID_NATION_NAME");
        birthDate = text(raw, 36, 16);
        address = text(raw, 52, 70);
        idNumber = text(raw, 122, 36);
        issuingAuthority = text(raw, 158, 30);
        validFrom = text(raw, 188, 16);
        expDate = text(raw, 204, 16);
        photo = BitmapFactory.decodeByteArray(raw, 7 + textLength, photoLength);
    }

    private static String text(byte[] raw, int offset, int length) {
        return new String(raw, 7 + offset, length, Charset.forName("UTF-16LE")).trim();
    }
}
