/*
 * Maps stored operator codes to evaluators that compare a context value with a condition value;
 * evaluate delegates to the constant's evaluator. Several evaluators reuse others through their
 * constants: the negating and "on or" operators build on IS, IS_BEFORE, IS_AFTER and
 * STRING_CONTAINS, and date operators call themselves again when the condition is an Integer day
 * offset. Every evaluator reads AbstractRule.stopEarly; when it is true, each returns only whether
 * the context value has the type its operator checks first. The comments below trace it as false.
 */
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
	/**
	 * Codes are matched by getRuleOperator and do not follow declaration order;
	 * COLLECTION_CONTAINS and STRING_CONTAINS share the description "contains".
	 */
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
		// Linear scan; an unknown code such as 0 or 12 gives null.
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
		// Truncates to the start of the day, then adds days: 10 March 15:30 with 3 gives 13 March
		// 00:00, and with -1 gives 9 March 00:00. A null days value throws NullPointerException.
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
		boolean evaluate(Object contextValue, Object conditionValue);
	}

	private static class CollectionContainsEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			// A String condition is tested for membership in the context collection, so ["a","b"]
			// against "a" is true.
			boolean result = contextValue instanceof Collection;
			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof String;
					if(!stopEarly) {
						if(result) {
							return ((Collection)contextValue).contains(conditionValue);
						}

						result = contextValue instanceof Collection;
					}
				} else {
					result = contextValue instanceof Collection;
				}
			}

			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Collection;
					if(stopEarly) {
						return result;
					}

					if(result) {
						// A Collection condition needs every element in the context: ["a","b"]
						// against ["a"] is true, against ["a","c"] false, and an empty condition
						// is true. Any other pairing of types gives false.
						Iterator iter = ((Collection)conditionValue).iterator();

						do {
							if(!iter.hasNext()) {
								return true;
							}
						} while(((Collection)contextValue).contains(iter.next()));

						return false;
					}
				}

				result = false;
			}

			return result;
		}
	}

	private static class IsOnOrBeforeEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			// True when IS_BEFORE is true; otherwise the result of IS, so both must fail for
			// false.
			boolean result = ERuleOperator.IS_BEFORE.evaluate(contextValue, conditionValue);
			if(!stopEarly) {
				if(!result) {
					result = ERuleOperator.IS.evaluate(contextValue, conditionValue);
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
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			// Same shape as IS_ON_OR_BEFORE, with IS_AFTER in place of IS_BEFORE.
			boolean result = ERuleOperator.IS_AFTER.evaluate(contextValue, conditionValue);
			if(!stopEarly) {
				if(!result) {
					result = ERuleOperator.IS.evaluate(contextValue, conditionValue);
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
		public boolean evaluate(Object contextValue, Object conditionValue) {
			// XOR with true inverts STRING_CONTAINS, so "abc" against "x" gives true.
			return ERuleOperator.STRING_CONTAINS.evaluate(contextValue, conditionValue) ^ !AbstractRule.stopEarly;
		}
	}

	private static class IsEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = contextValue instanceof Date;
			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Date;
					if(!stopEarly) {
						if(result) {
							// Only the context date is truncated, so a Date condition matches only
							// when it is itself at midnight: context 10 March 15:30 equals
							// condition 10 March 00:00.
							return DateUtils.truncate((Date)contextValue, Calendar.DATE).equals(conditionValue);
						}

						result = contextValue instanceof Date;
					}
				} else {
					result = contextValue instanceof Date;
				}
			}

			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Integer;
					if(stopEarly) {
						return result;
					}

					if(result) {
						// An Integer is a day offset from the context date: IS recurses with
						// today's start and the context day plus the offset, so context 10 March
						// with 3 is true only on 13 March.
						return ERuleOperator.IS.evaluate(DateUtils.truncate(new Date(), Calendar.DATE), ERuleOperator.getOffsetDate((Date)contextValue, (Integer)conditionValue));
					}
				}

				// Any other pair falls back to equals; a null context value throws
				// NullPointerException here.
				result = contextValue.equals(conditionValue);
			}

			return result;
		}
	}

	private static class IsNotEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object contextValue, Object conditionValue) {
			return ERuleOperator.IS.evaluate(contextValue, conditionValue) ^ !AbstractRule.stopEarly;
		}
	}

	private static class GreaterThanEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = contextValue instanceof Double;
			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Double;
					if(stopEarly) {
						return result;
					}

					if(result) {
						double left = ((Double)contextValue).doubleValue();
						double right = ((Double)conditionValue).doubleValue();
						// The three-way result is folded to 1 only when left is greater: 3.0
						// against 2.0 is true, 2.0 against 2.0 false, and NaN on either side gives
						// false.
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
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = contextValue instanceof Double;
			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Double;
					if(stopEarly) {
						return result;
					}

					if(result) {
						double left = ((Double)contextValue).doubleValue();
						double right = ((Double)conditionValue).doubleValue();
						// Folded to 1 only when left is smaller, so 1.5 against 2.0 is true; pairs
						// that are not both Double give false.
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
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = contextValue instanceof Date;
			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Date;
					if(!stopEarly) {
						if(result) {
							// A plain instant comparison, so 10 March 09:00 is before 10 March
							// 10:00 on the same day.
							return ((Date)contextValue).before((Date)conditionValue);
						}

						result = contextValue instanceof Date;
					}
				} else {
					result = contextValue instanceof Date;
				}
			}

			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Integer;
					if(stopEarly) {
						return result;
					}

					if(result) {
						// With an Integer offset, true while today's start is before the context
						// day plus the offset: context 10 March with 3 is true on 12 March and
						// false from 13 March.
						return ERuleOperator.IS_BEFORE.evaluate(DateUtils.truncate(new Date(), Calendar.DATE), ERuleOperator.getOffsetDate((Date)contextValue, (Integer)conditionValue));
					}
				}

				result = false;
			}

			return result;
		}
	}

	private static class IsAfterEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = contextValue instanceof Date;
			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Date;
					if(!stopEarly) {
						if(result) {
							Calendar cal = Calendar.getInstance();
							// The cutoff is the last millisecond of the condition's day, so only a
							// later day counts: with condition 10 March 15:00 the cutoff is 10
							// March 23:59:59.999, so 11 March 00:00 is after it and 10 March 22:00
							// is not.
							cal.setTime(DateUtils.truncate((Date)conditionValue, Calendar.DATE));
							cal.add(Calendar.DAY_OF_YEAR, 1);
							cal.add(Calendar.MILLISECOND, -1);
							return ((Date)contextValue).after(cal.getTime());
						}

						result = contextValue instanceof Date;
					}
				} else {
					result = contextValue instanceof Date;
				}
			}

			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof Integer;
					if(stopEarly) {
						return result;
					}

					if(result) {
						// With an Integer offset, today's start must fall after the end of the
						// context day plus the offset: context 10 March with 3 is true from 14
						// March.
						return ERuleOperator.IS_AFTER.evaluate(DateUtils.truncate(new Date(), Calendar.DATE), ERuleOperator.getOffsetDate((Date)contextValue, (Integer)conditionValue));
					}
				}

				result = false;
			}

			return result;
		}
	}

	private static class StringContainsEvaluator implements OperatorEvaluator {
		public boolean evaluate(Object contextValue, Object conditionValue) {
			boolean stopEarly = AbstractRule.stopEarly;
			boolean result = contextValue instanceof String;
			if(!stopEarly) {
				if(result) {
					result = conditionValue instanceof String;
					if(stopEarly) {
						return result;
					}

					if(result) {
						// indexOf is -1 when absent and 0 when the match starts the text, so it is
						// folded to 1 or 0 before the test: "abc" against "a" gives 0, folded to
						// 1, true, and an empty condition always matches.
						int index = ((String)contextValue).indexOf((String)conditionValue);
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
