/*
 * Keeps head, tail and a count over List nodes, leaving link surgery to List's chain and unlink
 * methods and then fixing its own ends.
 */
package raltavik.lang;

public final class SimpleList {
	
	private List head = null;
	private List tail = null;
	private int count = 0;
	
	public SimpleList(){
		super();
	}
	
	public int length(){
		return this.count;
	}		
	
	public List getHead(){
		return this.head;
	}
	
	public List getTail(){
		return this.tail;
	}
	
	/**
	 * element should be unlinked; on an empty list it becomes both head and tail.
	 */
	public void addHead(List element) {
		if (this.head != null)  {
			this.head.ChainBeforeMe(element);
			this.head = element;
		} else {
			this.head = element;
			this.tail = element;
		}
		this.count++;
	}
	
	public void addTail(List element ){
		if (this.tail != null)  {
			this.tail.ChainAfterMe(element);
			this.tail = element;
		} else {
			this.tail = element;
			this.head = element;
		}
		this.count++;
	}
	
	/**
	 * Returns the removed node already unlinked, or null when empty; removing the only node clears
	 * tail too.
	 */
	public List removeHead(){		
		List head = this.head;
		if (this.head != null){
			List next = this.head.next;
			this.head.RemoveMe();
			this.head = next;
			if (next == null)
				this.tail = null;
			this.count--;
		}
		return head;
	}
	
	public List removeTail(){
		List tail = this.tail;
		if (this.tail != null){
			List prev = this.tail.prev;
			this.tail.RemoveMe();
			this.tail = prev;
			if (prev == null)
				this.head = null;
			this.count--;
		}
		return tail;
	}
	
	/**
	 * Walks from head comparing by identity, so a node not in this list is left alone and count is
	 * unchanged.
	 */
	public void remove(List element){
		List aux = this.head;
		while( aux != null && aux != element )
			aux = aux.next;
		
		if( aux == element ){
			// Ends are moved before RemoveMe clears the element's links.
			if( element == this.head )
				this.head = element.next;
			if( element == this.tail )
				this.tail = element.prev;
			element.RemoveMe();			
			this.count--;
		}
	}
	
}
