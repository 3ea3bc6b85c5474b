/*
 * Sends tracking events through the game activity's doSdkTrackEvent and checks in ShadowLog what
 * each analytics backend received. The first argument picks targets: FB, AF, both as FB,AF, or
 * firebaseEvent. The second is the event name, or a JSON payload for firebaseEvent. The third is a
 * ||-separated list of [tag]value parts: [allKeys] and [allValues] hold ;-separated names and
 * values paired by position, [sumValue] the amount and [currency] a code. Facebook events need a
 * current access token and APP_EVENTS logging, and both are reset in finally.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {
    @Test
    public void facebookEventsCarryTheParsedParameters() {
        FacebookScreens.launch();
        AccessToken.setCurrentAccessToken(new AccessToken("tok", FacebookSdk.getApplicationId(), "u1",
                Arrays.asList("email"), null, null, null, null, null));
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        try {
            // Keys lv;srv pair with values 5;s1, and the sum 2 becomes _valueToSum.
            ddtank_vietnam.doSdkTrackEvent("FB", "Level", "x||[allKeys]lv;srv||[allValues]5;s1||[sumValue]2");
            ddtank_vietnam.doSdkTrackEvent("FB", "Purchase", "[sumValue]9.99||[currency]USD");
            // Two keys but one value: the Facebook event gets no "a" parameter. The AF target in
            // the list also logs this send once.
            ddtank_vietnam.doSdkTrackEvent("FB,AF", "Tap", "[allKeys]a;b||[allValues]1");
        } finally {
            FacebookSdk.setIsDebugEnabled(false);
            AccessToken.setCurrentAccessToken(null);
        }
        List<String> events = logs("Created app event");
        assertEquals(3, events.size());
        assertTrue(events.get(0), events.get(0).contains("\"_valueToSum\":2") && events.get(0).contains("\"lv\":\"5\"")
                && events.get(0).contains("\"srv\":\"s1\""));
        assertTrue(events.get(1), events.get(1).contains("fb_mobile_purchase") && events.get(1).contains("\"fb_currency\":\"USD\"")
                && events.get(1).contains("9.99"));
        assertTrue(events.get(2), events.get(2).contains("\"Tap\"") && !events.get(2).contains("\"a\""));
        assertEquals(1, logs("APPSFLYER send Tap").size());
    }

    @Test
    public void appsFlyerEventsCarryTheirValues() {
        FacebookScreens.launch();
        ddtank_vietnam.doSdkTrackEvent("AF", "Purchase", "[sumValue]9.99||[currency]USD");
        ddtank_vietnam.doSdkTrackEvent("AF", "Lv.12", "");
        ddtank_vietnam.doSdkTrackEvent("AF", "Tap", "[allKeys]a;b||[allValues]1;2||[sumValue]3");
        // Purchase maps to af_purchase with currency, revenue and fixed content fields. A name
        // such as Lv.12 becomes af_level_achieved with af_level 12. Other names are kept, with
        // keys paired to values and the sum under af_price.
        assertEquals(Arrays.asList("trackEvent af_purchase {af_currency=USD, af_content_id=2, af_revenue=9.99, af_content_type=}",
                "trackEvent af_level_achieved {af_level=12}", "trackEvent Tap {a=1, b=2, af_price=3}"), logs("trackEvent"));
    }

    @Test
    public void firebaseEventsGoToFirebaseOnceForStartup() {
        FacebookScreens.launch();
        // Only the first startup event is logged. A second game_startup and a payload without
        // eventType produce nothing. The empty device_info is filled with device details such as
        // osname=android, and other fields like sv follow.
        ddtank_vietnam.doSdkTrackEvent("firebaseEvent", "{\"eventType\":\"game_startup\",\"device_info\":\"\",\"sv\":\"s1\"}", "");
        ddtank_vietnam.doSdkTrackEvent("firebaseEvent", "{\"eventType\":\"game_startup\"}", "");
        ddtank_vietnam.doSdkTrackEvent("firebaseEvent", "{\"sv\":\"s1\"}", "");

        List<String> events = logs("logEvent");
        assertEquals(events.toString(), 1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("logEvent game_startup {device_info={")
                && events.get(0).contains("osname=android") && events.get(0).endsWith("sv=s1}"));
    }

    private static List<String> logs(String start) {
        // Messages are matched by prefix, so lines that only contain the text elsewhere are not
        // counted.
        return ShadowLog.getLogs().stream().map(item -> item.msg).filter(msg -> msg.startsWith(start)).collect(Collectors.toList());
    }
}
