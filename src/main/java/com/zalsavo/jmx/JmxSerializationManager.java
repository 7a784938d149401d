/*
 * Runs a command-line export, import or merge of selected configuration categories against a
 * remote MBean. The static initializer builds the message table, the usage text and the resource
 * name before main runs. main checks the arguments, turns the selection into per-category flags
 * with parseSelection and asks for confirmation. It then loads connection properties from a
 * classpath resource, copies six of them into system properties, gets a proxy from connectMBean
 * and passes the flags to the matching operation. It exits with status 1 on failure and 0 on
 * success or a declined prompt.
 */
package com.zalsavo.jmx;

import com.orchestral.common.utility.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.log4j.Logger;

/**
 * Command line tool that exports, imports or merges configuration data through a
 * ConfigurationImportExportMBean reached over JMX.
 * Arguments: command, file, selection and an optional fourth argument that can skip the confirmation prompt.
 */
public class JmxSerializationManager
{
	/**
	 * Gets the full exception for each failure, while the console shows only the short message.
	 */
	private static final Logger logger = Logger.getLogger( JmxSerializationManager.class );
	
    /**
     * Platform line separator used to join the lines of usageText.
     */
    private static final String lineSeparator = IoUtil.getLineSeparator();
    
    /**
     * One flag per configuration category, passed in this fixed order to whichever MBean operation
     * runs, so a new category needs a field here, a letter in parseSelection and an argument in
     * all three calls.
     */
    private static class SelectionOptions
	{
		public boolean accountTypes, securityPolicies
								, groups, roles, informationTypes
								, locations, applications, users
								, contextViews, notifications, menus
								, documentViews, portalPages
								, redirectionKeys, configurations, ccowSpecification;
		
		/**
		 * Sets every flag to the same value, so parseSelection can start from all selected or all
		 * cleared.
		 */
		public SelectionOptions( final boolean initialValue )
		{
			accountTypes = initialValue;
			securityPolicies = initialValue;
			groups = initialValue;
			roles = initialValue;
			informationTypes = initialValue;
			locations = initialValue;
			applications = initialValue;
			users = initialValue;
			contextViews = initialValue;
			notifications = initialValue;
			menus = initialValue;
			documentViews = initialValue;
			portalPages = initialValue;
			redirectionKeys = initialValue;
			configurations = initialValue;
			ccowSpecification = initialValue;
		}
	}
	
    /**
     * Printed to standard error whenever the argument count or the command is wrong.
     */
    private static final String usageText;
    
    /**
     * Name of the classpath resource that main loads connection properties from.
     */
    private static final String configResource;
    
    /**
     * Message and key table used by main and connectMBean only by index, so the order of
     * assignments in the static block must not change.
     */
    private static final String[] strings;
    
    
    static
    {
    	// Filled locally and assigned to strings only once all 30 entries are set.
    	final String[] decoded = new String[30];
    	// Each text goes through cipherChars and then decodeString; static initialization runs
    	// before main, so all fields are ready when main starts.
    	configResource = decodeString(cipherChars(""));
    	decoded[0] = decodeString(cipherChars(""));
    	decoded[1] = decodeString(cipherChars(""));
    	decoded[2] = decodeString(cipherChars(""));
    	decoded[3] = decodeString(cipherChars(""));
    	decoded[4] = decodeString(cipherChars(""));
    	decoded[5] = decodeString(cipherChars(""));
    	decoded[6] = decodeString(cipherChars(""));
    	decoded[7] = decodeString(cipherChars(""));
    	decoded[8] = decodeString(cipherChars(""));
    	decoded[9] = decodeString(cipherChars(""));
    	decoded[10] = decodeString(cipherChars(""));
    	decoded[11] = decodeString(cipherChars(""));
    	decoded[12] = decodeString(cipherChars(""));
    	decoded[13] = decodeString(cipherChars(""));
    	decoded[14] = decodeString(cipherChars(""));
    	decoded[15] = decodeString(cipherChars(""));
    	decoded[16] = decodeString(cipherChars(""));
    	decoded[17] = decodeString(cipherChars(""));
    	decoded[18] = decodeString(cipherChars(""));
    	decoded[19] = decodeString(cipherChars(""));
    	decoded[20] = decodeString(cipherChars(""));
    	decoded[21] = decodeString(cipherChars(""));
    	decoded[22] = decodeString(cipherChars(""));
    	decoded[23] = decodeString(cipherChars(""));
    	decoded[24] = decodeString(cipherChars(""));
    	decoded[25] = decodeString(cipherChars(""));
    	decoded[26] = decodeString(cipherChars(""));
    	decoded[27] = decodeString(cipherChars(""));
    	decoded[28] = decodeString(cipherChars(""));
    	decoded[29] = decodeString(cipherChars(""));
    	strings = decoded;
		// The extra separator leaves a blank line before the last two lines.
		usageText = decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator
							+decodeString(cipherChars(""))+lineSeparator;
    }

    /**
     * Takes a command, a file path, a selection and an optional fourth argument for the
     * confirmation prompt.
     */
    public static void main(final String[] args)
    {
    	// Fewer than three or more than four arguments print the usage and exit with status 1.
    	if (args.length < 3 || args.length > 4)
    	{
    		System.err.println(usageText);
    		System.exit(1);
    	}
    	final String command = args[0];
    	final String path = args[1];
    	final String selection = args[2];
    	// Comparison ignores case; the dispatch below shows that strings[14] runs export,
    	// strings[9] import and strings[20] merge.
    	if (!strings[14].equalsIgnoreCase(command)
    			&& !strings[9].equalsIgnoreCase(command)
    			&& !strings[20].equalsIgnoreCase(command))
    	{
    		// Echoes the rejected command before the usage text.
    		System.err.println(strings[12]+args[0]);
    		System.err.println(usageText);
    		System.exit(1);
    	}
    	final File file = new File(path);
    	// the file to export to is made by the export; the others must be there to be read
    	if (!command.equalsIgnoreCase(strings[14]) && (!file.canRead() || !file.isFile()))
    	{
    		System.err.println(strings[23]+path+"");
    		System.exit(1);
    	}
    	// Parsed before the prompt, so the selection is fixed before the user confirms.
    	final SelectionOptions selections = parseSelection(selection);
    	// the optional fourth argument can skip the confirmation prompt
    	if (args.length == 3 || !args[3].equalsIgnoreCase(""))
    	{
    		// Printed without a newline, so the answer is typed on the same line.
    		System.out.print(strings[18]);
    		try
    		{
    			// Reads one line from standard input; end of input gives null.
    			final String answer = new BufferedReader(new InputStreamReader(System.in)).readLine();
    			// A null answer, or one without the expected prefix, prints strings[4] and exits
    			// with status 0, so declining is a normal end.
    			if (answer == null || !answer.toLowerCase().startsWith(""))
    			{
    				System.out.println(strings[4]);
    				System.exit(0);
    			}
    		}
    		catch (final IOException e)
    		{
    			// A failure to read the answer prints the stack trace and exits with status 1.
    			e.printStackTrace();
    			System.exit(1);
    		}
    	}
    	// Timing starts after the prompt, so time spent waiting for the user is not counted.
    	final long startTime = System.currentTimeMillis();
    	final Properties properties = new Properties();
    	try
    	{
    		// The resource is looked up through the thread's context class loader, so it must be
    		// on the classpath the tool runs with.
    		properties.load(Thread.currentThread().getContextClassLoader().getResourceAsStream(configResource));
    	}
    	catch (final IOException e)
    	{
    		final String message = strings[15];
    		logger.error(message, e);
    		System.err.println(message);
    		System.exit(1);
    	}
    	// Set before connectMBean runs, so the values are in place when the connector is created;
    	// System.setProperty throws NullPointerException on a null value, so each of these keys
    	// must be present in the resource.
    	System.setProperty(strings[17], properties.getProperty(strings[1]));
    	System.setProperty(strings[16], properties.getProperty(strings[7]));
    	System.setProperty(strings[0], properties.getProperty(strings[5]));
    	System.setProperty(strings[10], properties.getProperty(strings[22]));
    	System.setProperty(strings[11], properties.getProperty(strings[6]));
    	System.setProperty(strings[21], properties.getProperty(strings[2]));
    	// Property strings[19] becomes the part of the service URL between strings[29] and
    	// strings[25].
    	final ConfigurationImportExportMBean bean = connectMBean(properties.getProperty(strings[19]));
    	try
    	{
    		// One branch always matches, because the command was checked above with the same
    		// case-insensitive comparison.
    		if (command.equalsIgnoreCase(strings[14]))
    		{
    			// Flags are boxed with Boolean.valueOf and passed in the field order of
    			// SelectionOptions.
    			bean.exportConfiguration(path, Boolean.valueOf(selections.accountTypes),
    					Boolean.valueOf(selections.securityPolicies), Boolean.valueOf(selections.groups),
    					Boolean.valueOf(selections.roles), Boolean.valueOf(selections.informationTypes),
    					Boolean.valueOf(selections.locations), Boolean.valueOf(selections.applications),
    					Boolean.valueOf(selections.users), Boolean.valueOf(selections.contextViews),
    					Boolean.valueOf(selections.notifications), Boolean.valueOf(selections.menus),
    					Boolean.valueOf(selections.documentViews), Boolean.valueOf(selections.portalPages),
    					Boolean.valueOf(selections.redirectionKeys), Boolean.valueOf(selections.configurations),
    					Boolean.valueOf(selections.ccowSpecification));
    		}
    		else if (command.equalsIgnoreCase(strings[9]))
    		{
    			bean.importConfiguration(path, Boolean.valueOf(selections.accountTypes),
    					Boolean.valueOf(selections.securityPolicies), Boolean.valueOf(selections.groups),
    					Boolean.valueOf(selections.roles), Boolean.valueOf(selections.informationTypes),
    					Boolean.valueOf(selections.locations), Boolean.valueOf(selections.applications),
    					Boolean.valueOf(selections.users), Boolean.valueOf(selections.contextViews),
    					Boolean.valueOf(selections.notifications), Boolean.valueOf(selections.menus),
    					Boolean.valueOf(selections.documentViews), Boolean.valueOf(selections.portalPages),
    					Boolean.valueOf(selections.redirectionKeys), Boolean.valueOf(selections.configurations),
    					Boolean.valueOf(selections.ccowSpecification));
    		}
    		else if (command.equalsIgnoreCase(strings[20]))
    		{
    			bean.mergeConfiguration(path, Boolean.valueOf(selections.accountTypes),
    					Boolean.valueOf(selections.securityPolicies), Boolean.valueOf(selections.groups),
    					Boolean.valueOf(selections.roles), Boolean.valueOf(selections.informationTypes),
    					Boolean.valueOf(selections.locations), Boolean.valueOf(selections.applications),
    					Boolean.valueOf(selections.users), Boolean.valueOf(selections.contextViews),
    					Boolean.valueOf(selections.notifications), Boolean.valueOf(selections.menus),
    					Boolean.valueOf(selections.documentViews), Boolean.valueOf(selections.portalPages),
    					Boolean.valueOf(selections.redirectionKeys), Boolean.valueOf(selections.configurations),
    					Boolean.valueOf(selections.ccowSpecification));
    		}
    		else
    		{
    			// Cannot be reached after the check above; it keeps the chain exhaustive.
    			throw new IllegalStateException();
    		}
    	}
    	catch (final ConfigurationImportExportMBeanException e)
    	{
    		// An error reported by the MBean is logged in full and exits with status 1.
    		final String message = strings[8];
    		logger.error(message, e);
    		System.err.println(message);
    		System.exit(1);
    	}
    	catch (final IOException e)
    	{
    		// A communication failure during the call gets its own message.
    		final String message = strings[13];
    		logger.error(message, e);
    		System.err.println(message);
    		System.exit(1);
    	}
    	// Integer division by 1000 truncates, so 2999 ms prints as 2.
    	final long elapsed = System.currentTimeMillis() - startTime;
		// The command is echoed with its first letter uppercased, so an argument typed "xyz"
		// prints as "Xyz".
		System.out.println(command.substring(0, 1).toUpperCase()+command.substring(1)+strings[3]+elapsed/1000L+"");
		System.exit(0);
	}
    
    /**
     * The all-selection token strings[24], in any case, sets every flag; otherwise each letter
     * sets its category, so "aug" selects only applications, users and groups.
     */
    private static SelectionOptions parseSelection(final String parameter)
    {
	    SelectionOptions selections;
		if (parameter.equalsIgnoreCase(strings[24]))
			return new SelectionOptions(true);
	    selections = new SelectionOptions(false);
	    // indexOf is case-sensitive, so repeated letters change nothing, unknown letters are
	    // ignored and a string with none of these letters selects nothing.
	    if (parameter.indexOf('a') > -1)
	    	selections.applications = true;
	    if (parameter.indexOf('u') > -1)
	        selections.users = true;
	    if (parameter.indexOf('g') > -1)
	        selections.groups = true;
	    // The letter 'b' sets roles.
	    if (parameter.indexOf('b') > -1)
	        selections.roles = true;
	    if (parameter.indexOf('i') > -1)
	        selections.informationTypes = true;
	    if (parameter.indexOf('l') > -1)
	        selections.locations = true;
	    if (parameter.indexOf('m') > -1)
	        selections.menus = true;
	    // "co" sets contextViews and notifications, while "o" alone sets neither.
	    if (parameter.indexOf('c') > -1)
	    {
	    	selections.contextViews = true;
	    	// notifications are only selectable together with context views
	    	if (parameter.indexOf('o') > -1)
	    		selections.notifications = true;
	    }
	    if (parameter.indexOf('d') > -1)
	    	selections.documentViews = true;
	    if (parameter.indexOf('p') > -1)
	        selections.securityPolicies = true;
	    if (parameter.indexOf('t') > -1)
	        selections.portalPages = true;
	    if (parameter.indexOf('r') > -1)
	        selections.redirectionKeys = true;
	    // 's' sets ccowSpecification, 'n' sets configurations and 'y' sets accountTypes.
	    if (parameter.indexOf('s') > -1)
	        selections.ccowSpecification = true;
	    if (parameter.indexOf('n') > -1)
	        selections.configurations = true;
	    if (parameter.indexOf('y') > -1)
	        selections.accountTypes = true;
	    
	    return
	    	selections;
    }

	/**
	 * Opens a JMX connection to a service URL built around roleName and returns a proxy whose
	 * method calls become operations on the MBean named strings[27].
	 */
	private static ConfigurationImportExportMBean connectMBean(final String roleName)
    {
        try
        {
            final JMXServiceURL serviceUrl = new JMXServiceURL(strings[29]+roleName+strings[25]);
            // A null environment map connects with default settings.
            final JMXConnector connector = JMXConnectorFactory.connect(serviceUrl, null);
            MBeanServerConnection connection = connector.getMBeanServerConnection();
            // The false argument means the proxy does not also implement NotificationEmitter.
            return
            		MBeanServerInvocationHandler.newProxyInstance(connection
													, new ObjectName(strings[27]), ConfigurationImportExportMBean.class
														, false);
        }
        catch (final MalformedURLException e)
        {
            // This catch must come before the IOException one, because MalformedURLException is a
            // subclass of IOException.
            final String message = strings[28];
            logger.error(message, e);
            System.err.println(message);
            System.exit(1);
        }
        catch (final IOException e)
        {
            final String message = strings[28];
            logger.error(message, e);
            // The log gets strings[28] with the exception, while the console shows strings[26].
            System.err.println(strings[26]);
            System.exit(1);
        }
        catch (final MalformedObjectNameException e)
        {
            final String message = strings[28];
            logger.error(message, e);
            System.err.println(message);
            System.exit(1);
        }

        // Needed because the compiler does not treat System.exit as ending the method; each catch
        // above exits first.
        throw
        	new IllegalStateException();
    }
    
    /**
     * toCharArray gives a new array, so decodeString's in-place changes never touch the literal; a
     * zero-length array comes back unchanged.
     */
    private static char[] cipherChars( final String str )
    {
        final char[] chars = str.toCharArray();
        if( chars.length == 0 )
        {
            return chars;
        }
        // strings shorter than two characters get an extra mask on their first character
        if( chars.length < 2 )
        {
            // decodeString later also XORs index 0 with 0x62, so a one-character text is masked by
            // both values.
            chars[0] ^= 0x4b;
        }
        return
            chars;
    }
    
    /**
     * XORs each character in place with one of five masks chosen by index modulo 5; index 7 gives
     * 7 % 5 = 2 and uses 0x2a.
     */
    private static String decodeString( final char[] chars )
    {
        final char[] enc = chars;
        if( enc.length == 0 )
        {
            // Returns before the do-while, which would otherwise index position 0 of an empty
            // array.
            return "";
        }
        int k = 0;
        do
        {
            enc[k] ^= ((k % 5) == 0 ? 0x62 :
                ((k % 5) == 1 ? 0x4c : ((k % 5) == 2 ? 0x2a :
                ((k % 5) == 3 ? 0x4e : 0x4b))));
            k++;
        }
        while( k < enc.length );
        // Interning makes equal results share one String instance.
        return
            new String(enc).intern();
    }

}
