package com.baidu.xiaoduos.statistics.analytics.data;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A bean's recycle waits while another thread takes a bean from the shared pool. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BinderTransferBeanTest {

    @Test
    public void recycleWaitsForAnObtainInProgress() throws Exception {
        BinderTransferBean bean = new BinderTransferBean.Builder().setEventId("e").build();
        Thread recycler = new Thread(bean::recycle);
        synchronized (BinderTransferBean.class) { // the lock build() holds while it takes a pooled bean
            recycler.start();
            recycler.join(1000);
            assertTrue("recycle changed the pool during an obtain", recycler.isAlive());
        }
        recycler.join();
    }
}
