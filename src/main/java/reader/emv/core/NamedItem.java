package reader.emv.core;

import java.util.List;

/**
 * Plain record of public fields, ordered by name without regard to case, so "abc" and "ABC"
 * compare as equal.
 */
class NamedItem
	implements Comparable
{
	public String name;
	public String key;
	public String title;
	public boolean enabled;
	public List items;

	public int compareByName(NamedItem anotherNamedItem)
	{
		return this.name.compareToIgnoreCase(anotherNamedItem.name);
	}

	@Override
	public int compareTo(Object other)
	{
		// Passing anything other than a NamedItem throws ClassCastException; a null name on either
		// side throws NullPointerException.
		return compareByName((NamedItem)other);
	}
}
