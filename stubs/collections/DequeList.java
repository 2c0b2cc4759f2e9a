// Stands in for a Kotlin-style array deque: an ArrayList that also gives its last element.
package collections;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class DequeList<E> extends ArrayList<E> {

    public E last() {
        if (isEmpty()) {
            throw new NoSuchElementException("The list is empty.");
        }
        return get(size() - 1);
    }
}
