/*
 * Checks that a purchase sent through Tracker.SendAFLogTracking reaches AppsFlyer. The AppsFlyer
 * stub only writes a log line under the tag "AppsFlyer", so the test searches Robolectric's
 * ShadowLog for a trackEvent af_purchase line whose event map holds p1 as content id and VND as
 * currency.
 */
package vng.com.gtsdk.core.helper;

import static org.junit.Assert.assertTrue;

import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.sdk.common.FacebookScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    @Test
    public void purchaseGoesToAppsFlyer() {
        ddtank_vietnam activity = FacebookScreens.launch();
        Tracker.SendAFLogTracking(activity, "1.5", "1.5", "gold", "p1", "VND");

        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(item -> item.msg.startsWith("trackEvent af_purchase")
                && item.msg.contains("af_content_id=p1") && item.msg.contains("af_currency=VND")));
    }
}
