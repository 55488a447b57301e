/*
 * Immutable holder of two values, either of which may be null, with value equality. Two pairs are
 * equal when both components are equal, and hashCode agrees with equals.
 */
package util.pair;

public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Compares the exact class. Fields are then compared with equals, and a null field matches
        // only null.
        if (Pair.class != o.getClass()) return false;

        @SuppressWarnings("rawtypes")
        Pair other = (Pair) o;

        if (first == null) {
            if (other.first != null) return false;
        } else if (!first.equals(other.first)) return false;
        if (second == null) {
            if (other.second != null) return false;
        } else if (!second.equals(other.second)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }
}
