/*
 * Orders documents by primary category, and by secondary category when the primaries tie, using a
 * single shared instance from getInstance. Empty names rank last. Categories the view knows rank
 * before unknown ones and follow the view's index order. Unknown names compare case-insensitively
 * under the session locale, which is read once at class load.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.NotFoundException;
import com.zalsavo.cdv.CDVDocument;
import com.zalsavo.cdv.DocumentComparator;
import com.zalsavo.documentview.DocumentView;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.ClientSessionManager;
import com.orchestral.common.utility.CaseInsensitiveStringComparator;

import java.util.Comparator;
import java.util.Locale;

public class CategoryComparator
    implements DocumentComparator
{
    public static DocumentComparator getInstance()
    {
        return instance;
    }

    private CategoryComparator()
    {
    }

    public int compareDocuments(CDVDocument doc1, CDVDocument doc2)
    {
        DocumentView documentView = doc1.getRepository().getDocumentView();
        // Both documents' category names are looked up in the view taken from doc1's repository.
        int rtn = compareCategories(documentView, doc1.getPrimaryCategoryFolderName(), doc2.getPrimaryCategoryFolderName());
        if(rtn != 0)
            return rtn;
        
        return compareCategories(documentView, doc1.getSecondaryCategoryFolderName(), doc2.getSecondaryCategoryFolderName());
    }

    private int compareCategories(DocumentView documentView, String cat1, String cat2)
    {
        if(cat1.equals(cat2))
            return 0;
        else if(cat1.equals(""))
            return 1;
        else if(cat2.equals(""))
            return -1;
        else if(documentView.hasCategory(cat1))
        {
            if(documentView.hasCategory(cat2))
            {
                try
                {
                    // Known categories order by the difference of their indexes: indexes 2 and 5
                    // give -3, so the first category sorts earlier.
                    return documentView.getCategory(cat1).getIndex() - documentView.getCategory(cat2).getIndex();
                }
                catch(NotFoundException e)
                {
                    // Both names passed hasCategory just before, so this branch only runs if the
                    // lookup still fails; with assertions off the two names count as equal.
                    assert false: assertionMessagePrefix + e.getLocalizedMessage(Locale.ENGLISH);
                    return 0;
                }
            } else
            {
                // A category the view knows sorts before one it does not know.
                return -1;
            }
        } else if(documentView.hasCategory(cat2))
            return 1;
        else
            return comparator.compare(cat1, cat2);
    }

    private static final Locale locale;
    private static final Comparator<String> comparator;
    private static final String assertionMessagePrefix = "";
    private static final DocumentComparator instance = new CategoryComparator();

    static 
    {
        ClientSessionManager clientSessionManager = ConcertoServiceClient.locateService(ClientSessionManager.class);
        locale = clientSessionManager.getThreadLocalSession().getSessionLocale();
        comparator = new CaseInsensitiveStringComparator(locale);
    }
}
