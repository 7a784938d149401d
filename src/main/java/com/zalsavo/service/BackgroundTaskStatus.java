/*
 * Reports one background task's token, status, progress, current action, elapsed time and error
 * message.
 */
package com.zalsavo.service;

public interface BackgroundTaskStatus
{
    String getToken();

    String getTaskDescription();

    TaskStatus getStatus();

    int getPercentageComplete();

    String getCurrentActionDescription();

    String getElapsedTime();

    String getErrorMessage();
}
