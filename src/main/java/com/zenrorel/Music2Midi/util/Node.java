package com.zenrorel.Music2Midi.util;

//链队列的结点
class Node
{
	private Object item;
	private Node next;

	public Node(Object newItem)
	{
		item = newItem;
		next = null;
	}

	public void setNext(Node nextNode)
	{
		next = nextNode;
	}

	public Node getNext()
	{
		return next;
	}

	public Object getItem()
	{
		return item;
	}
}
