/*
 * Checks the event report screen: the request is sent, the panel's *01 reply is split into records
 * shown in the list, and the raw report is kept for reopening. Records are '!'-separated strings
 * of twelve digits. The first four digits give the date, the next four the time, and the last four
 * the event kind and its number. Short records are skipped, a record with a non-digit kind stops
 * parsing, and a reply with no usable record leaves the stored report unchanged.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.norvelin.life_pro_a.Activity.Activity.Activity.ShowReportActivity;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.model.Report;

import org.junit.Test;

public class ShowReportActivityTest extends AppTest {

    /**
     * Reads the adapter item directly, so it returns the parsed Report rather than the row's view.
     */
    static Report row(ShowReportActivity screen, int position) {
        return (Report) ((ListView) screen.findViewById(R.id.listreport)).getAdapter().getItem(position);
    }

    static int rows(ShowReportActivity screen) {
        return ((ListView) screen.findViewById(R.id.listreport)).getAdapter().getCount();
    }

    @Test
    public void theReportIsAskedForParsedFromTheReplyAndShownAgainOnReopening() throws Exception {
        addPlace("Home");
        ShowReportActivity screen = open(ShowReportActivity.class);
        click(screen, R.id.btn_get_report);
        assertSentOnConfirm("*1234**30");

        // In 121210300110, 1212 becomes the date "12 / 12", 1030 the time "10 : 30", and 0110
        // selects the description ending in user number 1.
        reply("*01*121210300110!121210301015");

        assertEquals(2, rows(screen));
        Report armed = row(screen, 0);
        assertEquals("12 / 12", armed.getDate());
        assertEquals("10 : 30", armed.getTime());
        assertEquals("فعال شدن دزدگیر توسط کاربر 1", armed.getDescription());
        assertEquals("وصل برق شهر", row(screen, 1).getDescription());
        // A newly opened screen shows the same two rows, so the report survives reopening.
        assertEquals(2, rows(open(ShowReportActivity.class)));
    }

    @Test
    public void eachRecordTypeNamesItsRemoteNumberZoneOrOutput() throws Exception {
        addPlace("Home");
        ShowReportActivity screen = open(ShowReportActivity.class);

        // Seven records give six rows because 1212 is too short and is skipped. In each kept
        // record, the first two of the last four digits choose the event and the third digit gives
        // its number, so 0840 yields number 4.
        reply("*01*121210300230!121210300303!1212!121210300840!121210301960!121210302420!121210302521");

        assertEquals(6, rows(screen));
        assertEquals("غیرفعال شدن دزدگیر توسط کاربر 3", row(screen, 0).getDescription());
        assertEquals("قطع آژیر توسط شماره حافظه 3", row(screen, 1).getDescription());
        assertEquals(4, row(screen, 2).getNumber()); // the short third record is skipped
        assertEquals("تحریک زون زون 4", row(screen, 2).getDescription());
        assertEquals("حذف ریموت شماره 6", row(screen, 3).getDescription());
        assertEquals("روشن شدن خروجی2", row(screen, 4).getDescription());
        assertNull(row(screen, 5).getDescription()); // outputs are named only by a record ending in 0
    }

    @Test
    public void aReplyWithoutAnyRecordKeepsTheLastReport() throws Exception {
        addPlace("Home");
        ShowReportActivity screen = open(ShowReportActivity.class);
        reply("*01*121210300110");

        // 1212 is too short and 0000 yields no row, so the list is empty while the stored report
        // keeps the previous reply's record.
        reply("*01*1212!0000");

        assertEquals(0, rows(screen));
        assertEquals("121210300110", new DataManager(screen).getReport());
    }

    @Test
    public void aRecordWithALetterInItsTypeEndsTheReportThere() throws Exception {
        addPlace("Home");
        ShowReportActivity screen = open(ShowReportActivity.class);

        // The x in the second record's kind ends parsing there, so the valid third record is not
        // shown either.
        reply("*01*121210301015!12121030x015!121210301015");

        assertEquals(1, rows(screen));
    }
}
