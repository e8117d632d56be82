/*
 * Builds stateful predicates that let only the first element for each key pass.
 */
package app.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class DistinctFilter {
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> {
            Object key = keyExtractor.apply(t);
            // putIfAbsent returns null only for a new key, so keys a, b, a yield true, true,
            // false. A null key throws, since ConcurrentHashMap rejects null keys.
            return seen.putIfAbsent(key, Boolean.TRUE) == null;
        };
    }
}
