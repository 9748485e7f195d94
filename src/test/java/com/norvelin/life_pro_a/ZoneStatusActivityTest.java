/*
 * Checks the zone status screen: toggled zones go out as nine digits, the update button asks for
 * status, a status reply sets each zone's switch and persists after reopening, and without a place
 * the send buttons do nothing.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvelin.life_pro_a.Activity.Activity.Activity.ZoneStatusActivity;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;

import org.junit.Test;

public class ZoneStatusActivityTest extends AppTest {

    @Test
    public void toggledZonesAreSentAsDigitsAndTheStatusIsAskedFor() {
        addPlace("Home");
        ZoneStatusActivity screen = open(ZoneStatusActivity.class);
        click(screen, R.id.rb_zone1);
        click(screen, R.id.rb_zone3);
        click(screen, R.id.rb_zone9);

        click(screen, R.id.btn_save_Send);
        // Each of the nine digits is one zone in order: a toggled zone puts its own number there
        // and others put 0, so zones 1, 3 and 9 give 103000009.
        assertSentOnConfirm("*1234**041*103000009");
        assertTrue(A.getBoolean(screen, "isZone3"));
        assertFalse(A.getBoolean(screen, "isZone2"));

        click(screen, R.id.btn_update);
        assertSentOnConfirm("*1234**39");
    }

    @Test
    public void theStatusReplySetsTheSwitchesAndIsKept() throws Exception {
        addPlace("Home");
        ZoneStatusActivity screen = open(ZoneStatusActivity.class);

        // In the reply each zone's digit is 1 for on and 0 for off, so 110000001 turns zones 1, 2
        // and 9 on.
        reply("*13*110000001");

        assertEquals(R.mipmap.on, shown(screen, R.id.rb_zone2));
        assertEquals(R.mipmap.off, shown(screen, R.id.rb_zone3));
        ZoneStatusActivity reopened = open(ZoneStatusActivity.class);
        assertEquals(R.mipmap.on, shown(reopened, R.id.rb_zone9));
        assertEquals(R.mipmap.off, shown(reopened, R.id.rb_zone8));
    }

    @Test
    public void withNoPlaceTheSendButtonsDoNothing() {
        pressWithNoPlace(open(ZoneStatusActivity.class), R.id.btn_save_Send, R.id.btn_update);
    }
}
