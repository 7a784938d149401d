package com.zalsavo.sqlSearch.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A column of the results: its name, whether it is hidden and whether the rows are sorted by it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
class ResultsColumn {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private boolean hidden;

	@XmlAttribute
	private String sorted;

	public ResultsColumn() {
	}

	ResultsColumn(String name, boolean hidden, String sorted) {
		this.name = name;
		this.hidden = hidden;
		this.sorted = sorted;
	}

}
