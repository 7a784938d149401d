package com.zalsavo.security.information;

/**
 * A component that lists information and hands it out as tokens.
 */
public interface InformationListingComponent {

	InformationListingComponentRegistry.EInformationListingComponentType getComponentType();

}
