/*
 * Checks the configuration and returns the problems found as a list of warnings.
 */
package com.zalsavo.service;

import com.zalsavo.configuration.validation.Warning;

import java.util.List;

public interface ConfigurationValidationService
{
    List<Warning> validateConfiguration();
}
