/*
 * Integer-array list read through a caller-owned MyInteger cursor or a plain index.
 */
package com.zenrorel.Music2Midi.util;

import java.util.ArrayList;

public class IntList extends ArrayList<Integer[]>
{

	String name;

	public IntList(String tempString)
	{
		name = tempString;
	}

	public IntList()
	{
	}

	/**
	 * Moves the cursor before reading, so -1 reads element 0.
	 */
	public Integer[] Next(MyInteger curIndex)
	{
		curIndex.index++;
		return get(curIndex.index);
	}

	public Integer[] getCurIndex(MyInteger curIndex)
	{
		return get(curIndex.index);
	}

	public Integer[] getCurIndex(int curIndex)
	{
		return get(curIndex);
	}

	/**
	 * Returns null when empty instead of throwing.
	 */
	public Integer[] getLast()
	{
		int last_index = size() - 1;
		if (last_index == -1)
		{
			return null;
		}
		else
		{
			return getCurIndex(last_index);
		}
	}
}
