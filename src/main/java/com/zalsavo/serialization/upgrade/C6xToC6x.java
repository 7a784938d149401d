package com.zalsavo.serialization.upgrade;

/**
 * Converts an earlier 6.x import file to the current 6.x format.
 */
public class C6xToC6x extends C6xConverter {
}
