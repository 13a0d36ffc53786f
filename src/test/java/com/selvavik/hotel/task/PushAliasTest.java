/*
 * Sets two uids in a row and waits until MiPushClient reports the second one as the only alias, so
 * the first must be gone rather than just joined by the new one.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.data.AppConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
/** A new uid makes PushAliasTask replace the push alias with it. */
public class PushAliasTest {
    @Test
    public void newUidReplacesAlias() throws Exception {
        AppConfig.setUid("u100");
        AppConfig.setUid("u200");
        // At most 300 rounds of 20 ms, about six seconds, each idling the main looper first.
        for (int i = 0; i < 300 && !MiPushClient.getAllAlias(RuntimeEnvironment.getApplication()).equals(Collections.singletonList("u200")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Collections.singletonList("u200"), MiPushClient.getAllAlias(RuntimeEnvironment.getApplication()));
    }
}
