/*
 * Runs background tasks under the string token that addTask returns, which getTask and cancelTask
 * take to find or cancel that task.
 */
package com.zalsavo.service;

import java.util.Collection;

public interface BackgroundTaskService
{
    String addTask(BackgroundTask task);

    BackgroundTaskStatus getTask(String taskToken);

    Collection<BackgroundTaskStatus> getTasks();

    Collection<BackgroundTaskStatus> getRecentlyEndedTasks();

    boolean cancelTask(String taskToken);

    void shutDown();
}
