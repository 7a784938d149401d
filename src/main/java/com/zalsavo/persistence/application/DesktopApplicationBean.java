/*
 * Persistent, sortable desktop application with an enabled flag and a script held as raw bytes,
 * together with its hash and type.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface DesktopApplicationBean extends BaseBean, Comparable {

	String getName();

	Boolean getEnabled();

	byte[] getScript();

	void setScript(byte[] script);

	byte[] getScriptHash();

	void setScriptHash(byte[] scriptHash);

	String getScriptType();

	void setScriptType(String scriptType);

}
