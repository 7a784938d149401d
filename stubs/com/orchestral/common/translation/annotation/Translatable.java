// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.translation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a field that holds a text to translate.
 */
@Target(ElementType.FIELD)
public @interface Translatable {
}
