package com.zalsavo.rules;

import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

class ERuleOperator$4 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		boolean stopEarly = AbstractRule.stopEarly;
		boolean result = a instanceof Date;
		if(!stopEarly) {
			if(result) {
				result = b instanceof Date;
				if(!stopEarly) {
					if(result) {
						return DateUtils.truncate((Date)a, 5).equals(b);
					}

					result = a instanceof Date;
				}
			} else {
				result = a instanceof Date;
			}
		}

		if(!stopEarly) {
			if(result) {
				result = b instanceof Integer;
				if(stopEarly) {
					return result;
				}

				if(result) {
					return ERuleOperator.IS.evaluate(DateUtils.truncate(new Date(), 5), ERuleOperator.getOffsetDate((Date)a, (Integer)b));
				}
			}

			result = a.equals(b);
		}

		return result;
	}
}
