// Stand-in for the Baidu passport SDK (com.baidu.sapi2), which no registry serves: a sign-in
// service. Plain stand-in: nobody is logged in and a QR code is never scanned unless a test calls
// SapiAccountService.scanQrCode / confirmQrLogin. Only the members the app calls are here.
package com.baidu.sapi2.result;

/**
 * A new login QR code: the image to show and the channel to poll.
 */
public class GetQrCodeImageResult {
    public String imageUrl;
    public String channelId;
}
