package com.zalsavo.messaging;

import java.util.Comparator;
import java.util.Date;

import nz.co.aldazo.util.DateComparator;
import nz.co.aldazo.util.ReverseComparator;

/**
 * Compares messages by the date they were sent.
 */
public class MessageComparator implements Comparator<Object> {

    private static final Comparator<Object> instance = new MessageComparator();

    private MessageComparator() {
    }

    /**
     * Get singleton instance.
     * @return singleton instance
     */
    public static final Comparator<Object> getInstance() {
        return MessageComparator.instance;
    }

    private static final Comparator<Object> reverseDateOrder = new ReverseComparator(new DateComparator());

    /**
     * Compare messages.
     * Messages sorted in reverse date order; unsent messages come first.
     * @param left the first message
     * @param right the second message
     * @return less than, equal to or greater value
     */
    public int compare(final Object left, final Object right) {
        final Date leftDate = ((Message) left).getDateSent();
        final Date rightDate = ((Message) right).getDateSent();

        if (leftDate == rightDate)
            return 0;
        if (leftDate == null)
            return -1;
        if (rightDate == null)
            return 1;
        return MessageComparator.reverseDateOrder.compare(leftDate, rightDate);
    }
}
