/*
 * Keeps a HashMap from key to chain node alongside IterableMap, so contains, put and lookups go
 * through the hash instead of walking the chain. Insertion order and iteration still come from the
 * linked nodes.
 */
package collections;

import java.util.HashMap;
import java.util.Map;

public class IndexedMap<K, V> extends IterableMap<K, V> {
    /**
     * Holds the same keys as the chain; put and remove update both.
     */
    private final HashMap<K, Node<K, V>> index = new HashMap();

    public boolean contains(Object obj) {
        return this.index.containsKey(obj);
    }

    protected Node<K, V> findNode(Object k10) {
        return this.index.get(k10);
    }

    public V put(K k10, V v10) {
        Node<K, V> findNode = findNode(k10);
        if (findNode != null) {
            return findNode.value;
        }
        this.index.put(k10, addNode(k10, v10));
        return null;
    }

    public V remove(Object obj) {
        V v10 = (V) super.remove(obj);
        this.index.remove(obj);
        return v10;
    }

    public Map.Entry<K, V> getEntry(Object obj) {
        if (contains(obj)) {
            // Returns the entry added just before this key's entry, or null when the key is the
            // eldest.
            return this.index.get(obj).prev;
        }
        return null;
    }
}
