/*
 * Tests that filter fields, filter buttons and control bar buttons, saved in reverse index order,
 * come back sorted by index with their settings, along with a repository parameter. The first
 * transaction builds and commits everything; endTransaction then drops it, so the reads run in a
 * new thread-bound transaction. After the test, endTransaction ends that second transaction too.
 */
package com.zalsavo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.hibernate.application.DocumentControlBarButtonImpl;
import com.zalsavo.persistence.hibernate.application.DocumentRepositoryImpl;
import com.zalsavo.persistence.hibernate.application.FilterButtonImpl;
import com.zalsavo.persistence.hibernate.application.FilterFieldImpl;
import com.zalsavo.persistence.hibernate.application.RepositoryParameterImpl;
import com.zalsavo.persistence.hibernate.application.SearchImpl;

import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

public class SearchFilterTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	@Test
	public void filterAndControlBarChildrenAreReadBackInIndexOrder() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final ApplicationBean application = (ApplicationBean) ApplicationManager.createApplication("FilterApp").getDelegate();
		final SearchImpl searchBean = new SearchImpl();
		transaction.save(searchBean);
		// The search is attached to the application's bean, so the loaded application can reach
		// it.
		application.getSearches().add(searchBean);
		final DocumentRepositoryImpl repositoryBean = new DocumentRepositoryImpl();
		repositoryBean.setName("Records");
		transaction.save(repositoryBean);
		application.getDocumentRepositories().add(repositoryBean);
		// Counts down 2, 1, 0, so creation order is opposite to index order and reading back 0, 1,
		// 2 proves the order comes from the index.
		for(int index = 2; index >= 0; index--) {
			final FilterFieldImpl field = new FilterFieldImpl();
			final FilterButtonImpl button = new FilterButtonImpl();
			final DocumentControlBarButtonImpl barButton = new DocumentControlBarButtonImpl();
			transaction.save(field);
			transaction.save(button);
			transaction.save(barButton);
			searchBean.getSearchFilter().getFilterFields().add(field);
			searchBean.getSearchFilter().getFilterButtons().add(button);
			repositoryBean.getDocumentControlBarButtons().add(barButton);
			new FilterField(transaction, field).setIndex(index);
			// The second and third arguments are read back below as the parameter string and the
			// default value.
			new FilterField(transaction, field).setInputType("text", "p" + index, "d" + index);
			new FilterButton(transaction, button).setIndex(index);
			// Only the button at index 1 is the default.
			new FilterButton(transaction, button).setDefault(index == 1);
			new DocumentControlBarButton(transaction, barButton).setIndex(index);
			new DocumentControlBarButton(transaction, barButton).setName("bar" + index);
		}
		final RepositoryParameterImpl parameter = new RepositoryParameterImpl();
		transaction.save(parameter);
		repositoryBean.getRepositoryParameters().add(parameter);
		new RepositoryParameter(transaction, parameter).setName("root");
		new RepositoryParameter(transaction, parameter).setValue("/docs");
		// Commits, then ends the transaction, so the lookups below must load what was stored.
		transaction.commit();
		ApplicationFixture.endTransaction();

		final Application loaded = ApplicationManager.getApplication("FilterApp");
		final SearchFilter filter = loaded.getSearches().next().getSearchFilter();
		final Iterator fields = filter.getFilterFields();
		final Iterator buttons = filter.getFilterButtons();
		// The repository named Records is found as records, so this lookup ignores case.
		final DocumentRepository repository = loaded.getDocumentRepository("records");
		final Iterator barButtons = repository.getDocumentControlBarButtons();
		for(int index = 0; index < 3; index++) {
			final FilterField field = (FilterField) fields.next();
			assertEquals(index, field.getIndex());
			assertEquals("p" + index, field.getParameterString());
			assertEquals("d" + index, field.getDefaultValue());
			final FilterButton button = (FilterButton) buttons.next();
			assertEquals(index, button.getIndex());
			assertEquals(index == 1, button.isDefault());
			assertEquals("bar" + index, ((DocumentControlBarButton) barButtons.next()).getName());
		}
		// Exactly three of each kind came back.
		assertFalse(fields.hasNext() || buttons.hasNext() || barButtons.hasNext());
		final Iterator parameters = repository.getRepositoryParameters();
		final RepositoryParameter loadedParameter = (RepositoryParameter) parameters.next();
		assertEquals("root", loadedParameter.getName());
		assertEquals("/docs", loadedParameter.getValue());
		// The repository has exactly the one parameter that was saved.
		assertFalse(parameters.hasNext());
	}

}
