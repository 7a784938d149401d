/*
 * Orders EntityIdentifier objects with nulls placed either after or before every non-null value,
 * and otherwise uses the identifiers' own compareTo, which compares their beans; two shared
 * instances cover both null placements.
 */
package com.zalsavo.contextview;

import java.util.Comparator;

public class EntityIdentifierRankComparator implements Comparator<EntityIdentifier>
{
	private static final EntityIdentifierRankComparator nullsLastComparator = new EntityIdentifierRankComparator( true); 
	private static final EntityIdentifierRankComparator nullsFirstComparator = new EntityIdentifierRankComparator( false); 

	private boolean nullsLast = true;

	private EntityIdentifierRankComparator( boolean nullsLast)
	{
		this.nullsLast = nullsLast;
	}

	public static EntityIdentifierRankComparator getInstance()
	{
		return getInstance( true);
	}

	public static EntityIdentifierRankComparator getInstance( boolean nullsLast)
	{
		return nullsLast ? nullsLastComparator : nullsFirstComparator;
	}


	public int compare( EntityIdentifier o1, EntityIdentifier o2)
	{
		if ( o1 == null)
		{
			if ( o2 == null)
				return 0;
			else
				return nullsLast ? 1 : -1;
		}
		else
			if ( o2 == null)
				return nullsLast ? -1 : 1;

		return o1.compareTo( o2);
	}

	public static EntityIdentifier highest( EntityIdentifier o1, EntityIdentifier o2)
	{
		// Under the nulls-last order this returns o1 when it sorts before or equal to o2, so a
		// non-null argument beats null and ties go to o1.
		return nullsLastComparator.compare( o1, o2) <= 0 ? o1 : o2;
	}
}
