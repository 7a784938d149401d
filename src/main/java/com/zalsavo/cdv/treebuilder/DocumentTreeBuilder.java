/*
 * Sorts documents by a strategy's folder comparator and then by its folder contents comparator,
 * and hands the sorted list to the strategy's tree builder.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.DocumentComparatorList;
import com.zalsavo.documentview.DocumentView;

import java.util.Collections;
import java.util.List;

public class DocumentTreeBuilder
{
    public static Folder buildTree(DocumentView documentView, List documents, TreeBuilderStrategy treeBuilderStrategy)
    {
        DocumentComparatorList docListComp = new DocumentComparatorList();
        docListComp.addDocumentComparator(treeBuilderStrategy.getDocumentGrouping().getFolderComparator());
        docListComp.addDocumentComparator(treeBuilderStrategy.getFolderContentsComparator());
        // The caller's list is sorted in place. The builders merge only adjacent documents with
        // matching folder names, so this sort has to happen before the tree is built.
        Collections.sort(documents, docListComp);
        TreeBuilder treeBuilder = treeBuilderStrategy.getDocumentGrouping().getTreeBuilder();
        return treeBuilder.getDocumentTree(documentView, documents);
    }
}
