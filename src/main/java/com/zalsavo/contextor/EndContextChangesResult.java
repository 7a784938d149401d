/*
 * Offers a fixed set of four shared results, one for each enum type. The constructor is private,
 * so the static getters are the only source, and two results of the same type are the same object.
 */
package com.zalsavo.contextor;

/**
 * The outcome of proposing a context change.
 */
public class EndContextChangesResult
{
    public enum EndContextChangesResultType
    {
        ACCEPT, USER_OVERRIDE_REQUIRED, PRIVACY_ALLOW_WITH_OVERRIDE, PRIVACY_DENY
    }

    /**
     * Each instance is created once, when the class loads.
     */
    private static final EndContextChangesResult accept = new EndContextChangesResult(EndContextChangesResultType.ACCEPT);
    private static final EndContextChangesResult userOverrideRequired = new EndContextChangesResult(
            EndContextChangesResultType.USER_OVERRIDE_REQUIRED);
    private static final EndContextChangesResult privacyAllowWithOverride = new EndContextChangesResult(
            EndContextChangesResultType.PRIVACY_ALLOW_WITH_OVERRIDE);
    private static final EndContextChangesResult privacyDeny = new EndContextChangesResult(
            EndContextChangesResultType.PRIVACY_DENY);

    private final EndContextChangesResultType type;

    private EndContextChangesResult(EndContextChangesResultType type)
    {
        this.type = type;
    }

    public EndContextChangesResultType getEndContextChangesResultType()
    {
        return type;
    }

    public static EndContextChangesResult getAccept()
    {
        return accept;
    }

    public static EndContextChangesResult getUserOverrideRequired()
    {
        return userOverrideRequired;
    }

    public static EndContextChangesResult getPrivacyAllowWithOverride()
    {
        return privacyAllowWithOverride;
    }

    public static EndContextChangesResult getPrivacyDeny()
    {
        return privacyDeny;
    }
}
