/*
 * Casts the argument to a Map and collects the toString of each value in key-set iteration order.
 * The keys themselves are dropped.
 */
package rentebex.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SDKUtils {
    public static ArrayList<String> mapToArrayList(Object obj){
        Map<Object, Object> map = (Map<Object, Object>) obj;
        ArrayList<String> data = new ArrayList<>();
        Iterator<Object> iter = map.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            data.add(map.get(key).toString());
        }
        return data;
    }
}
