/*
 * Calls BuyRecordRepository against the stub through NetTestEnv and checks the IOVResponse it
 * returns. The three cases are success with data and a logId, a server-side failure with status 1
 * and its message, and a canned non-JSON body that gives the local status 1000 with a throwable.
 * The calls return their result directly, with no looper pumping.
 */
package com.baidu.car.radio.sdk.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordList;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordStatus;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.unicast.BuyRecordRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Repositories call the Retrofit services synchronously through the RxJava call adapter: a good
 * IOVResponse arrives as its entity, a server failure keeps the server's status and message, and a
 * transport failure gets the local code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IovRepositoryTest {

    @Before
    public void setUp() throws Exception {
        // Also clears canned replies, so the reply set in the last test cannot reach the other
        // two.
        NetTestEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void orderRecordsArriveAsTheirEntity() {
        IOVResponse<BuyRecordList> response = new BuyRecordRepository().getBuyRecords(1, "all", false);
        // The response itself is the assert message, so a failure shows what came back.
        assertTrue(String.valueOf(response), response.isSucceed());
        assertEquals(0, response.getStatus());
        assertNotNull(response.getData());
        assertNotNull(response.getLogId());
    }

    @Test
    public void serverFailureKeepsItsStatusAndMessage() {
        // An order id the stub does not know; it answers with status 1 and "no such order".
        IOVResponse<BuyRecordStatus> response = new BuyRecordRepository().getBuyRecordStatus("no-such-order");
        assertFalse(response.isSucceed());
        assertEquals(1, response.getStatus());
        assertEquals("no such order", response.getMessage());
    }

    @Test
    public void httpErrorGetsTheLocalRequestFailedCode() {
        // "not json" is served with status 200 on the order info path. Parsing it fails, so the
        // result is the local code 1000 with the exception kept.
        NetTestEnv.reply("/bot_iovunicast/order/info", "not json");
        IOVResponse<BuyRecordStatus> response = new BuyRecordRepository().getBuyRecordStatus("x");
        assertFalse(response.isSucceed());
        assertEquals(1000, response.getStatus());
        assertNotNull(response.getThrowable());
    }
}
