/*
 * Keeps key-value entries in a doubly linked chain in insertion order, and never replaces a value:
 * put on an existing key returns the stored value and changes nothing. Iterators walk forward,
 * backward, or from a snapshot start point, and each is registered in a weak map of removal
 * listeners. remove tells every live iterator about a node before unlinking it, so each can step
 * past it. Lookups in this class walk the chain, so findNode takes time linear in the size;
 * subclasses may override it.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Weak keys let iterators that are no longer referenced drop out without being unregistered.
     */
    private final WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap();
    /**
     * head and tail are null together exactly when the map is empty; addNode and remove keep that
     * true.
     */
    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * Counts linked nodes; put on an existing key leaves it unchanged.
     */
    private int size = 0;

    public static abstract class RemovalListener<K, V> {
        abstract void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Walks from start toward end. start is the node the next call returns, and it becomes null
     * once end has been returned, which ends iteration.
     */
    private static abstract class ChainIterator<K, V> extends RemovalListener<K, V> implements Iterator<Map.Entry<K, V>> {
        Node<K, V> end;
        Node<K, V> start;

        ChainIterator(Node<K, V> node, Node<K, V> node2) {
            this.end = node2;
            this.start = node;
        }

        /**
         * Returns null once start has reached end, so end is the last node returned. Example: with
         * head A and tail C, next gives A, B, C, and then hasNext is false.
         */
        private Node<K, V> advance() {
            if (this.start == this.end || this.end == null) {
                return null;
            }
            return successor(this.start);
        }

        public boolean hasNext() {
            return this.start != null;
        }

        abstract Node<K, V> predecessor(Node<K, V> node);

        abstract Node<K, V> successor(Node<K, V> node);

        /**
         * If the removed node is both ends, iteration ends; if it is end, end steps back one node;
         * if it is start, start steps forward. end is moved first so advance compares against the
         * new end. It runs before unlinking, so the removed node's links are still intact.
         */
        @Override
        public void onNodeRemoved(Node<K, V> node) {
            if (this.end == node && node == this.start) {
                this.start = null;
                this.end = null;
            }
            Node<K, V> node3 = this.end;
            if (node3 == node) {
                this.end = predecessor(node3);
            }
            if (this.start == node) {
                this.start = advance();
            }
        }

        public Map.Entry<K, V> next() {
            Node<K, V> node = this.start;
            this.start = advance();
            return node;
        }
    }

    /**
     * Starts before the head and follows next links from the node it returned last, so entries
     * added after it was created are still reached.
     */
    public class SnapshotIterator extends RemovalListener<K, V> implements Iterator<Map.Entry<K, V>> {
        private boolean atStart = true;
        private Node<K, V> current;

        SnapshotIterator() {
        }

        @Override
        void onNodeRemoved(Node<K, V> node) {
            Node<K, V> node2 = this.current;
            if (node == node2) {
                // When the current node is removed, current steps back to its predecessor, so the
                // next call follows that node's next link to the removed node's successor. With no
                // predecessor, the iterator returns to its start state and reads head again.
                this.atStart = (Node<K, V>) (this.current = node2.prev) == null;
            }
        }

        public boolean hasNext() {
            if (this.atStart) {
                return IterableMap.this.head != null;
            }
            Node<K, V> node = this.current;
            return node != null && node.next != null;
        }

        public Map.Entry<K, V> next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = IterableMap.this.head;
            } else {
                this.current = (Node<K, V>) (this.current != null ? this.current.next : null);
            }
            return this.current;
        }
    }

    static class AscendingIterator<K, V> extends ChainIterator<K, V> {
        AscendingIterator(Node<K, V> node, Node<K, V> node2) {
            super(node, node2);
        }

        @Override
        Node<K, V> predecessor(Node<K, V> node) {
            return node.prev;
        }

        @Override
        Node<K, V> successor(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * setValue throws, so a value is fixed once added. equals and hashCode call methods on key and
     * value, so a null key or value makes them throw NullPointerException.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        Node<K, V> next;
        Node<K, V> prev;
        final V value;

        Node(K k10, V v10) {
            this.key = k10;
            this.value = v10;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node node = (Node)obj;
            return this.key.equals(node.key) && this.value.equals(node.value);
        }

        public K getKey() {
            return this.key;
        }

        public V getValue() {
            return this.value;
        }

        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        public V setValue(V v10) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Walks from tail to head by swapping link roles: successor follows prev and predecessor
     * follows next.
     */
    private static class DescendingIterator<K, V> extends ChainIterator<K, V> {
        DescendingIterator(Node<K, V> node, Node<K, V> node2) {
            super(node, node2);
        }

        @Override
        Node<K, V> predecessor(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> successor(Node<K, V> node) {
            return node.prev;
        }
    }

    public Map.Entry<K, V> eldest() {
        return this.head;
    }

    protected Node<K, V> findNode(Object k10) {
        for (Node<K, V> node = this.head; node != null; node = node.next) {
            if (node.key.equals(k10)) {
                return node;
            }
        }
        return null;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Starts at tail and stops after head.
        DescendingIterator descendingIterator = new DescendingIterator(this.tail, this.head);
        this.listeners.put(descendingIterator, Boolean.FALSE);
        return descendingIterator;
    }

    public SnapshotIterator snapshotIterator() {
        SnapshotIterator snapshotIterator = new SnapshotIterator();
        this.listeners.put(snapshotIterator, Boolean.FALSE);
        return snapshotIterator;
    }

    /**
     * Maps are equal when their sizes match and their entries match pairwise in iteration order;
     * the same entries in a different order make them unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableMap)) {
            return false;
        }
        IterableMap iterableMap = (IterableMap) obj;
        if (size() != iterableMap.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> it = iterator();
        Iterator it2 = iterableMap.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry<K, V> next = it.next();
            Object next2 = it2.next();
            if ((next == null && next2 != null) || (next != null && !next.equals(next2))) {
                return false;
            }
        }
        if (it.hasNext() || it2.hasNext()) {
            return false;
        }
        return true;
    }

    public Map.Entry<K, V> newest() {
        return this.tail;
    }

    /**
     * Appends at tail and returns the new node so IndexedMap can index it.
     */
    Node<K, V> addNode(K k10, V v10) {
        Node<K, V> node = new Node<>(k10, v10);
        this.size++;
        Node<K, V> node2 = this.tail;
        if (node2 == null) {
            this.head = node;
            this.tail = node;
            return node;
        }
        node2.next = node;
        node.prev = node2;
        this.tail = node;
        return node;
    }

    /**
     * For an existing key the stored value is returned and the new one is dropped; a new key is
     * appended and null is returned.
     */
    public V put(K k10, V v10) {
        Node<K, V> findNode = findNode(k10);
        if (findNode != null) {
            return findNode.value;
        }
        addNode(k10, v10);
        return null;
    }

    /**
     * A sum of entry hashes, so maps with the same entries hash alike whatever their order.
     */
    public int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int i10 = 0;
        while (it.hasNext()) {
            i10 += it.next().hashCode();
        }
        return i10;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail);
        this.listeners.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    public V remove(Object obj) {
        Node<K, V> findNode = findNode(obj);
        if (findNode == null) {
            return null;
        }
        // Each registered iterator is told before unlinking, while the node's prev and next links
        // still point into the chain.
        this.size--;
        if (!this.listeners.isEmpty()) {
            Iterator<RemovalListener<K, V>> it = this.listeners.keySet().iterator();
            while (it.hasNext()) {
                it.next().onNodeRemoved(findNode);
            }
        }
        Node<K, V> node = findNode.prev;
        if (node != null) {
            node.next = findNode.next;
        } else {
            this.head = findNode.next;
        }
        Node<K, V> node2 = findNode.next;
        if (node2 != null) {
            node2.prev = node;
        } else {
            this.tail = node;
        }
        // Clears the removed node's links so it no longer points into the chain.
        findNode.next = null;
        findNode.prev = null;
        return findNode.value;
    }

    public int size() {
        return this.size;
    }

    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            sb2.append(it.next().toString());
            if (it.hasNext()) {
                sb2.append(", ");
            }
        }
        sb2.append("]");
        return sb2.toString();
    }
}
