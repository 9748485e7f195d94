/*
 * Checks the zone names screen, where nine name fields are saved per place in two groups: zones
 * one to five and zones six to nine. Each group is sent with its own request code and is filled
 * from *07 and *08 panel replies. names and field read back the stored list or a single field for
 * comparison. Texts that are not in the panel's reply form change neither the fields nor the
 * database. The last test calls the shared delivery listener with no listeners set and passes as
 * long as nothing is thrown.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.norvelin.life_pro_a.Activity.Activity.Activity.ZoneNameActivity;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassDeliverListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Zone;

import org.junit.Test;

import java.util.List;

public class ZoneNameActivityTest extends AppTest {

    static final int[] FIELDS = {R.id.edt_zoon1, R.id.edt_zoon2, R.id.edt_zoon3, R.id.edt_zoon4, R.id.edt_zoon5,
            R.id.edt_zoon6, R.id.edt_zoon7, R.id.edt_zoon8, R.id.edt_zoon9};

    static String names(List<Zone> zones) {
        StringBuilder names = new StringBuilder();
        for (Zone zone : zones) {
            names.append(zone.getName()).append(';');
        }
        return names.toString();
    }

    static String field(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void zoneNamesAreSavedSentAndAskedFor() {
        int id = addPlace("Home").getId();
        ZoneNameActivity screen = open(ZoneNameActivity.class);
        for (int i = 0; i < FIELDS.length; i++) {
            type(screen, FIELDS[i], "Z" + (i + 1));
        }

        // The first save stores zones one to five only, and zones six to nine keep their default
        // names until the second save.
        click(screen, R.id.btn_save_zones1);
        assertEquals("Z1;Z2;Z3;Z4;Z5;زون 6;زون 7;زون 8;زون 9;", names(db().getZones(id)));
        click(screen, R.id.btn_save_zones2);
        assertEquals("Z1;Z2;Z3;Z4;Z5;Z6;Z7;Z8;Z9;", names(db().getZones(id)));

        click(screen, R.id.btn_save_send_zones1);
        assertSentOnConfirm("*1234**34*Z1!Z2!Z3!Z4!Z5");
        // The second group's message carries Z6 to Z8, three names, while the save stored Z6 to
        // Z9.
        click(screen, R.id.btn_save_send_zones2);
        assertSentOnConfirm("*1234**35*Z6!Z7!Z8");
        click(screen, R.id.btn_report1);
        assertSentOnConfirm("*1234**34");
        click(screen, R.id.btn_report2);
        assertSentOnConfirm("*1234**35");
    }

    @Test
    public void panelRepliesFillAndSaveZoneNames() throws Exception {
        int id = addPlace("Home").getId();
        ZoneNameActivity screen = open(ZoneNameActivity.class);

        reply("*07*A!B!C!D!E");
        // The empty second entry in the *08 reply keeps zone seven's default name. Zone nine lies
        // beyond the reply's three entries and is left untouched.
        reply("*08*F!!H");

        assertEquals("C", field(screen, R.id.edt_zoon3));
        assertEquals("A;B;C;D;E;F;زون 7;H;زون 9;", names(db().getZones(id)));
        // The trailing empty fifth entry keeps E.
        reply("*07*P!Q!R!S!");
        assertEquals("P;Q;R;S;E;F;زون 7;H;زون 9;", names(db().getZones(id)));
    }

    @Test
    public void aTextThatIsNoPanelReplyChangesNothing() throws Exception {
        int id = addPlace("Home").getId();
        ZoneNameActivity screen = open(ZoneNameActivity.class);

        // Neither text is taken as a reply: the first lacks the leading '*', and the second has a
        // one-digit code.
        reply("07*A!B!C!D!E");
        reply("*7*A!B!C!D!E");

        assertEquals("زون 1", field(screen, R.id.edt_zoon1));
        assertEquals("زون 1;زون 2;زون 3;زون 4;زون 5;زون 6;زون 7;زون 8;زون 9;",
                names(db().getZones(id)));
    }

    @Test
    public void withNoPlaceTheSendButtonsDoNothing() {
        pressWithNoPlace(open(ZoneNameActivity.class), R.id.btn_report1, R.id.btn_save_send_zones1,
                R.id.btn_report2, R.id.btn_save_send_zones2);
    }

    @Test
    public void sentAndDeliveredReportsWithNoListenerAreDropped() {
        // Both listeners are cleared first, so the two calls below must complete with no listener
        // to deliver to.
        ClassDeliverListener.getInstance().setSentListener(null);
        ClassDeliverListener.getInstance().setDeliveredListener(null);

        ClassDeliverListener.getInstance().smsSent(1);
        ClassDeliverListener.getInstance().smsDelivered(1);
    }
}
