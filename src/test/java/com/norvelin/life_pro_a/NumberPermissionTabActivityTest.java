/*
 * Drives the three-tab number-permission screen under Robolectric and checks what each tab sends,
 * stores and reads back from panel replies. The static helpers tab, access, fill and first handle
 * the views: tab moves the ViewPager and returns the page of the wanted fragment class, and access
 * flattens stored access rows into one string that the assertions compare. Each test first adds a
 * place named "Home" and keeps its id, because the database lookups are keyed by it. The no-place
 * test leaves that step out to check that the buttons do nothing. Replies go through reply and
 * must reach whichever tab is in front, including after swipes and a pause/resume cycle.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norvelin.life_pro_a.Activity.Activity.Activity.NumberPermissionTabActivity;
import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Fragment.CallStorageFragment;
import com.norvelin.life_pro_a.Activity.Activity.Fragment.MessageStorageFragment;
import com.norvelin.life_pro_a.Activity.Activity.Fragment.PermissionFragment;
import com.norvelin.life_pro_a.Activity.Activity.model.MemoryAccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NumberPermissionTabActivityTest extends AppTest {

    /**
     * Jumps to the page without smooth scrolling and calls idle() so the page change settles
     * before the fragment list is read. It then returns the view of the first attached fragment of
     * the wanted class. If none matches, the AssertionError names the page that is missing.
     */
    static View tab(NumberPermissionTabActivity tabs, int position, Class<? extends Fragment> page) {
        ((ViewPager) tabs.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        idle();
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError(page.getSimpleName() + " is not shown");
    }

    /**
     * Each row adds its control value and then its report value, so five rows give ten characters.
     * In "1101111111", for example, the second row has control 0 and report 1.
     */
    static String access(List<MemoryAccess> rows) {
        StringBuilder flags = new StringBuilder();
        for (MemoryAccess row : rows) {
            flags.append(row.isControl()).append(row.isReport());
        }
        return flags.toString();
    }

    /**
     * Fills edt_memno1 onward with the given numbers in order and leaves the later fields as they
     * are. More than three numbers would run past the end of the fields array.
     */
    static void fill(View page, String... numbers) {
        int[] fields = {R.id.edt_memno1, R.id.edt_memno2, R.id.edt_memno3};
        for (int i = 0; i < numbers.length; i++) {
            ((EditText) page.findViewById(fields[i])).setText(numbers[i]);
        }
    }

    /**
     * Reads the first memory field, where the first entry of a reply lands.
     */
    static String first(View page) {
        return ((EditText) page.findViewById(R.id.edt_memno1)).getText().toString();
    }

    @Test
    public void memoryAccessIsSentAskedForAndReadBackFromTheReply() throws Exception {
        int id = addPlace("Home").getId();
        View access = tab(open(NumberPermissionTabActivity.class), 0, PermissionFragment.class);
        DatabaseHandler db = db();

        // Clicking sw_mem2_control clears the second row's control flag. Of the ten flags, only
        // the third character turns to 0, both in the sent payload and in the stored rows.
        access.findViewById(R.id.sw_mem2_control).performClick();
        access.findViewById(R.id.btn_save_send_mem_access).performClick();
        assertSentOnConfirm("*1234**31*1101111111");
        assertEquals("1101111111", access(db.getMemoryAccess(id)));

        access.findViewById(R.id.btn_report).performClick();
        assertSentOnConfirm("*1234**31");

        // Each '!'-separated pair sets one row's control and report flags, so the pairs 11, 10,
        // 01, 00 and 11 read back as "1110010011".
        reply("*02*11!10!01!00!11");
        assertEquals("1110010011", access(db.getMemoryAccess(id)));

        // A reply with only two pairs is not applied, so the stored flags stay as the previous
        // full reply left them.
        reply("*02*11!00");
        assertEquals("1110010011", access(db.getMemoryAccess(id)));
    }

    @Test
    public void callMemoriesAreSentAndFilledFromTheReply() throws Exception {
        int id = addPlace("Home").getId();
        View calls = tab(open(NumberPermissionTabActivity.class), 1, CallStorageFragment.class);

        // Only the first two of the three fields are filled. The payload still lists ten entries,
        // with the eight blanks appearing as consecutive '!' separators, and ten call rows are
        // stored.
        fill(calls, "0911", "0912");
        calls.findViewById(R.id.btn_save_send_call).performClick();
        assertSentOnConfirm("*1234**33*0911!0912!!!!!!!!");
        assertEquals(10, db().getMemoryCall(id).size());

        calls.findViewById(R.id.btn_report_call).performClick();
        assertSentOnConfirm("*1234**33");

        // An empty middle entry in the reply is stored as an empty phone rather than skipped, so
        // 0937 lands at index 2, not 1.
        reply("*04*0935!!0937");
        assertEquals("0935", first(calls));
        assertEquals("0937", db().getMemoryCall(id).get(2).getPhone());
        assertEquals("", db().getMemoryCall(id).get(1).getPhone());
    }

    @Test
    public void afterSwipingBackTheTabInFrontReceivesTheReply() throws Exception {
        int id = addPlace("Home").getId();
        // Moves to the call tab, then the SMS tab, then back to calls, so the later reply must
        // reach the call page that is now in front.
        NumberPermissionTabActivity tabs = openFromDrawer(NumberPermissionTabActivity.class, R.id.btn_drawer_permission_set);
        tab(tabs, 1, CallStorageFragment.class);
        tab(tabs, 2, MessageStorageFragment.class);
        View calls = tab(tabs, 1, CallStorageFragment.class);

        reply("*04*0944!0955");
        assertEquals("0944", first(calls));
        assertEquals("0955", db().getMemoryCall(id).get(1).getPhone());

        // After moving to the access tab, the next *02 reply updates the access rows: the pairs
        // 11, 00, 11, 11 and 11 give "1100111111".
        tab(tabs, 0, PermissionFragment.class);
        reply("*02*11!00!11!11!11");
        assertEquals("1100111111", access(db().getMemoryAccess(id)));
    }

    @Test
    public void afterTheScreenResumesTheTabInFrontReceivesTheReply() throws Exception {
        int id = addPlace("Home").getId();
        // Runs the activity through pause, stop, restart, start and resume without any tab switch,
        // and the *02 reply must still be applied afterwards.
        Robolectric.buildActivity(NumberPermissionTabActivity.class).setup().pause().stop().restart().start().resume();

        reply("*02*11!00!11!11!11");
        assertEquals("1100111111", access(db().getMemoryAccess(id)));
    }

    @Test
    public void smsMemoriesAreFilledFromTheReplyAndLaterSavesUpdateThem() throws Exception {
        int id = addPlace("Home").getId();
        View messages = tab(open(NumberPermissionTabActivity.class), 2, MessageStorageFragment.class);

        // The *03 reply fills the message page and stores ten rows, even though it carries only
        // two numbers.
        reply("*03*0921!0922");
        assertEquals("0921", first(messages));
        assertEquals(10, db().getMemorySMS(id).size());

        // Only the first field is changed, so the second keeps 0922 from the reply. The save
        // updates the ten stored rows in place instead of adding more.
        fill(messages, "0931");
        messages.findViewById(R.id.btn_save_send).performClick();
        assertSentOnConfirm("*1234**32*0931!0922!!!!!!!!");
        assertEquals(10, db().getMemorySMS(id).size());
        assertEquals("0931", db().getMemorySMS(id).get(0).getPhone());

        messages.findViewById(R.id.btn_report).performClick();
        assertSentOnConfirm("*1234**32");
    }

    @Test
    public void aUserWhoIsNotAdminSavesWithoutSending() {
        int id = addPlace("Home").getId();
        // With the admin flag cleared, the save stores the change and shows the toast asserted
        // below, but sends nothing even after the send is confirmed.
        new DataManager(RuntimeEnvironment.getApplication()).setIsAdminUser(false);
        View access = tab(open(NumberPermissionTabActivity.class), 0, PermissionFragment.class);

        access.findViewById(R.id.sw_mem3_report).performClick();
        access.findViewById(R.id.btn_save_send_mem_access).performClick();
        confirmSend();

        assertNull(sent());
        assertEquals("شما مجاز به ارسال پیام نیستید، تنظیمات ذخیره شد", ShadowToast.getTextOfLatestToast());
        // Clicking sw_mem3_report cleared the third row's report flag, which is the sixth
        // character.
        assertEquals("1111101111", access(db().getMemoryAccess(id)));
    }

    @Test
    public void withNoPlaceTheReportAndSendButtonsDoNothing() {
        NumberPermissionTabActivity tabs = open(NumberPermissionTabActivity.class);
        pressWithNoPlace(tab(tabs, 0, PermissionFragment.class), R.id.btn_report, R.id.btn_save_send_mem_access);
        pressWithNoPlace(tab(tabs, 1, CallStorageFragment.class), R.id.btn_report_call, R.id.btn_save_send_call);
        pressWithNoPlace(tab(tabs, 2, MessageStorageFragment.class), R.id.btn_report, R.id.btn_save_send);
    }

    @Test
    public void aPlaceWithoutStoredAccessRowsGetsThemOnTheFirstSave() {
        int id = addPlace("Home").getId();
        // Empties the memory_access table after the place is added, so the screen starts with no
        // stored rows and the save must create all five.
        db().getWritableDatabase().delete("memory_access", null, null);
        View access = tab(open(NumberPermissionTabActivity.class), 0, PermissionFragment.class);

        access.findViewById(R.id.sw_mem2_control).performClick();
        access.findViewById(R.id.btn_save_send_mem_access).performClick();

        assertSentOnConfirm("*1234**31*1101111111");
        assertEquals("1101111111", access(db().getMemoryAccess(id)));
    }
}
