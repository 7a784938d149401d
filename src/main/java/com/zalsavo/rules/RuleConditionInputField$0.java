package com.zalsavo.rules;

class RuleConditionInputField$0 {
}
