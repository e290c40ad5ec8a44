/*
 * Unchecked exception thrown by dequeue or peek on an empty queue.
 */
package com.zenrorel.Music2Midi.util;

public class QueueException extends RuntimeException
{
	private static final long serialVersionUID = 2006L;

	public QueueException(String message)
	{
		super(message);
	}
}
