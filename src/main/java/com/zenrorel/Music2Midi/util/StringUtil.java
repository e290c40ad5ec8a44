/*
 * Turns comma-separated text records into Integer arrays.
 */
package com.zenrorel.Music2Midi.util;

public class StringUtil
{

	public String[] Str2Arr(String string)
	{
		String[] result = string.split(",");
		return result;
	}

	public Integer Str2int(String string)
	{
		// Parses as a float and truncates toward zero: "3.9" gives 3 and "-2.5" gives -2.
		float ff = Float.valueOf(string);
		Integer result = (int) ff;
		return result;
	}

	public Integer[] StrArr2intArr(String[] string_arr)
	{
		int len = string_arr.length;
		Integer res[] = new Integer[len];
		// Records starting "33" or "34" keep only the second character of field 5, which changes
		// the caller's array.
		if (string_arr[0].equals("33"))
		{// 特殊处理
			char c = string_arr[5].charAt(1);
			string_arr[5] = String.valueOf(c);
		}
		if (string_arr[0].equals("34"))
		{// 特殊处理
			char c = string_arr[5].charAt(1);
			string_arr[5] = String.valueOf(c);
		}
		for (int i = 0; i < len; i++)
		{
			try
			{
				res[i] = Str2int(string_arr[i]);
			}
			catch (NumberFormatException E)
			{
				System.out.println(string_arr[0] + " " + string_arr[1] + " " + string_arr[2] + " " + string_arr[3]);
				E.printStackTrace();
			}
		}
		return res;
	}

	public static String extractStr(String str)
	{
		// Drops the first character and the last two: "[abc];" gives "abc".
		return str.substring(1, str.length() - 2);
	}
}
