// Stand-in for the Baidu passport SDK (com.baidu.sapi2), which no registry serves: a sign-in
// service. Plain stand-in: nobody is logged in and a QR code is never scanned unless a test calls
// SapiAccountService.scanQrCode / confirmQrLogin. Only the members the app calls are here.
package com.baidu.sapi2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in passport account.
 */
public class SapiAccount {
    public String uid;
    public String bduss;
    public String displayname;
    /**
     * JSON text with further profile fields, such as "portrait".
     */
    public String extra;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("bduss", bduss);
            json.put("displayname", displayname);
            json.put("extra", extra);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
