/*
 * Groups documents into folders by one named custom attribute; adjacent documents whose value is
 * null or empty share one empty-named folder.
 */
package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;

public class CustomAttributeTreeBuilder extends AbstractTreeBuilder
{

    public CustomAttributeTreeBuilder(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public String getGroupingAttribute(CDVDocument doc)
    {
        return doc.getAttribute(attributeName);
    }

    private final String attributeName;
}
