package com.baidu.car.radio;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start of the real ExApplication from the manifest: without its SDK token (encrypted.txt,
 * which the cipher stand-in cannot decrypt) the application refuses to configure its SDK.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExApplicationStartTest {

    @Test
    public void withoutTokenTheApplicationDoesNotStart() {
        try {
            RuntimeEnvironment.getApplication();
            fail("started without its SDK token");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), String.valueOf(e).contains("cipherToken"));
        }
    }
}
