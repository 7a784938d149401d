/*
 * Progress callbacks for a running background task: step, running and multiStep may throw
 * TaskCancelledException to stop it, while completed and failed report its end.
 */
package com.zalsavo.service;

import com.zalsavo.translation.TranslatableString;

public interface BackgroundTaskCallback
{
    void step(TranslatableString stepDescription) throws TaskCancelledException;

    void running(int percentageComplete) throws TaskCancelledException;

    void multiStep(TranslatableString currentStep, int maximumSteps) throws TaskCancelledException;

    void completed();

    void failed(Exception ex);
}
