package com.zalsavo.rules;

class ERuleOperator$3 implements ERuleOperator.OperatorEvaluator {
	public boolean evaluate(Object a, Object b) {
		return ERuleOperator.STRING_CONTAINS.evaluate(a, b) ^ !AbstractRule.stopEarly;
	}
}
