/*
 * Converts between org.json arrays and Java lists of ints or strings. Every method returns null
 * for null input. Lists built from JSON are unmodifiable, and arrays built from lists are new
 * JSONArray objects.
 */
package app.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArrays {
    public static final JsonArrays INSTANCE = new JsonArrays();

    private JsonArrays() {

    }

    /**
     * Strict: the first element not stored as an Integer aborts with JSONException. For example,
     * [1, "2"] fails at index 1, and values held as Long or Double are rejected too.
     */
    public static final List toIntList(JSONArray $this$toIntList) throws JSONException {
        if ($this$toIntList == null) return null;
        final List result = new ArrayList<>();
        for (int i = 0, size = $this$toIntList.length(); i < size; i += 1) {
            if (!($this$toIntList.opt(i) instanceof Integer)) {
                throw new JSONException("type is not integer");
            }
            result.add($this$toIntList.optInt(i));
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Entries for which optString gives null are skipped rather than failing the conversion.
     */
    public static final List toStringList(JSONArray $this$toStringList) {
        if ($this$toStringList == null) return null;
        final List result = new ArrayList<>();
        for (int i = 0, size = $this$toStringList.length(); i < size; i += 1) {
            String value = $this$toStringList.optString(i, null);
            if(value != null) {
                result.add(value);
            }
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * The cast lets a non-Number element fail with ClassCastException while iterating; values are
     * truncated by intValue, so 2.9 becomes 2.
     */
    public static final JSONArray toJsonIntArray(List $this$toJsonIntArray) {
        if ($this$toJsonIntArray == null) return null;
        final JSONArray array = new JSONArray();
        for (Number i : (List<Number>) $this$toJsonIntArray) {
            array.put(i.intValue());
        }
        return array;
    }

    /**
     * Drops null and empty strings, keeping order: ["a", "", null, "b"] becomes ["a", "b"]; a
     * non-String element throws ClassCastException at the cast.
     */
    public static final JSONArray toJsonNonEmptyStrings(List $this$toJsonNonEmptyStrings) {
        if ($this$toJsonNonEmptyStrings == null) return null;
        final JSONArray array = new JSONArray();
        final List nonEmpty = new ArrayList<>();
        for (Object item : $this$toJsonNonEmptyStrings) {
            CharSequence value = (String) item;
            if (!(value == null || value.length() == 0)) {
                nonEmpty.add(item);
            }
        }
        Iterator iterator = nonEmpty.iterator();
        while (iterator.hasNext()) {
            array.put((String) iterator.next());
        }
        return array;
    }
}
