package com.zalsavo.service.user;

/**
 * Why a user was logged out.
 */
public enum ELogoutAuditReason
{
    CCOW
}
