package com.zalsavo.sqlSearch.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One row of the results: a cell for each column.
 */
@XmlAccessorType(XmlAccessType.FIELD)
class ResultsRow {

	@XmlElement(name = "Cell")
	private final List<CellValue> cells = new ArrayList<CellValue>();

	public ResultsRow() {
	}

	void addCell(CellValue cell) {
		cells.add(cell);
	}

}
