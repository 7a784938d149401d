package com.zalsavo.rules;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.lang.time.DateUtils;

/**
 * The operators of rule conditions: each compares the value in the context (first) with the
 * value of the condition (second). The evaluators are the nested classes below.
 */
public enum ERuleOperator {
	COLLECTION_CONTAINS(1, "contains", new CollectionContainsEvaluator()),
	IS_ON_OR_BEFORE(2, "is on or before", new IsOnOrBeforeEvaluator()),
	IS_ON_OR_AFTER(3, "is on or after", new IsOnOrAfterEvaluator()),
	STRING_NOT_CONTAINS(4, "does not contain", new StringNotContainsEvaluator()),
	IS(5, "is", new IsEvaluator()),
	IS_NOT(6, "is not", new IsNotEvaluator()),
	GREATER_THAN(7, "is greater than", new GreaterThanEvaluator()),
	LESS_THAN(8, "is less than", new LessThanEvaluator()),
	IS_BEFORE(9, "is before", new IsBeforeEvaluator()),
	IS_AFTER(10, "is after", new IsAfterEvaluator()),
	STRING_CONTAINS(11, "contains", new StringContainsEvaluator());

	private final int code;
	private final String englishDescription;
	private final OperatorEvaluator evaluator;

	private ERuleOperator(int code, String englishDescription, OperatorEvaluator evaluator) {
		this.code = code;
		this.englishDescription = englishDescription;
		this.evaluator = evaluator;
	}

	/**
	 * The operator of a stored code, or null.
	 */
	public static ERuleOperator getRuleOperator(int code) {
		for(ERuleOperator operator : values()) {
			if(operator.code == code) {
				return operator;
			}
		}
		return null;
	}

	/**
	 * The day a number of days after the given date's day (before it when negative).
	 */
	public static Date getOffsetDate(Date date, Integer days) {
		return DateUtils.addDays(DateUtils.truncate(date, Calendar.DATE), days.intValue());
	}

	public int getCode() {
		return code;
	}

	public String getEnglishDescription() {
		return englishDescription;
	}

	public boolean evaluate(Object contextValue, Object conditionValue) {
		return evaluator.evaluate(contextValue, conditionValue);
	}

	/**
	 * Compares a context value with a condition value.
	 */
	interface OperatorEvaluator {
		boolean evaluate(Object a, Object b);
	}

	private static class CollectionContainsEvaluator implements OperatorEvaluator {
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

	private static class IsOnOrBeforeEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object a, Object b) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = ERuleOperator.IS_BEFORE.evaluate(a, b);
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

	private static class IsOnOrAfterEvaluator implements OperatorEvaluator {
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

	private static class StringNotContainsEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object a, Object b) {
			return ERuleOperator.STRING_CONTAINS.evaluate(a, b) ^ !AbstractRule.stopEarly;
		}
	}

	private static class IsEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object a, Object b) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = a instanceof Date;
			if(!stopEarly) {
				if(result) {
					result = b instanceof Date;
					if(!stopEarly) {
						if(result) {
							return DateUtils.truncate((Date)a, Calendar.DATE).equals(b);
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
						return ERuleOperator.IS.evaluate(DateUtils.truncate(new Date(), Calendar.DATE), ERuleOperator.getOffsetDate((Date)a, (Integer)b));
					}
				}

				result = a.equals(b);
			}

			return result;
		}
	}

	private static class IsNotEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object a, Object b) {
			return ERuleOperator.IS.evaluate(a, b) ^ !AbstractRule.stopEarly;
		}
	}

	private static class GreaterThanEvaluator implements OperatorEvaluator {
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
						int comparison = left > right ? 1 : left == right ? 0 : -1;
						if(!stopEarly) {
							comparison = comparison > 0 ? 1 : 0;
						}

						return comparison != 0;
					}
				}

				result = false;
			}

			return result;
		}
	}

	private static class LessThanEvaluator implements OperatorEvaluator {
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

	private static class IsBeforeEvaluator implements OperatorEvaluator {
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
						return ERuleOperator.IS_BEFORE.evaluate(DateUtils.truncate(new Date(), Calendar.DATE), ERuleOperator.getOffsetDate((Date)a, (Integer)b));
					}
				}

				result = false;
			}

			return result;
		}
	}

	private static class IsAfterEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object a, Object b) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = a instanceof Date;
			if(!stopEarly) {
				if(result) {
					result = b instanceof Date;
					if(!stopEarly) {
						if(result) {
							Calendar cal = Calendar.getInstance();
							cal.setTime(DateUtils.truncate((Date)b, Calendar.DATE));
							cal.add(Calendar.DAY_OF_YEAR, 1);
							cal.add(Calendar.MILLISECOND, -1);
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
						return ERuleOperator.IS_AFTER.evaluate(DateUtils.truncate(new Date(), Calendar.DATE), ERuleOperator.getOffsetDate((Date)a, (Integer)b));
					}
				}

				result = false;
			}

			return result;
		}
	}

	private static class StringContainsEvaluator implements OperatorEvaluator {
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

}
