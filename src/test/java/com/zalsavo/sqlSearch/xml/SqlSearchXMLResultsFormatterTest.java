/*
 * Checks that SQL search results are written as PDF through the XSL-FO stylesheet set on a saved
 * search, for a client session logged in as a saved user. The test saves the search and user beans
 * in the thread's transaction, which close() rolls back and then clears from the manager. The
 * response is a dynamic proxy that answers only getOutputStream, so the PDF bytes land in an
 * in-memory buffer, and the test checks that they begin with the "%PDF" header.
 */
package com.zalsavo.sqlSearch.xml;

import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.application.Search;
import com.zalsavo.client.ClientSession;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.application.SearchImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.InMemoryClientSessionManager;
import com.zalsavo.service.user.UserSession;
import com.zalsavo.sqlSearch.SqlSearchResults;
import com.zalsavo.user.User;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Test;

public class SqlSearchXMLResultsFormatterTest {

	/**
	 * JUnit 4 makes a new instance for each test method, so this field is read once per test.
	 */
	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		// Rolling back removes the beans the test saved.
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	@Test
	public void writesSearchResultsAsPdfThroughTheSearchsStylesheet() throws Exception {
		final SearchImpl searchBean = new SearchImpl();
		searchBean.setName("pdf-search");
		tx.save(searchBean);
		final Search search = new Search(tx, searchBean);
		// The stylesheet is named by a class path resource.
		search.getSearchResults().getPDFSearchResults().setFormattingObjectStylesheetUrl("/com/zalsavo/sqlSearch/xml/results-fo.xsl");
		final UserImpl userBean = new UserImpl("pdf-user", false);
		((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx).getUsers().add(userBean);
		tx.save(userBean);
		final ClientSession client = ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession();
		// Logs the client in under the saved user's id and name, with a user session that wraps
		// that user.
		client.setUserState(userBean.getUniqueId(), "pdf-user", new UserSession(client, new User(tx, userBean)));
		// One row whose two values line up with the two column names.
		final SqlSearchResults results = new SqlSearchResults(Arrays.asList("MRN", "Name"),
				Collections.singletonList(new String[] {"M-1", "Smith"}), false);

		final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		SqlSearchXMLResultsFormatter.writePdfSearchResults(response(pdf), search, results, client, null, null, null);
		// ISO-8859-1 maps each byte to one char, so the first four bytes read back exactly as
		// written.
		assertTrue(pdf.toString("ISO-8859-1").startsWith("%PDF"));
	}

	/** A response whose output stream writes into the given buffer. */
	private static HttpServletResponse response(final ByteArrayOutputStream buffer) {
		// Only write(int) is defined, and each byte it gets goes into the buffer.
		final ServletOutputStream out = new ServletOutputStream() {
			@Override
			public void write(int b) {
				buffer.write(b);
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class[] {HttpServletResponse.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Any method other than getOutputStream returns null, so void calls such
						// as setContentType do nothing, and a call whose result is a primitive
						// would throw NullPointerException when the proxy unboxes the null.
						return method.getName().equals("getOutputStream") ? out : null;
					}
				});
	}

}
