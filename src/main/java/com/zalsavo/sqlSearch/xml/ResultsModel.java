/*
 * Builds the JAXB tree of a results document. The constructors take the name from a search or
 * worklist, and setters and add methods fill in user details, request attributes and parameters,
 * context items, columns, rows and the disclaimer. JAXB then writes the fields as the Results
 * element with its attributes and child elements. The pdf flag passed to addSearchResults decides
 * which hidden columns are dropped, while pdfExport is a separate attribute with its own setter.
 * The PDF section's printed time stays empty until its translate is called.
 */
package com.zalsavo.sqlSearch.xml;

import com.zalsavo.application.Search;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Context;
import com.zalsavo.sqlSearch.SqlSearchResults;
import com.zalsavo.user.ListPreferences;
import com.zalsavo.user.User;
import com.zalsavo.user.WorkList;
import com.orchestral.common.net.RequestParameter;
import com.orchestral.common.net.RequestParameterList;
import com.orchestral.common.translation.client.Translator;
import com.orionhealth.ccow.context.Item;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The results of a search or a worklist as the XML document that the XML and PDF outputs are
 * made from.
 */
@XmlRootElement(name = "Results")
@XmlAccessorType(XmlAccessType.FIELD)
class ResultsModel {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private boolean pdfExport;

	@XmlElement(name = "PdfSection")
	private PdfSection pdfSection = new PdfSection();

	/**
	 * Written as a User element wrapping one Detail per added pair.
	 */
	@XmlElementWrapper(name = "User")
	@XmlElement(name = "Detail")
	private final List<NameValueElement> userDetails = new ArrayList<NameValueElement>();

	@XmlElement(name = "DefaultApplication")
	private String defaultApplication;

	@XmlElement(name = "DefaultEntryPoint")
	private String defaultEntryPoint;

	@XmlElementWrapper(name = "RequestAttributes")
	@XmlElement(name = "Attribute")
	private final List<NameValuePair> requestAttributes = new ArrayList<NameValuePair>();

	@XmlElementWrapper(name = "RequestParameters")
	@XmlElement(name = "Parameter")
	private final List<NameValuePair> requestParameters = new ArrayList<NameValuePair>();

	/**
	 * Written as a Context element with one Item per context item; setContext replaces these
	 * rather than appending.
	 */
	@XmlElementWrapper(name = "Context")
	@XmlElement(name = "Item")
	private final List<NameValuePair> context = new ArrayList<NameValuePair>();

	@XmlElement(name = "Header")
	private final ResultsHeader header = new ResultsHeader();

	/**
	 * Rows go directly under Results as Row elements, with no wrapper.
	 */
	@XmlElement(name = "Row")
	private final List<ResultsRow> rows = new ArrayList<ResultsRow>();

	@XmlElement(name = "Disclaimer")
	private String disclaimer;

	public ResultsModel() {
	}

	ResultsModel(Search search, Translator translator) {
		name = search.getName();
	}

	ResultsModel(WorkList workList, Translator translator) {
		name = workList.getDisplayName();
	}

	String getName() {
		return name;
	}

	PdfSection getPdfSection() {
		return pdfSection;
	}

	void addUserDetails(User user, Translator translator, Locale locale) {
		userDetails.add(new NameValueElement("UserID", user.getUserID()));
		// Locale.toString gives the language_COUNTRY form, for example en_NZ.
		userDetails.add(new NameValueElement("Locale", locale.toString()));
	}

	void setDefaultApplication(String defaultApplication) {
		this.defaultApplication = defaultApplication;
	}

	void setDefaultEntryPoint(String defaultEntryPoint) {
		this.defaultEntryPoint = defaultEntryPoint;
	}

	void addRequestAttributes(RequestParameterList parameters) {
		add(requestAttributes, parameters);
	}

	void addRequestParameters(RequestParameterList parameters) {
		add(requestParameters, parameters);
	}

	/**
	 * A null list adds nothing. Each parameter becomes one pair appended after any already held,
	 * so repeated calls accumulate.
	 */
	private static void add(List<NameValuePair> pairs, RequestParameterList parameters) {
		if(parameters != null) {
			for(RequestParameter parameter : parameters) {
				pairs.add(new NameValuePair(parameter));
			}
		}
	}

	void setContext(Context value) {
		// Cleared first so that a second call replaces the items; a null context leaves the list
		// empty.
		context.clear();
		if(value != null) {
			for(Item item : value.getItems()) {
				// String.valueOf turns a null name or value into the text "null" instead of
				// failing.
				context.add(new NameValuePair(String.valueOf(item.getName()), String.valueOf(item.getValue())));
			}
		}
	}

	/**
	 * Adds the columns and rows of a search. A PDF leaves out the columns the user hides; the XML
	 * keeps them, marked hidden.
	 */
	void addSearchResults(SqlSearchResults results, boolean pdf, ListPreferences preferences, Translator translator) {
		final List<String> columns = results.getColumnNames();
		for(String column : columns) {
			// Example: for columns A and B with B hidden, a PDF header holds only A, while the XML
			// header holds A and B with B marked hidden.
			final boolean hidden = preferences.isHiddenColumn(column);
			if(!(pdf && hidden)) {
				// Only the column equal to the preferred sorted column gets "ascending" or
				// "descending". Every other column gets null, which JAXB leaves out as an
				// attribute.
				final String sorted = column.equals(preferences.getSortedColumn())
						? (preferences.getSortedColumnAscending() ? "ascending" : "descending") : null;
				header.addColumn(new ResultsColumn(column, hidden, sorted));
			}
		}
		for(String[] values : results.getRows()) {
			final ResultsRow row = new ResultsRow();
			// Cells are matched to columns by index, so each row array needs at least as many
			// values as there are columns. The hidden test repeats the header's test so cells line
			// up with the columns.
			for(int i = 0; i < columns.size(); i++) {
				final boolean hidden = preferences.isHiddenColumn(columns.get(i));
				if(!(pdf && hidden)) {
					// The same value fills all three parts of the cell.
					final CellValue cell = new CellValue(values[i], values[i], values[i]);
					if(hidden) {
						// Reached only for XML output, because a PDF never gets here with a hidden
						// column.
						cell.setHidden(String.valueOf(true));
					}
					row.addCell(cell);
				}
			}
			rows.add(row);
		}
	}

	/**
	 * Adds nothing: the tree offers no way from a WorkList to its entries.
	 */
	void addWorkListResults(WorkList workList, ClientSession session, boolean pdf, ListPreferences preferences, Translator translator) {
	}

	void setPdfExport(boolean pdfExport) {
		this.pdfExport = pdfExport;
	}

	void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}

	/**
	 * What only the PDF shows: when it was printed, in the reader's language.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	static class PdfSection {

		@XmlElement(name = "Printed")
		private String printed;

		void translate(Translator translator) {
			// Formats the current moment through the translator's message pattern: the date in
			// medium style, then the time in short style.
			printed = translator.translate("{0,date,medium} {0,time,short}", new Object[] {new Date()});
		}

	}

}
