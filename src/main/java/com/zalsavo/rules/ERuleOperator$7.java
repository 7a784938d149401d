package com.zalsavo.rules;

class ERuleOperator$7 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		boolean stopEarly = AbstractRule.stopEarly;
		boolean result = a instanceof Double;
		if(!stopEarly) {
			if(result) {
				result = b instanceof Double;
				if(stopEarly) {
					return result;
				}

				if(result) {
					double left = ((Double)a).doubleValue();
					double right = ((Double)b).doubleValue();
					int comparison = left < right ? -1 : left == right ? 0 : 1;
					if(!stopEarly) {
						comparison = comparison < 0 ? 1 : 0;
					}

					return comparison != 0;
				}
			}

			result = false;
		}

		return result;
	}
}
