/*
 * Value type for a name, created only through of(), which throws NullPointerException on a null
 * name. Equality and hashing use only the name, and toString wraps the name in quotes.
 */
package app.messaging;

public final class Encoding {
    private final String name;

    private Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    public String getName() {
        return this.name;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Encoding)) {
            return false;
        } else {
            Encoding that = (Encoding)o;
            return this.name.equals(that.name);
        }
    }

    public int hashCode() {
        // Gives 1000003 XOR the name's hash, so equal names always produce equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.name.hashCode();
        return h$;
    }

    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
