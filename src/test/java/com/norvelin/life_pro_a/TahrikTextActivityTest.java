/*
 * Checks the text-sending screen. Preset buttons fill the text, and the send button sends that
 * text after *1234**45* to the panel number. An empty text shows a help dialog instead of the send
 * dialog.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvelin.life_pro_a.Activity.Activity.Activity.TahrikTextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TahrikTextActivityTest extends AppTest {

    @Test
    public void aPresetFillsTheTextThatIsSent() {
        addPlace("Home");
        TahrikTextActivity screen = open(TahrikTextActivity.class);

        // Two presets are pressed in turn and only the second one's text is sent, so each preset
        // replaces the text rather than adding to it.
        touch(screen.findViewById(R.id.btn_enternal_tahrit));
        touch(screen.findViewById(R.id.btn_external_tahrit));
        click(screen, R.id.btn_send_tahrik);
        assertSentOnConfirm("*1234**45*تحریک خارجی فعال شد");
        assertEquals(PANEL, sent().getDestinationAddress());
    }

    @Test
    public void anEmptyTextShowsTheHelpAndOpensNoSendDialog() {
        addPlace("Home");
        TahrikTextActivity screen = open(TahrikTextActivity.class);

        click(screen, R.id.btn_send_tahrik);

        // Exactly one dialog is shown, the help dialog containing txtDitail, and no SMS goes out.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txtDitail) != null);
        assertNull(sent());
    }
}
