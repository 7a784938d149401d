package com.zalsavo.application;

import com.zalsavo.persistence.application.DesktopApplicationBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Wraps a script data as bytes and associated script type information.
 * 
 */
public class Script {

	private final static String hashProvider;
	static {
		char[] ca = "".toCharArray();
		int i;
		int l;
		for (i = 0, l = ca.length; i < l; ++i)
			ca[i] = (char) (ca[i] ^ (i % 5 == 0 ? 36 : i % 5 == 1 ? 5
					: i % 5 == 2 ? 30 : i % 5 == 3 ? 4 : 17));
		hashProvider = new String(ca).intern();
	}

	private final static String hashAlgorithm;
	static {
		char[] ca = "".toCharArray();
		int i;
		int l;
		for (i = 0, l = ca.length; i < l; ++i)
			ca[i] = (char) (ca[i] ^ (i % 5 == 0 ? 36 : i % 5 == 1 ? 5
					: i % 5 == 2 ? 30 : i % 5 == 3 ? 4 : 17));
		hashAlgorithm = new String(ca).intern();
	}

	private final DesktopApplicationBean bean;

	private final EScriptType scriptType;
	
	/**
	 * Creates a Script from script data and type. The supplied script when set 
	 * on to the bean will have the message digest calculated and set.  
	 * 
	 * @param bean the application bean
	 * @param script a byte array with script data
	 * @param scriptType the scripting language of the script
	 */	
	Script(DesktopApplicationBean bean, byte[] script, EScriptType scriptType) {
		this.bean = bean;
		this.scriptType = scriptType; 
		bean.setScript(script);
		bean.setScriptType(scriptType.getCode());
		bean.setScriptHash(computeHash(script));
	}
	
	/**
	 * Creates a Script from an existing DesktopApplicationBean.
	 * 
	 * @param bean the application bean wrapped by this script
	 */		
	Script(DesktopApplicationBean bean) {
		this.bean = bean;
		scriptType = EScriptType.getEScriptType(bean.getScriptType());
	}
	
	public byte[] getData() {
		return bean.getScript();
	}

	public byte[] getHash() {
		return bean.getScriptHash();
	}
	
	public EScriptType getType() {
		return scriptType;
	}

	/**
	 * Generates a message digest from a byte array
	 * 
	 * @param script a byte array with which to generate the digest
	 * @return the digest of the script
	 */
	private static byte[] computeHash(byte[] script) {
		try {
			MessageDigest md = MessageDigest.getInstance(hashAlgorithm, hashProvider);
			return md.digest(script);
		} catch (NoSuchAlgorithmException e) {
			throw new ScriptHashCreationException(e);
		} catch (NoSuchProviderException e) {
			throw new ScriptHashCreationException(e);
		}
	}
}
