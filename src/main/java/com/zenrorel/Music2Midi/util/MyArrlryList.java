/*
 * String-array list with the same cursor reads as IntList; Next advances the shared index before
 * reading.
 */
package com.zenrorel.Music2Midi.util;

import java.util.ArrayList;

public class MyArrlryList extends ArrayList<String[]>
{
	String name;

	public MyArrlryList(String name)
	{
		this.name = name;
	}

	public String[] Next(MyInteger curIndex)
	{
		curIndex.index++;
		return get(curIndex.index);
	}

	public String[] getCurIndex(MyInteger curIndex)
	{
		return get(curIndex.index);
	}
}
