package com.zalsavo.service.user;

import com.orchestral.security.concerto4.EncryptionScheme;

/**
 * Hands out the encryption scheme with which a session seals information only it may open.
 */
public interface SecureInformationContext
{
    EncryptionScheme getEncryptionScheme();
}
