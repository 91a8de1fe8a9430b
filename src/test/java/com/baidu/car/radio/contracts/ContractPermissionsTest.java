package com.baidu.car.radio.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The contracts gate of the start: nothing is agreed on a first run, an agreement is stored, and
 * the declaration lists location, storage and the Baidu account in that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContractPermissionsTest {

    @Before
    public void setUp() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // Stored values outlive a test in the shared caches: start from a first run.
        UserCache.getGlobalDefault().putBoolean("contracts_accepted", false);
    }

    @Test
    public void agreementIsStoredOnce() {
        assertFalse(ContractPermissions.Companion.isAgreed());
        ContractPermissions.Companion.markAgreed();
        assertTrue(ContractPermissions.Companion.isAgreed());
    }

    @Test
    public void declarationsKeepTheirOrder() {
        ContractPermissions.PermissionDeclaration[] declarations =
                ContractPermissions.Companion.getPermissions();
        assertEquals(3, declarations.length);
        assertEquals(R.string.permission_location_name, declarations[0].getNameRes());
        assertEquals(R.string.permission_storage_name, declarations[1].getNameRes());
        assertEquals(R.string.permission_baidu_auth_name, declarations[2].getNameRes());
    }
}
