/*
 * Runs two transactions in sequence against the configuration store. The first, from the manager's
 * default getTransaction, checks for an account type named Staff and, if there is none, creates
 * that account type, a location with a subnet, an application with one entry point, a menu
 * pointing at that entry point and a context view, then commits. The second, requested as
 * READ_ONLY, prints the account types, each application's entry points, each menu's entries, the
 * context views and the locations matched by one address.
 */
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.account.AccountType;
import com.zalsavo.account.AccountTypeManager;
import com.zalsavo.account.EAuthenticationType;
import com.zalsavo.account.EIdentityManagementType;
import com.zalsavo.application.Application;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.location.Location;
import com.zalsavo.location.LocationManager;
import com.zalsavo.location.LocationSpecifier.ELocationSpecifierType;
import com.zalsavo.menu.Menu;
import com.zalsavo.menu.MenuEntryPoint;
import com.zalsavo.menu.MenuManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;

import java.net.InetAddress;
import java.util.Iterator;

/**
 * A caller of the core: it configures a few objects in one transaction, then lists them in another.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Transaction tx = ConcertoTransactionManager.getTransaction();
		try {
			// Checking first lets a second run skip the creates instead of making Staff again;
			// nothing is committed on this branch.
			if(AccountTypeManager.hasAccountType("Staff")) {
				System.out.println("Found the configuration that an earlier run made.");
			} else {
				AccountTypeManager.createAccountType("Staff", EAuthenticationType.PASSWORD, EIdentityManagementType.INTERNAL);
				LocationManager.createLocation("Ward 1").createLocationSpecifier(ELocationSpecifierType.SUBNET, "10.1.0.0/16");
				final EntryPoint results = ApplicationManager.createApplication("Lab results").createEntryPoint("Results");
				// The menu entry wraps the entry point created on the line above, and the listing
				// later reaches it through getEntryPoint.
				MenuManager.createMenu("Clinical").createMenuEntryPoint(results);
				ContextViewManager.createContextView("Patient");
				// Commit runs only after every create has succeeded; an exception on any earlier
				// line skips it and goes straight to finally.
				tx.commit();
				System.out.println("Created the configuration.");
			}
		} finally {
			// Runs on both branches and on exceptions; after closing, the manager's transaction is
			// set to null before the read-only one is requested.
			tx.close();
			ConcertoTransactionManager.setTransaction(null);
		}

		tx = ConcertoTransactionManager.getTransaction(TransactionType.READ_ONLY);
		try {
			for(AccountType accountType : AccountTypeManager.getAccountTypes()) {
				System.out.println("Account type: " + accountType.getName());
			}
			// getApplications returns a wildcard iterator, so each element is cast to Application.
			for(Iterator<?> i = ApplicationManager.getApplications(); i.hasNext();) {
				final Application application = (Application) i.next();
				for(Iterator<EntryPoint> e = application.getEntryPoints(); e.hasNext();) {
					System.out.println("Entry point: " + application.getName() + " / " + e.next().getName());
				}
			}
			for(Iterator<?> i = MenuManager.getMenus(); i.hasNext();) {
				final Menu menu = (Menu) i.next();
				for(Iterator<MenuEntryPoint> e = menu.getMenuEntryPoints(); e.hasNext();) {
					System.out.println("Menu: " + menu.getName() + " / " + e.next().getEntryPoint().getName());
				}
			}
			for(Iterator<?> i = ContextViewManager.getContextViews(); i.hasNext();) {
				System.out.println("Context view: " + ((ContextView) i.next()).getName());
			}
			for(Iterator<?> i = LocationManager.getLocations(InetAddress.getByName("10.1.2.3")); i.hasNext();) {
				System.out.println("10.1.2.3 is in location: " + ((Location) i.next()).getName());
			}
		} finally {
			tx.close();
			ConcertoTransactionManager.setTransaction(null);
		}
	}

}
