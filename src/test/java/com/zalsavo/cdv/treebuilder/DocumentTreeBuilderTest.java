/*
 * Tests DocumentTreeBuilder.buildTree, which groups CDV documents into a tree of Folders according
 * to a TreeBuilderStrategy made of a grouping and a DateComparator. Before each test a client
 * session is bound to the thread, and a document view is created with the categories Results and
 * Letters, in that order, under a repository. The tests cover grouping by category, by a custom
 * attribute and by date. They check the order of the folders, where documents without a value end
 * up, and that the input list is sorted in place. After each test the transaction is ended and the
 * thread's client session is cleared.
 */
package com.zalsavo.cdv.treebuilder;

import static org.junit.Assert.assertEquals;

import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.cdv.CDVDocument;
import com.zalsavo.cdv.CDVRepository;
import com.zalsavo.documentview.DocumentView;
import com.zalsavo.documentview.DocumentViewManager;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.ClientSessionManager;
import com.zalsavo.service.client.InMemoryClientSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DocumentTreeBuilderTest {

	private CDVRepository repository;

	@Before
	public void begin() throws Exception {
		// A session from the in-memory client session manager is bound to this thread, so the view
		// and the documents are created under a client session.
		final ClientSessionManager sessions = ConcertoServiceClient.locateService(ClientSessionManager.class);
		sessions.setThreadLocalSession(ConcertoServiceClient
				.locateService(InMemoryClientSessionManager.class).createClientSession());
		final DocumentView view = DocumentViewManager.createDocumentView("TreeView");
		// The category order set here, Results before Letters, is the order the first test expects
		// for the top folders.
		view.createCategory("Results");
		view.createCategory("Letters");
		repository = new CDVRepository(view);
	}

	@After
	public void end() {
		ApplicationFixture.endTransaction();
		ConcertoServiceClient.locateService(ClientSessionManager.class).clearThreadLocalSession();
	}

	/**
	 * The time is in milliseconds. A null ward is stored in the map as a null value for the Ward
	 * attribute.
	 */
	private CDVDocument document(String primary, String secondary, String ward, long time) {
		return new CDVDocument(repository, new Date(time), primary, secondary, Collections.singletonMap("Ward", ward));
	}

	@Test
	public void foldersByCategoryInTheOrderOfTheView() {
		final CDVDocument letter = document("Letters", null, null, 1);
		final CDVDocument lab = document("Results", "Labs", null, 2);
		final CDVDocument result = document("Results", null, null, 3);
		final CDVDocument other = document("Other", null, null, 4);
		final List<CDVDocument> documents = new ArrayList<CDVDocument>(Arrays.asList(other, letter, result, lab));
		final Folder root = DocumentTreeBuilder.buildTree(repository.getDocumentView(), documents,
				new TreeBuilderStrategy(DocumentGrouping.byCategory(), DateComparator.getInstance(true)));

		// Three top folders result: Results and Letters in the order of the view, then Other,
		// which the view does not name, last.
		assertEquals(3, root.getSubFolders().size());
		final Folder results = root.getSubFolders().get(0);
		assertEquals("Results", results.getName());
		// lab has the secondary category Labs, so it goes into a subfolder of Results, while
		// result, which has none, stays directly in Results.
		assertEquals(Arrays.asList(lab), results.getSubFolders().get(0).getDocuments());
		assertEquals(Arrays.asList(result), results.getDocuments());
		assertEquals("Letters", root.getSubFolders().get(1).getName());
		assertEquals("Other", root.getSubFolders().get(2).getName());
	}

	@Test
	public void foldersByCustomAttributeWithTheEmptyValueLast() {
		final CDVDocument none = document("Results", null, null, 1);
		final CDVDocument b = document("Results", null, "b", 2);
		final CDVDocument a = document("Results", null, "A", 3);
		final Folder root = DocumentTreeBuilder.buildTree(repository.getDocumentView(), new ArrayList<CDVDocument>(Arrays.asList(none, b, a)),
				new TreeBuilderStrategy(DocumentGrouping.byCustomAttribute("Ward"), DateComparator.getInstance(false)));
		assertEquals(3, root.getSubFolders().size());
		assertEquals("A", root.getSubFolders().get(0).getName());
		assertEquals("b", root.getSubFolders().get(1).getName());
		// The document without a ward lands in a folder with an empty name, placed after A and b.
		assertEquals("", root.getSubFolders().get(2).getName());
	}

	@Test
	public void ordersDocumentsByAgeWithTheUndatedLast() {
		final long now = System.currentTimeMillis();
		final CDVDocument today = document("Results", null, null, now - 1000L);
		// The times are now minus one second, minus 3 days (3 × 24 × 3600 × 1000 ms) and minus 200
		// days.
		final CDVDocument lastWeek = document("Results", null, null, now - 3L * 24 * 3600 * 1000);
		final CDVDocument lastYear = document("Results", null, null, now - 200L * 24 * 3600 * 1000);
		final CDVDocument undated = new CDVDocument(repository, null, "Results", null, Collections.<String, String>emptyMap());
		final List<CDVDocument> documents = new ArrayList<CDVDocument>(Arrays.asList(undated, lastYear, today, lastWeek));
		final Folder root = DocumentTreeBuilder.buildTree(repository.getDocumentView(), documents,
				new TreeBuilderStrategy(DocumentGrouping.byDate(), DateComparator.getInstance(true)));
		// The input list itself has been reordered, newest first with the undated document last.
		assertEquals(Arrays.asList(today, lastWeek, lastYear, undated), documents);
		final List<CDVDocument> folded = new ArrayList<CDVDocument>();
		for(Folder folder : root.getSubFolders()) {
			folded.addAll(folder.getDocuments());
		}
		// Concatenating the documents of the date folders gives back the same sorted order, so the
		// folders follow that order too.
		assertEquals(documents, folded);
	}

}
