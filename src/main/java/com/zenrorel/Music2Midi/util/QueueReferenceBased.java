/*
 * First-in first-out queue on a circular singly linked list that keeps only the tail; the head is
 * the tail's next node, and a null tail means empty.
 */
package com.zenrorel.Music2Midi.util;

//环型链队列
public class QueueReferenceBased implements QueueInterface
{
	private Node lastNode;//链队列的队尾

	public QueueReferenceBased()
	{
		lastNode = null;
	}

	@Override
	public boolean isEmpty()
	{
		return (lastNode == null);
	}

	@Override
	public void dequeueAll()
	{
		lastNode = null;
	}

	@Override
	public void enqueue(Object newItem)
	{
		Node newNode = new Node(newItem);
		if (isEmpty())//只有一个结点时候则同时是队头与队尾
		{
			newNode.setNext(newNode);//用自身作为结点，形成连接
		}
		else
		{
			// The new node goes between tail and head, then becomes the tail: with A then B
			// queued, enqueuing C sets C.next = A and B.next = C.
			newNode.setNext(lastNode.getNext());//新结点的下一个是队尾结点的下一个
			lastNode.setNext(newNode);//队尾的下一结点是新结点
		}
		lastNode = newNode;//设置新的队尾为刚加入的新结点
	}

	@Override
	public Object dequeue() throws QueueException
	{
		if (isEmpty())
		{
			throw new QueueException("QueueException on dequeue:queue empty");
		}
		else
		{
			Node firstNode = lastNode.getNext();//先设置队头，为要去除的结点下一个
			// A single node points to itself, so removing it empties the queue.
			if (firstNode == lastNode)
			//只有一个结点情况，这时候对头与队尾相同
			{
				lastNode = null;
			}
			else
			//有多个结点情况
			{
				lastNode.setNext(firstNode.getNext());//队尾的下一个结点是原队头结点的下一个结点
			}
			return firstNode.getItem();//返回原来的队头对应的数据
		}
	}

	@Override
	public Object peek() throws QueueException
	{
		if (isEmpty())
		{
			throw new QueueException("QueueException on peek:queue empty");
		}
		else
		{
			Node firstNode = lastNode.getNext();
			return firstNode.getItem();
		}
	}

	public String toStringForDebugging()
	{
		if (lastNode != null)
		{
			String info = "front ";

			Node currentN = lastNode.getNext();
			// Walks from the head up to the tail and appends the tail last, giving for example
			// "front A B C end".
			while (currentN != lastNode)
			{

				info = info + currentN.getItem() + " ";
				currentN = currentN.getNext();
			}
			return info + currentN.getItem() + " end";
		}
		return "empty";
	}

}
