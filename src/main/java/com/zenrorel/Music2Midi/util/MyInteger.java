/*
 * Mutable int holder that the lists' Next methods advance in place.
 */
package com.zenrorel.Music2Midi.util;

public class MyInteger
{
	public int index;

	public MyInteger(int i)
	{
		index = i;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int temp)
	{
		index = temp;
	}
}
