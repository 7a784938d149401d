package com.zalsavo.rules;

class ERuleOperator$5 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		return ERuleOperator.IS.evaluate(a, b) ^ !AbstractRule.stopEarly;
	}
}
