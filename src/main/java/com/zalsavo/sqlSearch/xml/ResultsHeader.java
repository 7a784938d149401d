/*
 * Holds the header of the results XML, writing one Column element per added column, in the order
 * they were added.
 */
package com.zalsavo.sqlSearch.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The columns of the results.
 */
@XmlAccessorType(XmlAccessType.FIELD)
class ResultsHeader {

	@XmlElement(name = "Column")
	private final List<ResultsColumn> columns = new ArrayList<ResultsColumn>();

	public ResultsHeader() {
	}

	void addColumn(ResultsColumn column) {
		columns.add(column);
	}

}
