// Stand-in for the Baidu passport SDK (com.baidu.sapi2), which no registry serves: a sign-in
// service. Plain stand-in: nobody is logged in and a QR code is never scanned unless a test calls
// SapiAccountService.scanQrCode / confirmQrLogin. Only the members the app calls are here.
package com.baidu.sapi2.dto;

/**
 * Request to poll the QR code of one channel.
 */
public class QrLoginStstusCheckDTO {
    public String channelId;
}
