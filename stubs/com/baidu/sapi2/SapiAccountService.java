// Stand-in for the Baidu passport SDK (com.baidu.sapi2), which no registry serves: a sign-in
// service. Plain stand-in: nobody is logged in and a QR code is never scanned unless a test calls
// SapiAccountService.scanQrCode / confirmQrLogin. Only the members the app calls are here.
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.sapi2.callback.QrLoginStatusCheckCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.GetQrCodeImageDTO;
import com.baidu.sapi2.dto.QrLoginStstusCheckDTO;
import com.baidu.sapi2.result.GetQrCodeImageResult;
import com.baidu.sapi2.result.QrLoginStatusCheckResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * QR-code login. Each code gets its own channel; polling a channel reports nothing until a test
 * scans it (scanQrCode) and confirms a login with an account of its own (confirmQrLogin).
 * Callbacks run on the main thread.
 */
public class SapiAccountService {
    private static final int MODULES = 21;
    private static final int MODULE_PIXELS = 8;

    private final SapiAccountManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String polledChannel;
    private QrLoginStatusCheckCallback pollCallback;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    /**
     * Hands out a new channel and its code image, as a PNG data URL.
     */
    public void getQrCodeImage(final SapiCallback<GetQrCodeImageResult> callback, GetQrCodeImageDTO dto) {
        final GetQrCodeImageResult result = new GetQrCodeImageResult();
        result.channelId = UUID.randomUUID().toString();
        result.imageUrl = "data:image/png;base64,"
                + Base64.encodeToString(codeImage(result.channelId), Base64.NO_WRAP);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                callback.onSuccess(result);
                callback.onFinish();
            }
        });
    }

    /**
     * Starts polling one channel, replacing any earlier poll.
     */
    public synchronized void qrLoginStatusCheck(QrLoginStatusCheckCallback callback, QrLoginStstusCheckDTO dto) {
        polledChannel = dto.channelId;
        pollCallback = callback;
        mainHandler.post(callback::onStart);
    }

    public synchronized void stopQrLoginStatusCheck() {
        polledChannel = null;
        pollCallback = null;
    }

    /**
     * What a phone reads off the code on screen: the channel being polled, or null.
     */
    public synchronized String getPolledChannel() {
        return polledChannel;
    }

    /**
     * A test scans the code of the polled channel. Returns false when that channel is not polled.
     */
    public boolean scanQrCode(String channelId) {
        final QrLoginStatusCheckCallback callback = pollCallbackFor(channelId);
        if (callback == null) {
            return false;
        }
        mainHandler.post(() -> callback.onScanQrCodeDone(new QrLoginStatusCheckResult()));
        return true;
    }

    /**
     * A test confirms the login on the scanning phone: the account becomes the session and the
     * poll ends with onSuccess. Returns false when that channel is not polled.
     */
    public boolean confirmQrLogin(String channelId, final SapiAccount account) {
        final QrLoginStatusCheckCallback callback = pollCallbackFor(channelId);
        if (callback == null || account == null) {
            return false;
        }
        stopQrLoginStatusCheck();
        manager.login(account);
        mainHandler.post(() -> {
            callback.onSuccess(new QrLoginStatusCheckResult());
            callback.onFinish();
        });
        return true;
    }

    private synchronized QrLoginStatusCheckCallback pollCallbackFor(String channelId) {
        return channelId != null && channelId.equals(polledChannel) ? pollCallback : null;
    }

    /**
     * A square of black and white modules drawn from the channel id's hash, with a finder square in
     * three corners: it tells channels apart on screen but is no scannable QR code.
     */
    private static byte[] codeImage(String channelId) {
        int size = MODULES * MODULE_PIXELS;
        long seed = channelId.hashCode();
        boolean[][] dark = new boolean[MODULES][MODULES];
        for (int y = 0; y < MODULES; y++) {
            for (int x = 0; x < MODULES; x++) {
                seed = seed * 6364136223846793005L + 1442695040888963407L;
                dark[y][x] = finder(x, y) != null ? finder(x, y) : (seed >>> 63) == 1;
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int py = 0; py < size; py++) {
            raw.write(0);
            for (int px = 0; px < size; px++) {
                raw.write(dark[py / MODULE_PIXELS][px / MODULE_PIXELS] ? 0 : 255);
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 0, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
                raw.writeTo(deflater);
            }
            chunk(png, "IDAT", packed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The 7x7 finder squares in the top-left, top-right and bottom-left corners; null elsewhere.
     */
    private static Boolean finder(int x, int y) {
        int fx = x < 7 ? x : x >= MODULES - 7 ? x - (MODULES - 7) : -1;
        int fy = y < 7 ? y : y >= MODULES - 7 ? y - (MODULES - 7) : -1;
        if (fx < 0 || fy < 0 || (x >= MODULES - 7 && y >= MODULES - 7)) {
            return null;
        }
        int ring = Math.min(Math.min(fx, fy), Math.min(6 - fx, 6 - fy));
        return ring != 1;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
