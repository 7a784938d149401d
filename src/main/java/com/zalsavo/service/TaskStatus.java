package com.zalsavo.service;

/**
 * The status of a background task: running until it completes, is cancelled or fails.
 */
public enum TaskStatus
{
    RUNNING,
    COMPLETED,
    CANCELLED,
    FAILED
}
