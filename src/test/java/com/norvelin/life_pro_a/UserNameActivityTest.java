/*
 * Checks the remote names screen, where eight name fields are saved per place in two groups of
 * four. Each group can be sent to the panel with its own request code, and the fields are filled
 * from the panel's replies. names joins the stored names with a trailing ';' so a whole list can
 * be compared as one string. Save-only stores a group without sending it, save-and-send stores and
 * sends it, and the report buttons send the bare request. *09 replies fill remotes one to four and
 * *10 replies fill five to eight.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;

import com.norvelin.life_pro_a.Activity.Activity.Activity.UserNameActivity;
import com.norvelin.life_pro_a.Activity.Activity.model.Remote;

import org.junit.Test;

import java.util.List;

public class UserNameActivityTest extends AppTest {

    /**
     * Field ids in remote order, so index i holds the name of remote i+1.
     */
    static final int[] FIELDS = {R.id.edt_remote1, R.id.edt_remote2, R.id.edt_remote3, R.id.edt_remote4,
            R.id.edt_remote5, R.id.edt_remote6, R.id.edt_remote7, R.id.edt_remote8};

    static String names(List<Remote> remotes) {
        StringBuilder names = new StringBuilder();
        for (Remote remote : remotes) {
            names.append(remote.getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void remoteNamesAreSavedSentAndAskedFor() {
        int id = addPlace("Home").getId();
        UserNameActivity screen = open(UserNameActivity.class);
        for (int i = 0; i < FIELDS.length; i++) {
            type(screen, FIELDS[i], "U" + (i + 1));
        }

        // btn_save_remote2 saves only the second group, so remotes one to four keep their default
        // names.
        click(screen, R.id.btn_save_remote2);
        assertEquals("کاربر 1;کاربر 2;کاربر 3;کاربر 4;U5;U6;U7;U8;", names(db().getRemotes(id)));

        // Save-and-send for group one both sends U1 to U4 joined by '!' and stores them.
        click(screen, R.id.btn_save_send_remotes1);
        assertSentOnConfirm("*1234**36*U1!U2!U3!U4");
        assertEquals("U1;U2;U3;U4;U5;U6;U7;U8;", names(db().getRemotes(id)));
        click(screen, R.id.btn_save_send_remotes2);
        assertSentOnConfirm("*1234**37*U5!U6!U7!U8");
        click(screen, R.id.btn_report1);
        assertSentOnConfirm("*1234**36");
        click(screen, R.id.btn_report2);
        assertSentOnConfirm("*1234**37");
    }

    @Test
    public void panelRepliesFillAndSaveRemoteNames() throws Exception {
        int id = addPlace("Home").getId();
        open(UserNameActivity.class);

        // An empty entry in a reply keeps the stored name, so remote six keeps its default while
        // E, G and H are set.
        reply("*09*A!B!C!D");
        reply("*10*E!!G!H");

        assertEquals("A;B;C;D;E;کاربر 6;G;H;", names(db().getRemotes(id)));
        // The trailing empty fourth entry likewise keeps D.
        reply("*09*P!Q!R!");
        assertEquals("P;Q;R;D;E;کاربر 6;G;H;", names(db().getRemotes(id)));
    }

    @Test
    public void withNoPlaceTheSendButtonsDoNothing() {
        pressWithNoPlace(open(UserNameActivity.class), R.id.btn_save_send_remotes1, R.id.btn_report1,
                R.id.btn_save_send_remotes2, R.id.btn_report2);
    }
}
