package com.zalsavo.user;

import com.zalsavo.contextor.Context;
import com.zalsavo.contextview.Entity;
import com.zalsavo.util.Pair;

import java.util.Date;
import java.util.List;

/**
 * An entity a user accessed, as a list shows it.
 */
public interface Entry {

	Entity getEntity();

	Date getDateLastAccessed();

	List<Pair<String, String>> getColumnValues(Context context);

}
