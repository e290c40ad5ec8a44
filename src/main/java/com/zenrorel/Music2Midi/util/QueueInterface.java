package com.zenrorel.Music2Midi.util;

/**
 * FIFO queue; dequeue and peek throw QueueException on an empty queue instead of returning null.
 */
public interface QueueInterface
{
	/** 入队列方法.
	 * @param newItem 要入的项
	 * @throws QueueException 如果入队列操作失败的话 */
	void enqueue(Object newItem) throws QueueException;

	/** 从队列中移除项
	 * @return 出队的项
	 * @throws QueueException 如果队列空的话 */
	Object dequeue() throws QueueException;

	/** 检查队列是否空
	 * @return 如果队列空的话返回true，否则返回false */
	boolean isEmpty();

	/** 把队列还原为空 */
	void dequeueAll();

	/** 得到队列第一个项 */
	Object peek() throws QueueException;

}
