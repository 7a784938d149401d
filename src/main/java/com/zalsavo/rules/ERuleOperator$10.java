package com.zalsavo.rules;

class ERuleOperator$10 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		boolean stopEarly = AbstractRule.stopEarly;
		boolean result = a instanceof String;
		if(!stopEarly) {
			if(result) {
				result = b instanceof String;
				if(stopEarly) {
					return result;
				}

				if(result) {
					int index = ((String)a).indexOf((String)b);
					if(!stopEarly) {
						index = index != -1 ? 1 : 0;
					}

					return index != 0;
				}
			}

			result = false;
		}

		return result;
	}
}
