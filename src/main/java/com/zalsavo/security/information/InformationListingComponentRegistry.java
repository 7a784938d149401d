package com.zalsavo.security.information;

import com.zalsavo.Delegator;

/**
 * Names the listing components: by their type and the unique id of their configuration.
 */
public final class InformationListingComponentRegistry {

	/**
	 * The types of listing components.
	 */
	public enum EInformationListingComponentType {

		SEARCH

	}

	private static final InformationListingComponentRegistry instance = new InformationListingComponentRegistry();

	private InformationListingComponentRegistry() {
	}

	public static InformationListingComponentRegistry getInstance() {
		return instance;
	}

	public InformationListingComponentId getInformationListingComponentId(InformationListingComponent component) {
		return new InformationListingComponentId(component.getComponentType().name(),
				String.valueOf(((Delegator) component).getDelegate().getUniqueId()));
	}

}
