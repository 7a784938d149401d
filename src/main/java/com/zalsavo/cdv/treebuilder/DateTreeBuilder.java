/*
 * Groups documents into folders by the age of their GMT date, using the same cutoffs as the date
 * folder comparator, and names each folder with a translated label. Undated documents get a null
 * label, which the base class turns into an empty folder name. The labels and the time zone are
 * built at class load by two helper routines, while the cutoffs are fixed for each instance when
 * it is constructed.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;
import com.zalsavo.client.ClientSessionHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTreeBuilder extends AbstractTreeBuilder
{

    DateTreeBuilder()
    {
        Calendar calendar = Calendar.getInstance(timeZone);
        Date now = calendar.getTime();
        calendar.add(Calendar.HOUR_OF_DAY, -24);
        dayAgo = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        weekAgo = calendar.getTime();
        calendar.setTime(now);
        calendar.add(Calendar.MONTH, -1);
        monthAgo = calendar.getTime();
        calendar.setTime(now);
        calendar.add(Calendar.YEAR, -1);
        yearAgo = calendar.getTime();
    }

    public String getGroupingAttribute(CDVDocument doc)
    {
        String label = labelFor(doc.getGmtDate());
        if(label == null)
            return null;
        else
            return ClientSessionHelper.translate(label);
    }

    private String labelFor(Date date)
    {
        // The checks run from newest to oldest, so the first cutoff that a date falls after
        // decides its label.
        if(date == null)
            return null;
        if(date.after(dayAgo))
            return dayLabel;
        if(date.after(weekAgo))
            return weekLabel;
        if(date.after(monthAgo))
            return monthLabel;
        return date.after(yearAgo) ? yearLabel : olderLabel;
    }

    /**
     * Arrays of zero or at least two characters come back unchanged; only a single-character array
     * has its one character XORed.
     */
    private static char[] decodeChars(String string)
    {
        char chars[] = string.toCharArray();
        if(chars.length == 0)
            return chars;
        int length;
        do
        {
            length = chars.length;
            if(length >= 2)
                return chars;
        } while(length == 0);

        chars[0] ^= 0x77;
        return chars;
    }

    /**
     * XORs each character in place with a key that cycles every five positions and returns the
     * interned result; an empty array gives an empty string.
     */
    private static String decodeString(char chars[])
    {
        int i = 0;
        int length = chars.length;
        if(length == 0)
            return "";
        do
        {
            char c = chars[i];
            byte key;
            switch(i % 5)
            {
            case 0:
                key = 64;
                break;

            case 1:
                key = 55;
                break;

            case 2:
                key = 86;
                break;

            case 3:
                key = 124;
                break;

            default:
                key = 119;
                break;
            }
            chars[i] = (char)(c ^ key);
            i++;
        } while(i < length);
        return (new String(chars)).intern();
    }

    private static final String dayLabel;
    private static final String weekLabel;
    private static final String monthLabel;
    private static final String yearLabel;
    private static final String olderLabel = decodeString(decodeChars(""));
    private static final TimeZone timeZone;
    private final Date dayAgo;
    private final Date weekAgo;
    private final Date monthAgo;
    private final Date yearAgo;

    /**
     * This runs at class load, so every instance shares these labels and this time zone.
     */
    static 
    {
        dayLabel = decodeString(decodeChars(""));
        yearLabel = decodeString(decodeChars(""));
        monthLabel = decodeString(decodeChars(""));
        weekLabel = decodeString(decodeChars(""));
        timeZone = TimeZone.getTimeZone(decodeString(decodeChars("")));
    }
}
