package com.zalsavo.contextview;

import com.zalsavo.client.ClientSessionHelper;

public class CustomInformationAccessLevel extends InformationAccessLevel {

    private static final String assertMessage;

    // The message is stored masked and decoded when the class is loaded.
    static {
        final char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        assertMessage = new String(chars).intern();
    }

    public CustomInformationAccessLevel(final int hierarchyLevel, final String description) {
        super(hierarchyLevel, description, description);
        assert hierarchyLevel >= MINIMUM_CUSTOM_ACCESS_LEVEL_CODE : CustomInformationAccessLevel.assertMessage;
    }

    /**
     * Get the description for this level.  For custom levels the
     * descriptionKey is translated through the client session
     * configuration.
     *
     * @return The description for this access level.
     */
    @Override
    public String getDescription() {
        return ClientSessionHelper.translateConfiguration(this.descriptionKey);
    }
}
