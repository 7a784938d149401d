package com.zalsavo.rules;

import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

class ERuleOperator$8 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		boolean stopEarly = AbstractRule.stopEarly;
		boolean result = a instanceof Date;
		if(!stopEarly) {
			if(result) {
				result = b instanceof Date;
				if(!stopEarly) {
					if(result) {
						return ((Date)a).before((Date)b);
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
					return ERuleOperator.IS_BEFORE.evaluate(DateUtils.truncate(new Date(), 5), ERuleOperator.getOffsetDate((Date)a, (Integer)b));
				}
			}

			result = false;
		}

		return result;
	}
}
