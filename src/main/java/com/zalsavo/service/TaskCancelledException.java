/*
 * Checked exception that the progress methods of BackgroundTaskCallback declare to signal a
 * cancelled task.
 */
package com.zalsavo.service;

public class TaskCancelledException extends Exception
{
    private static final long serialVersionUID = 1L;
}
