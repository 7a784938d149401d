package com.zalsavo.security.information;

import java.util.Map;

/**
 * Information a listing hands out to be handed back later: named values.
 */
public interface Information {

	Map getData();

}
