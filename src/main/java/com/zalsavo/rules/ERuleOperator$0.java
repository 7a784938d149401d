package com.zalsavo.rules;

import java.util.Collection;
import java.util.Iterator;

class ERuleOperator$0 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		boolean stopEarly = AbstractRule.stopEarly;
		boolean result = a instanceof Collection;
		if(!stopEarly) {
			if(result) {
				result = b instanceof String;
				if(!stopEarly) {
					if(result) {
						return ((Collection)a).contains(b);
					}

					result = a instanceof Collection;
				}
			} else {
				result = a instanceof Collection;
			}
		}

		if(!stopEarly) {
			if(result) {
				result = b instanceof Collection;
				if(stopEarly) {
					return result;
				}

				if(result) {
					Iterator iter = ((Collection)b).iterator();

					do {
						if(!iter.hasNext()) {
							return true;
						}
					} while(((Collection)a).contains(iter.next()));

					return false;
				}
			}

			result = false;
		}

		return result;
	}
}
