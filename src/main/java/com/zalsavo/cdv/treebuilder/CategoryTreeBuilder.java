/*
 * Builds a two-level tree from documents already ordered by category. Primary category folders sit
 * under an unnamed root, and each holds secondary category folders plus any documents that have no
 * secondary category. Like the single-level builders, it merges only adjacent documents whose
 * names match when case is ignored.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;
import com.zalsavo.documentview.DocumentView;

import java.util.Iterator;
import java.util.List;

public class CategoryTreeBuilder
    implements TreeBuilder
{
    public CategoryTreeBuilder()
    {
    }

    public Folder getDocumentTree(DocumentView documentView, List documents)
    {
        Folder primaryFolder = null;
        Folder secondaryFolder = null;
        Folder root = new Folder("");
        for(Iterator iter = documents.iterator(); iter.hasNext();)
        {
            CDVDocument doc = (CDVDocument)iter.next();
            String primaryFolderName = doc.getPrimaryCategoryFolderName();
            if(primaryFolder == null || !primaryFolderName.equalsIgnoreCase(primaryFolder.getName()))
            {
                primaryFolder = new Folder(primaryFolderName);
                root.addSubFolder(primaryFolder);
                // Reset here so that a secondary name repeated under a new primary starts a fresh
                // folder instead of reusing the previous primary's folder.
                secondaryFolder = null;
            }
            if(!doc.hasSecondaryCategoryFolderName())
            {
                primaryFolder.addDocument(doc);
                continue;
            }
            String secondaryFolderName = doc.getSecondaryCategoryFolderName();
            if(secondaryFolder == null || !secondaryFolderName.equalsIgnoreCase(secondaryFolder.getName()))
            {
                secondaryFolder = new Folder(secondaryFolderName);
                primaryFolder.addSubFolder(secondaryFolder);
            }
            secondaryFolder.addDocument(doc);
        }

        return root;
    }
}
