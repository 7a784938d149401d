/*
 * Splits an ordered document list into one level of folders under an unnamed root, keyed by a
 * grouping value that a subclass supplies. getDocumentTree starts a new folder whenever a name
 * differs, ignoring case, from the current folder's name, so callers must sort the list first.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;
import com.zalsavo.documentview.DocumentView;
import com.orchestral.common.utility.StringUtil;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractTreeBuilder
    implements TreeBuilder
{
    public Folder getDocumentTree(DocumentView documentView, List documents)
    {
        Folder root = new Folder("");
        Folder parent = null;
        for(Iterator iter = documents.iterator(); iter.hasNext();)
        {
            CDVDocument document = (CDVDocument)iter.next();
            String folderName = getFolderName(document);
            if(parent == null)
            {
                parent = new Folder(folderName);
                root.addSubFolder(parent);
            }
            // Only adjacent matches merge: the names A, a, B, A give a folder A with two
            // documents, then B, then a second A.
            if(!folderName.equalsIgnoreCase(parent.getName()))
            {
                //This is a new group folder
                parent = new Folder(folderName);
                root.addSubFolder(parent);
            }
            parent.addDocument(document);
        }

        return root;
    }

    public String getFolderName(CDVDocument document)
    {
        // A null grouping value becomes an empty folder name.
        return StringUtil.nullToEmpty(getGroupingAttribute(document));
    }

    public abstract String getGroupingAttribute(CDVDocument document);
}
