package com.zalsavo.contextview;

import com.zalsavo.EPrivacyStyle;
import com.zalsavo.IllegalConfigurationException;
import com.zalsavo.client.ClientSession;
import com.zalsavo.client.PrivacyOverrideState;
import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.service.user.UserSession;
import com.zalsavo.user.EvaluatedEntityAccessLevel;
import com.zalsavo.user.User;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.MonitorUtil;

import java.net.InetAddress;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Resolves the access level that the logged-in user of a client session has
 * to the entities of a ContextView.
 */
public class EntityPrivacySelector {

	private static final Logger privacyLogger = PrivacyLogger.LOGGER;
	private static final Logger monitorLogger = Logger.getLogger(decodeString(toXorChars("")));                

	private final boolean privacyEnabled;
	private final UserSession userSession;

	/**
	 * @param clientSession session whose logged-in user is evaluated
	 * @param contextView view that tells whether privacy is enabled
	 */
	public EntityPrivacySelector(ClientSession clientSession, ContextView contextView) {
		this.privacyEnabled = contextView.isPrivacyEnabled();
		this.userSession = clientSession.getLoggedInUserSession();
	}

	/**
	 * Evaluates the access level the logged-in user has for the supplied entity.
	 *
	 * @param entity
	 * @return FULL_ACCESS if privacy is disabled, else the evaluated access level
	 */
	public EEntityAccessLevel getAccessLevel(final Entity entity) {
		if (!privacyEnabled) {
			return EEntityAccessLevel.FULL_ACCESS;
		}

		final PrivacyOverrideState privacyOverrideState = userSession.getPrivacyOverrideState(entity);
		return resolveAccessLevel(entity, privacyOverrideState);
	}

	/**
	 * @param entity
	 * @return the access level together with the privacy style derived from it
	 */
	public AccessLevelAndPrivacyStyle getAccessLevelAndPrivacyStyle(final Entity entity) {
		if (!privacyEnabled) {
			return AccessLevelAndPrivacyStyle.fullAccessStyle;
		}

		final PrivacyOverrideState privacyOverrideState = userSession.getPrivacyOverrideState(entity);
		final EEntityAccessLevel eal = resolveAccessLevel(entity, privacyOverrideState);

		return new AccessLevelAndPrivacyStyle(eal, EPrivacyStyle.getEPrivacyStyle(eal, privacyOverrideState));
	}
	
	/**
	 * @param entities
	 * @return one access level and privacy style per entity
	 */
	public AccessLevelAndPrivacyStyle[] getAccessLevelAndPrivacyStyles(final Entity[] entities) {
		final AccessLevelAndPrivacyStyle[] accessLevelAndPrivacyStyles = new AccessLevelAndPrivacyStyle[entities.length];
		
		if (!privacyEnabled) {
			// Assume each one is FULL_ACCESS
			Arrays.fill(accessLevelAndPrivacyStyles, AccessLevelAndPrivacyStyle.fullAccessStyle);
			return accessLevelAndPrivacyStyles;
		}

		final EEntityAccessLevel[] entityAccessLevels = resolveAccessLevels(entities);

		for (int i = 0; i < entities.length; i++) {
			accessLevelAndPrivacyStyles[i] = new AccessLevelAndPrivacyStyle(entityAccessLevels[i], 
																			EPrivacyStyle.getEPrivacyStyle(
																			entityAccessLevels[i], userSession.getPrivacyOverrideState(entities[i])));
		}

		return accessLevelAndPrivacyStyles;
	}

	/**
	 * Returns the access level that the logged-in user has to an Entity. If caching
	 * is enabled and an evaluation was already stored, the stored access level
	 * is returned. Otherwise the access level is computed, stored and returned.
	 *
	 * @param entity
	 * @param privacyOverrideState override state of the entity
	 * @return the access level
	 */
	private final EEntityAccessLevel resolveAccessLevel(final Entity entity, final PrivacyOverrideState privacyOverrideState) {
		final Monitor resolveAccessLevelMonitor = MonitorUtil.start(stringTable[6]);		
		try {
			if (privacyLogger.isDebugEnabled()) {
				try {
					privacyLogger.debug(stringTable[2] + entity.getContextView().getUniqueIdentifier() + stringTable[1] + entity.getEntityIdentifier()); 
				} catch (IllegalConfigurationException e) {
					// the identifiers are only needed for logging
				}
			}
			
			final PrivacyEvaluationContext privacyContext = userSession.getPrivacyEvaluationContext(entity);
			final User user = privacyContext.getUser();
			final InetAddress inetAddress = privacyContext.getInetAddress();

			if (privacyOverrideState.isEntityPrivacySealOpened()) {
				// The entity's PrivacySeal is already opened, so simply return FULL_ACCESS.
				if (privacyLogger.isDebugEnabled()) {
					privacyLogger.debug(stringTable[9] + EEntityAccessLevel.FULL_ACCESS.getEnglishDescription()+""); 
				}
				return EEntityAccessLevel.FULL_ACCESS;
			}

			final EvaluatedEntityAccessLevel retrievedEval = user.getEvaluatedEntityAccessLevel(entity, inetAddress, privacyOverrideState.isEntityPrivacySealOpened());
			if (retrievedEval != null) {
				if (privacyLogger.isDebugEnabled()) {
					privacyLogger.debug(stringTable[5]);
				}
				
				if (ConfigurationManager.getConfiguration().isPrivacyAccessLevelCachingEnabled()) {
					if (retrievedEval.getAccessLevel() == EEntityAccessLevel.FULL_ACCESS) {
						// Record full access on the override state
						privacyOverrideState.setHasFullEntityAccess();
					}
					
					if (privacyLogger.isDebugEnabled()) {
						privacyLogger.debug(stringTable[10]); 
					}
					
					if (retrievedEval.isPrivacySealOpen()) {
						// open up the entity's PrivacySeal
						privacyOverrideState.setEntityPrivacySealOpened();
					}

					return retrievedEval.getAccessLevel();
				} else if (retrievedEval.isPrivacySealOpen()) {
					// Caching is disabled, but an opened PrivacySeal
					// still opens the entity's PrivacySeal and grants full access
					
					privacyOverrideState.setEntityPrivacySealOpened();
					
					if (privacyLogger.isDebugEnabled()) {
						privacyLogger.debug(stringTable[3] + EEntityAccessLevel.FULL_ACCESS.getEnglishDescription()+""); 
					}					

					return EEntityAccessLevel.FULL_ACCESS;
				} else {
					// Do nothing, continue onward to evaluate.
					
					if (privacyLogger.isDebugEnabled()) {
						privacyLogger.debug(stringTable[7]); 
					}
				}
			}

			final EEntityAccessLevel evaluatedAccessLevel = entity.getContextView().getEntityAccessPolicy(entity).evaluateAccessLevel(privacyContext);
			if (evaluatedAccessLevel == EEntityAccessLevel.FULL_ACCESS) {
				// Record full access on the override state
				privacyOverrideState.setHasFullEntityAccess();
			}
			if (privacyLogger.isDebugEnabled()) {
				privacyLogger.debug(stringTable[8] + evaluatedAccessLevel.getEnglishDescription()+""); 
			}

			// Store the evaluation on the user
			if (retrievedEval != null) {
				retrievedEval.setAccessLevel(evaluatedAccessLevel);
			} else {
				user.createEvaluatedEntityAccessLevel(entity, inetAddress, evaluatedAccessLevel);
			}

			if (privacyLogger.isDebugEnabled()) {
				try {
					privacyLogger.debug(stringTable[0] + entity.getContextView().getUniqueIdentifier() + stringTable[1] + 
									entity.getEntityIdentifier() + stringTable[4] + evaluatedAccessLevel.getEnglishDescription()); 
				} catch (IllegalConfigurationException e) {
					// the identifiers are only needed for logging
				}
			}

			return evaluatedAccessLevel;
		} finally {
			MonitorUtil.stopAndLog(resolveAccessLevelMonitor, monitorLogger);
		}
	}
	
	/**
	 * @param entities
	 * @return one access level per stored evaluation of the logged-in user
	 */
	private final EEntityAccessLevel[] resolveAccessLevels(final Entity[] entities) {
		final Monitor resolveAccessLevelsMonitor = MonitorUtil.start(stringTable[19]);
		try {
			if (privacyLogger.isDebugEnabled()) {
				privacyLogger.debug(stringTable[16] + entities.length + stringTable[18]);
			}

			final User user = userSession.getLoggedInUser();
			final EEntityAccessLevel[] exposedEntityAccessLevels = new EEntityAccessLevel[entities.length];
			final InetAddress inetAddress = userSession.getClientSession().getAddress();

			final EvaluatedEntityAccessLevel[] evaluatedEntityAccessLevels = user.getEvaluatedEntityAccessLevels(entities, inetAddress);
			
			for (int i = 0; i < evaluatedEntityAccessLevels.length; i++) {
				final Entity entity = entities[i];
				final PrivacyOverrideState privacyOverrideState = userSession.getPrivacyOverrideState(entity);
				final EvaluatedEntityAccessLevel retrievedEval = evaluatedEntityAccessLevels[i];
				
				if (privacyOverrideState.isEntityPrivacySealOpened()) {
					// The entity's PrivacySeal is already opened, so simply use FULL_ACCESS.
					if (privacyLogger.isDebugEnabled()) {
						privacyLogger.debug(stringTable[17] + i + stringTable[12] + EEntityAccessLevel.FULL_ACCESS.getEnglishDescription() + ""); 
					}
					exposedEntityAccessLevels[i] = EEntityAccessLevel.FULL_ACCESS;
					// Do not evaluate anything else since we're going to be FULL_ACCESS
					continue;
				}
				
				if (retrievedEval != null) {
					if (privacyLogger.isDebugEnabled()) {
						privacyLogger.debug(stringTable[17] + i + stringTable[14]); 
					}
					
					if (ConfigurationManager.getConfiguration().isPrivacyAccessLevelCachingEnabled()) {
						if (retrievedEval.getAccessLevel() == EEntityAccessLevel.FULL_ACCESS) {
							// Record full access on the override state
							privacyOverrideState.setHasFullEntityAccess();
						}
						
						if (privacyLogger.isDebugEnabled()) {
							privacyLogger.debug(stringTable[17] + i + stringTable[11]); 
						}

						if (retrievedEval.isPrivacySealOpen()) {
							// open up the entity's PrivacySeal
							privacyOverrideState.setEntityPrivacySealOpened();
						}

						exposedEntityAccessLevels[i] = retrievedEval.getAccessLevel();
						continue;
					} else if (retrievedEval.isPrivacySealOpen()) {
						// Caching is disabled, but an opened PrivacySeal
						// still opens the entity's PrivacySeal and grants full access
						
						privacyOverrideState.setEntityPrivacySealOpened();
						
						if (privacyLogger.isDebugEnabled()) {
							privacyLogger.debug(stringTable[17] + i + stringTable[15] + EEntityAccessLevel.FULL_ACCESS.getEnglishDescription() + ""); 
						}					

						exposedEntityAccessLevels[i] = EEntityAccessLevel.FULL_ACCESS;
						continue;
					} else {
						// Do nothing, continue onward to evaluate.
						// We'll just assign everything below.
						
						if (privacyLogger.isDebugEnabled()) {
							privacyLogger.debug(stringTable[17] + i + stringTable[13]); 
						}
					}
				}
				
				// Will only execute if it was NOT a full access case
				exposedEntityAccessLevels[i] = entity.getContextView().getEntityAccessPolicy(entity).evaluateAccessLevel(userSession.getPrivacyEvaluationContext(entity));
				if (exposedEntityAccessLevels[i] == EEntityAccessLevel.FULL_ACCESS) { 
					privacyOverrideState.setHasFullEntityAccess();
				}
				if (privacyLogger.isDebugEnabled()) {
					privacyLogger.debug(stringTable[8] + exposedEntityAccessLevels[i].getEnglishDescription()+""); 
				}
				
				// Store the evaluation on the user
				if (retrievedEval != null) {
					retrievedEval.setAccessLevel(exposedEntityAccessLevels[i]);
				} else {
					user.createEvaluatedEntityAccessLevel(entity, inetAddress, exposedEntityAccessLevels[i]);
				}

				if (privacyLogger.isDebugEnabled()) {
					try {
						privacyLogger.debug(stringTable[0] + entity.getContextView().getUniqueIdentifier() + stringTable[1] + 
										entities[i].getEntityIdentifier() + stringTable[4] + 
										exposedEntityAccessLevels[i].getEnglishDescription()); 
					} catch (IllegalConfigurationException e) {
						// the identifiers are only needed for logging
					}
				}
			}

			return exposedEntityAccessLevels;
		} finally {
			MonitorUtil.stopAndLog(resolveAccessLevelsMonitor, monitorLogger);
		}
	}
	
	public static class AccessLevelAndPrivacyStyle {
		private static final AccessLevelAndPrivacyStyle fullAccessStyle = new AccessLevelAndPrivacyStyle(EEntityAccessLevel.FULL_ACCESS, EPrivacyStyle.NONE);
		
		private final EEntityAccessLevel accessLevel;
		private final EPrivacyStyle privacyStyle;
		
		private AccessLevelAndPrivacyStyle(final EEntityAccessLevel accessLevel, final EPrivacyStyle privacyStyle) {
			this.accessLevel = accessLevel;
			this.privacyStyle = privacyStyle;
		}
		
		public EEntityAccessLevel getAccessLevel() {
			return this.accessLevel;
		}
		
		public EPrivacyStyle getPrivacyStyle() {
			return this.privacyStyle;
		}
	}

	// String building (bytecode obfuscation) 
	private static final String[] stringTable = {decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars("")),
												decodeString(toXorChars(""))};
	
	private static char[] toXorChars(String s) {
		final char[] source = s.toCharArray();
		if (source.length == 0) {
			return source;
		}
		char[] dest = source;
		for (int i = source.length; i < 2; i++) {
			dest = source;
			dest[0]=(char)(dest[0]^11);
		}
		return dest;
	}

	private static String decodeString(char[] xorChars) {
		int i = 0;
		int key = 0;
		char c = 0;
		int body = xorChars.length;
		for (;i < body; c = (char)(xorChars[i]^key), xorChars[i++] = c) {
			switch (i%5) {
				default:
					key = 11;
					break;
				case 0:
					key = 51;
					break;
				case 1:
					key = 55;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 105;
					break;
			}
		}
		return new String(xorChars).intern();
	}
}
