/*
 * A named desktop application with an enabled flag, a script held as bytes, a hash of that script
 * and the script's type. The setters keep the arrays passed in, not copies, so a caller that
 * changes such an array afterwards also changes the stored value.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.DesktopApplicationBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class DesktopApplicationImpl extends BaseImpl implements DesktopApplicationBean, BaseImpl.Named {

	private String name;
	private Boolean enabled;
	private byte[] script;
	private byte[] scriptHash;
	private String scriptType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Enabled is a Boolean, so it may be null as well as true or false.
	 */
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public byte[] getScript() {
		return script;
	}

	public void setScript(byte[] script) {
		this.script = script;
	}

	public byte[] getScriptHash() {
		return scriptHash;
	}

	public void setScriptHash(byte[] scriptHash) {
		this.scriptHash = scriptHash;
	}

	public String getScriptType() {
		return scriptType;
	}

	public void setScriptType(String scriptType) {
		this.scriptType = scriptType;
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((DesktopApplicationImpl) object).getName());
	}

}
