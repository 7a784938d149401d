/*
 * Orders documents by one text field that a subclass picks, ignoring case under the session
 * locale. compareDocuments turns a null field into an empty string and ranks empty fields after
 * any non-empty one, so subclasses only supply getField.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;
import com.zalsavo.cdv.DocumentComparator;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.ClientSessionManager;
import com.orchestral.common.utility.CaseInsensitiveStringComparator;
import com.orchestral.common.utility.StringUtil;

import java.util.Comparator;
import java.util.Locale;

public abstract class AbstractDocumentComparator
    implements DocumentComparator
{
    public int compareDocuments(CDVDocument doc1, CDVDocument doc2)
    {
        String string1 = StringUtil.nullToEmpty(getField(doc1));
        String string2 = StringUtil.nullToEmpty(getField(doc2));
        // Empty values go last: an empty first field returns 1 unless both fields are empty, which
        // counts as a tie.
        if(string1.equals(""))
            if(string2.equals(""))
                return 0;
            else
                return 1;
        if(string2.equals(""))
            return -1;
        else
            return caseInsensitiveComparator.compare(string1, string2);
    }

    public abstract String getField(CDVDocument document);

    private static final Locale locale;
    private static final Comparator<String> caseInsensitiveComparator;

    /**
     * This runs once at class load, so the locale comes from the session of whichever thread first
     * loads the class.
     */
    static 
    {
        ClientSessionManager clientSessionManager = ConcertoServiceClient.locateService(ClientSessionManager.class);
        locale = clientSessionManager.getThreadLocalSession().getSessionLocale();
        caseInsensitiveComparator = new CaseInsensitiveStringComparator(locale);
    }
}
