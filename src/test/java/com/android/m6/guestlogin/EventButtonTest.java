/*
 * Launches the game, stores a previous social login, gives the test server an event link and shows
 * the floating button at the top right. It then checks which selector items are visible, by
 * content description, as each is tapped, that the event and support buttons open their dialogs,
 * and that hiding removes the selector.
 */
package com.android.m6.guestlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.android.m6.guestlogin.ui.CustomerSupport;
import com.android.m6.guestlogin.ui.GrossPromotion;
import com.android.m6.guestlogin.utils.FileUtils;
import com.karumi.expandableselector.ExpandableSelector;
import com.peldenia.ddtank.vn.GameStart;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventButtonTest {
    @Test
    public void theButtonsOfTheServerOpenTheEventAndSupportAndASeenEventLosesItsRedDot() throws Exception {
        ddtank_vietnam game = GameStart.launch();
        FileUtils.storeLastestSocial(game, "6", "code", "u1", "GU_ZL");
        GameServer.ask("event", "http://127.0.0.1:9/news");
        M6_LoginManager.getActive().VNGButtonShow(game, M6_LoginManager.TOP_RIGHT);
        assertTrue(GameStart.until(() -> GameStart.shown(ExpandableSelector.class) != null, 10000));
        // Collapsed, only the first item is visible, and its reddot description marks the event
        // that has not been seen.
        assertEquals("button_first_reddot", shownItems());

        GameStart.tap("button_first_reddot");
        // Expanded, the support and event items come before the first item, and the event keeps
        // its red dot until it is opened.
        assertEquals("button_cs button_web_reddot button_first_reddot", shownItems());
        GameStart.tap("button_web_reddot");
        assertTrue(ShadowDialog.getLatestDialog() instanceof GrossPromotion);
        GameStart.tap("Đóng");
        // After the event dialog is closed, every item drops its reddot suffix, the first item's
        // included.
        assertEquals("button_cs button_web button_first", shownItems());
        GameStart.tap("button_cs");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerSupport);
        GameStart.tap("Đóng");

        M6_LoginManager.getActive().VNGButtonHide();
        assertNull(GameStart.shown(ExpandableSelector.class));
    }

    /**
     * Joins the content descriptions of visible children in child order with single spaces, e.g.
     * "button_cs button_web button_first"; trim removes the leading space.
     */
    private static String shownItems() {
        ViewGroup selector = GameStart.shown(ExpandableSelector.class);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < selector.getChildCount(); i++) {
            View item = selector.getChildAt(i);
            if (item.getVisibility() == View.VISIBLE) items.append(' ').append(item.getContentDescription());
        }
        return items.toString().trim();
    }
}
