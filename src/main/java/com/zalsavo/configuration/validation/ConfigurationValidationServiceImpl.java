/*
 * Finds every class carrying the Validator annotation once, when the class loads, then on each
 * validateConfiguration call creates a new instance of each found class. Each instance that is a
 * Visitor is run against the Configuration or the registry's entry for every class listed in its
 * annotation, and all collected warnings are returned sorted. The scan result and the registry are
 * static and shared by all instances. Log texts come from masked character arrays that the two
 * static helpers unmask during class initialisation.
 */
package com.zalsavo.configuration.validation;

import com.zalsavo.configuration.Configuration;
import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.service.ConfigurationValidationService;
import com.orchestral.common.utility.ClassFinder;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Provides the implementation classes for the ConfigurationValidationService 
 * interface.
 */
public class ConfigurationValidationServiceImpl 
		implements ConfigurationValidationService {
	
	private static final Logger log = 
			Logger.getLogger(ConfigurationValidationServiceImpl.class);

	private static final Set<Class<?>> validatorClasses;
	private static final ValidatorRegistry registry = new ValidatorRegistry();
	/**
	 * Log message fragments: index 0 goes before a class that failed to wrap, 1 is the assertion
	 * message, 2 and 3 surround the name of a class that is not a Visitor, and 4 goes before a
	 * class that could not be instantiated.
	 */
	private static final String[] strings = {
		xorToString(xorChars("")),
		xorToString(xorChars("")),
		xorToString(xorChars("")),
		xorToString(xorChars("")),
		xorToString(xorChars(""))
	};
	
	static {
		Set<Class<?>> validators = new HashSet<Class<?>>();
		String searchRoot = xorToString(xorChars(""));
		try {
			// Any failure during the scan, Errors included, is only logged, so class loading still
			// succeeds and validation runs with whatever the set holds.
			ClassFinder.findWithAnnotation(validators, 
					searchRoot, 
					Validator.class);
		} catch(Throwable t) {
			log.error(xorToString(xorChars("")), t);
		}
		// Wrapped read-only, so the scan result stays fixed for the life of the class.
		validatorClasses = Collections.unmodifiableSet(validators);
	}
	
	/** {@inheritDoc} */
	public List<Warning> validateConfiguration() {
		List<Warning> warnings = new LinkedList<Warning>();
		
		// HashSet iteration gives visitors no fixed order; the sort at the end orders the returned
		// list.
		for(Class<?> validator : validatorClasses) {
			
			Visitor visitor = null;
			assert(validator != null);
			try {
				// Needs an accessible no-argument constructor; a class without one is logged and
				// skipped, and the remaining validators still run.
				Object instance = validator.newInstance();
				if(instance instanceof Visitor)
					visitor = (Visitor)instance;
			} catch (InstantiationException e) {
				log.error(strings[4] + validator.getName(), e);
				continue;
			} catch (IllegalAccessException e) {
				log.error(strings[4] + validator.getName(), e);
				continue;
			}
			if(visitor != null)
				applyVisitor(visitor, warnings);
			else
				log.warn(strings[2] + validator.getName() + strings[3]);
		}
		
		Collections.sort(warnings);
		return warnings;
	}

	/**
	 * Applies the given visitor to the appropriate managers, using internally 
	 * defined mappings.
	 * @param visitor The visitor to apply
	 * @param warnings The list to add warnings to.
	 */
	private void applyVisitor(Visitor visitor, List<Warning> warnings) {
		Class<?>[] validatedClasses = getValidatedClasses(visitor);
		// The index i is passed to visitComplete so the visitor can tell which of its listed
		// classes has just finished.
		for(int i = 0; i < validatedClasses.length; i++) {
			Class<?> validatedClass = validatedClasses[i];
			//Applying visitor to Configuration
			if(Configuration.class == validatedClass) {
				visitor.visit(ConfigurationManager.getConfiguration());
			} 
			//Applying visitor to appropriate manager 
			else
			{
				try {
					// If wrapping fails, the error is logged; with assertions enabled the assert
					// then throws, otherwise visitComplete still runs for this class.
					registry.get(validatedClass).visit(visitor);
				} catch (ManagerWrappingFailedException e) {
					log.error(strings[0] + validatedClass.getSimpleName(), e);
					assert(false): strings[1];
				}
			}
			visitor.visitComplete(i, validatedClass);
		}
		
		warnings.addAll(visitor.getValidationWarnings());
	}
	
	private Class<?>[] getValidatedClasses(Visitor visitor) {
		// Only the visitor's runtime class is searched; without a Validator annotation an empty
		// array comes back and applyVisitor visits nothing.
		for(Annotation annotation : visitor.getClass().getAnnotations()) {
			
			if(annotation instanceof Validator) {
				return ((Validator)annotation).value();
			}
						
		}
		
		return new Class<?>[0];
	}

	/** First step of unmasking a stored string: single-character strings get their character flipped. */
	private static char[] xorChars(String str) {
		char[] chars = str.toCharArray();
		if(chars.length == 0) {
			return chars;
		}
		// Strings of two or more characters pass through unchanged and are transformed only by
		// xorToString.
		if(chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 0x13);
		}
		return chars;
	}
	
	/** Unmasks the characters with a repeating five-value XOR key. */
	private static String xorToString(char[] bytes) {
		if(bytes.length == 0) {
			return "";
		}
		int j = 0;
		do {
			int xor;
			// The key cycles with position: index 0 uses 108, index 6 gives 6%5=1 and so 77, and
			// index 4 falls to the default 19.
			switch(j%5) {
			case 0:
				xor = 108;
				break;
			case 1:
				xor = 77;
				break;
			case 2:
				xor = 19;
				break;
			case 3:
				xor = 20;
				break;
			default:
				xor = 19;
			}
			bytes[j] = (char) (bytes[j] ^ xor);
			j++;
		} while(j < bytes.length);
		// Interned, so equal unmasked texts share one String instance.
		return new String(bytes).intern();
	}
}
