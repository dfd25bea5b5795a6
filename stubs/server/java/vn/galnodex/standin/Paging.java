// The project's stand-in for the app's servers, which can't be had here: the two ways the app pages a list,
// by cursor (update_at = the last shown item's date: the next page holds the items older than it) and by
// page number.
package vn.galnodex.standin;

import java.util.List;
import java.util.function.Function;

final class Paging {
    private Paging() {
    }

    /**
     * At most size items of a newest-first list whose date (key, "yyyy-MM-dd HH:mm:ss", compared as text) is
     * before the cursor; from the top when the cursor is empty or "0".
     */
    static <T> List<T> before(List<T> newestFirst, Function<T, String> key, String cursor, int size) {
        boolean all = cursor == null || cursor.isEmpty() || cursor.equals("0");
        return newestFirst.stream().filter(t -> all || key.apply(t).compareTo(cursor) < 0).limit(size).toList();
    }

    /** Page number page (from 1) of size items. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(from + size, list.size()));
    }
}
