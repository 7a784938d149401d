package com.zalsavo.rules;

class ERuleOperator$2 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		boolean stopEarly = AbstractRule.stopEarly;
		boolean result = ERuleOperator.IS_AFTER.evaluate(a, b);
		if(!stopEarly) {
			if(!result) {
				result = ERuleOperator.IS.evaluate(a, b);
				if(stopEarly) {
					return result;
				}

				if(!result) {
					return false;
				}
			}

			result = !stopEarly;
		}

		return result;
	}
}
