package com.zalsavo.service;

/**
 * The status of a background task; no line names a status.
 */
public enum TaskStatus
{
}
