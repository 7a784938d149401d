package com.zalsavo.rules;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

class ERuleOperator$9 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		boolean stopEarly = AbstractRule.stopEarly;
		boolean result = a instanceof Date;
		if(!stopEarly) {
			if(result) {
				result = b instanceof Date;
				if(!stopEarly) {
					if(result) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(DateUtils.truncate((Date)b, 5));
						cal.add(6, 1);
						cal.add(14, -1);
						return ((Date)a).after(cal.getTime());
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
					return ERuleOperator.IS_AFTER.evaluate(DateUtils.truncate(new Date(), 5), ERuleOperator.getOffsetDate((Date)a, (Integer)b));
				}
			}

			result = false;
		}

		return result;
	}
}
