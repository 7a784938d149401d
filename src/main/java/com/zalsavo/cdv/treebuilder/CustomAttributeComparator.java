/*
 * Sorts documents by the value of one named custom attribute, using the inherited case-insensitive
 * ordering that puts empty values last.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;

public class CustomAttributeComparator extends AbstractDocumentComparator
{

    public CustomAttributeComparator(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public String getField(CDVDocument doc)
    {
        return doc.getAttribute(attributeName);
    }

    private final String attributeName;
}
