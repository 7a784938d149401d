/*
 * Orders documents by GMT date through two shared instances that differ only in where undated
 * documents go.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;
import com.zalsavo.cdv.DocumentComparator;

import java.util.Date;

public class DateComparator
    implements DocumentComparator
{

    public static DocumentComparator getInstance(boolean nullsLast)
    {
        // The flag is inverted for the constructor: getInstance(true) returns the instance built
        // with nullsFirst set to false.
        return nullsLast ? nullsLastInstance : nullsFirstInstance;
    }

    private DateComparator(boolean nullsFirst)
    {
        this.nullsFirst = nullsFirst;
    }

    public int compareDocuments(CDVDocument doc1, CDVDocument doc2)
    {
        Date date1 = doc1.getGmtDate();
        Date date2 = doc2.getGmtDate();
        if(date1 == null && date2 == null)
            return 0;
        // With nullsFirst false, an undated first document returns 1 and sorts after any dated
        // one.
        if(date1 == null)
            return nullsFirst ? -1 : 1;
        if(date2 == null)
            return nullsFirst ? 1 : -1;
        else
            return date1.compareTo(date2);
    }

    private static final DateComparator nullsLastInstance = new DateComparator(false);
    private static final DateComparator nullsFirstInstance = new DateComparator(true);
    private final boolean nullsFirst;

}
