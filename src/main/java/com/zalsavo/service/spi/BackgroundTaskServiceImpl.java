package com.zalsavo.service.spi;

/**
 * Holds the flag that the services read.
 */
public class BackgroundTaskServiceImpl
{
    public static boolean controlFlag;
}
