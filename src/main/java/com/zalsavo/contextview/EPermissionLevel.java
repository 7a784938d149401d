package com.zalsavo.contextview;

/**
 * The level of a {@link Permission}.
 */
public enum EPermissionLevel {
}
