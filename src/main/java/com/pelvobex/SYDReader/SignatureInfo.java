/*
 * Splits a signature block into fixed-width fields: a 32-byte UUID, a 19-byte time and the
 * remaining bytes as the signature, each decoded with the default charset and logged. parse
 * returns null on any exception.
 */
package com.pelvobex.SYDReader;

public final class SignatureInfo {
    public static String TAG = "SignIDcardTag";
    public String uuid;
    public String time;
    public String sign;	// sign data
    
    private SignatureInfo(String uuid, String time, String sign) {
        this.uuid = uuid;
        this.time = time;
        this.sign = sign;
    }
    
    public static SignatureInfo parse(byte[] raw, short length) {
    	SignatureInfo result;

        try {
            byte[] uuidBytes = new byte[32];
            System.arraycopy(raw, 0, uuidBytes, 0, 32);
            String uuid = new String(uuidBytes);
            Log2.error(TAG, "UUID =" + uuid);
            byte[] timeBytes = new byte[19];
            System.arraycopy(raw, 32, timeBytes, 0, 19);
            String time = new String(timeBytes);
            Log2.error(TAG, "time =" + time);
            // The signature length is the declared length minus 51: a length of 115 gives 64. A
            // length under 51 makes the allocation throw, and parse returns null.
            short signLength = (short) (length - 32 - 19);
            byte[] signBytes = new byte[signLength + 1];
            System.arraycopy(raw, 32 + 19, signBytes, 0, signLength);
            String sign = new String(signBytes);
            Log2.error(TAG,"sign =" + sign);

            result = new SignatureInfo(uuid, time, sign);
        }catch (Exception ex){
            ex.printStackTrace();
            result = null;
        }
        return result;
    }
}
