package com.zalsavo.serialization.upgrade;

/**
 * Converts a 5.x import file to the 6.x format.
 */
public class C5xToC6x extends C6xConverter {
}
