/*
 * Ranks documents by how recent their GMT date is rather than by exact date, so all documents in
 * one age band compare equal. The bands run from within a day (1) to older than a year (5), with
 * undated documents last (6). The cutoffs are fixed when an instance is built and do not move with
 * the clock afterwards.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;
import com.zalsavo.cdv.DocumentComparator;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFolderComparator
    implements DocumentComparator
{

    DateFolderComparator()
    {
        Calendar calendar = Calendar.getInstance(timeZone);
        Date now = calendar.getTime();
        calendar.add(Calendar.HOUR_OF_DAY, -24);
        // Each cutoff counts back from the time of construction; the week cutoff is 24 hours plus
        // six days, seven days in all.
        dayAgo = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        weekAgo = calendar.getTime();
        // The calendar goes back to now so that the month and year cutoffs are measured from the
        // present, not from the week cutoff.
        calendar.setTime(now);
        calendar.add(Calendar.MONTH, -1);
        monthAgo = calendar.getTime();
        calendar.setTime(now);
        calendar.add(Calendar.YEAR, -1);
        yearAgo = calendar.getTime();
    }

    public int compareDocuments(CDVDocument doc1, CDVDocument doc2)
    {
        Integer bucket1 = bucketOf(doc1);
        Integer bucket2 = bucketOf(doc2);
        return bucket1.compareTo(bucket2);
    }

    private Integer bucketOf(CDVDocument doc)
    {
        Date date = doc.getGmtDate();
        if(date == null)
            return undated;
        // after is strict, so a date exactly 24 hours old falls into the week band, not the day
        // band.
        if(date.after(dayAgo))
            return withinDay;
        if(date.after(weekAgo))
            return withinWeek;
        if(date.after(monthAgo))
            return withinMonth;
        return date.after(yearAgo) ? withinYear : older;
    }

    private static final TimeZone timeZone = TimeZone.getTimeZone("".intern());
    private static final Integer withinDay;
    private static final Integer withinWeek;
    private static final Integer withinMonth;
    private static final Integer withinYear;
    private static final Integer older;
    private static final Integer undated;
    private final Date dayAgo;
    private final Date weekAgo;
    private final Date monthAgo;
    private final Date yearAgo;

    static 
    {
        withinDay = 1;
        withinWeek = 2;
        withinMonth = 3;
        withinYear = 4;
        older = 5;
        undated = 6;
    }
}
