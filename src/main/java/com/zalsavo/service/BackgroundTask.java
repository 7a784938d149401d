package com.zalsavo.service;

import com.zalsavo.translation.TranslatableString;
import com.orchestral.common.utility.StringPair;

import java.io.Serializable;

public interface BackgroundTask extends Serializable
{
    // Executes the task - calling stepXXX callbacks to indicate progress, if applicable - returns true if completed without cancellation
    boolean run(BackgroundTaskCallback callback);
    TranslatableString getTaskDescription();
    StringPair[] getAuditParameters();
}
