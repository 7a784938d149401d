package com.zalsavo.contextview;

import com.zalsavo.EPrivacyStyle;
import com.zalsavo.client.ClientSession;
import com.zalsavo.client.InformationPrivacyState;

import java.util.Set;

/**
 * An object used to select the level of privacy associated with a given set of security markings.
 * <p>
 * The access level is obtained from the logged in user's information privacy state, and the
 * resulting privacy style is recorded for use in the user interface.
 * </p>
 */
public class InformationPrivacySelector
{
    //***** Instance variables

    private final InformationPrivacyState privacyState;
    private static final String errorMessage = "".intern();
    private EPrivacyStyle privacyStyle;
    private boolean filtered = false;
    private boolean canDisplay = false;
    private boolean canListMore = false;

    /**
     * Create a new information privacy selector.
     * @param session  The client session from which to obtain the logged in user's session
     *                 (for which the privacy should be obtained).
     */
    public InformationPrivacySelector(ClientSession session)
    {
        this.privacyState = session.getLoggedInUserSession().getInformationPrivacyState();
    }

    private InformationAccessLevel resolveAccessLevel(Set securityMarkings)
    {
        if (!securityMarkings.isEmpty())
        {
            InformationAccessLevel informationAccessLevel =
                privacyState.getInformationAccessLevel(securityMarkings);

            privacyStyle = EPrivacyStyle.getEPrivacyStyle(informationAccessLevel, privacyState.getPrivacyOverrideState(),
                                                          securityMarkings);
            return informationAccessLevel;
        }
        else
        {
            throw new PrivacyException(errorMessage);
        }
    }

    /**
     * Determines if the given entity/entity's is acceptable for listing purposes.
     * @param securityMarkings   The string markings of the entities in question.
     * @return  true if and only if the given entity's is not prohibited from being listed.
     */
    public boolean acceptsInformationForListing(Set securityMarkings)
    {
        InformationAccessLevel accessLevel = resolveAccessLevel(securityMarkings);

        canListMore = canListMore || (accessLevel == StandardInformationAccessLevel.LIST_MORE);
        boolean locked = StandardInformationAccessLevel.LOCKED.hasEnoughPermission(accessLevel);
        filtered = filtered || !locked;
        return locked;
    }

    /**
     * Determines if the given entity is acceptable for being displayed.
     * @param securityMarkings   The security markings of the entity.
     * @return  true if and only if the given entity is not prohibited from being displayed to the user.
     */
    public boolean acceptsInformationForDisplay(Set securityMarkings)
    {
        InformationAccessLevel accessLevel = resolveAccessLevel(securityMarkings);
        canDisplay = (accessLevel == StandardInformationAccessLevel.PRIVACY_SEALED);
        return StandardInformationAccessLevel.FULL_ACCESS.hasEnoughPermission(accessLevel);
    }


    /**
     * Gets the resulting privacy style as a result of the selection for listing/display.
     * @return  the privacy style to use in the user interface.
     */
    public EPrivacyStyle getEPrivacyStyle()
    {
        return privacyStyle;
    }

    /**
     * Determine if any information was filtered by a call to acceptsInformationForListing.
     * @return  true if any of the markings supplied for listing did not have enough permission.
     * @see #acceptsInformationForListing(java.util.Set)
     */
    public boolean informationFiltered()
    {
        return filtered;
    }

    /**
     * Determine if any information supplied to acceptsInformationForListing allowed listing more.
     * @return  true if any of the markings supplied for listing had the list-more access level.
     * @see #acceptsInformationForListing(java.util.Set)
     */
    public boolean canListMoreInformation()
    {
        return canListMore;
    }

    /**
     * Determine if the information supplied in the last call to acceptsInformationForDisplay was privacy sealed.
     * @return  true if the last access level resolved for display was the privacy sealed level.
     * @see #acceptsInformationForDisplay(java.util.Set)
     */
    public boolean canDisplayInformation()
    {
        return canDisplay;
    }

}
