// Stand-in for the Icepick library (not served here): the base of the $$Icepick classes.
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {

    /** 生成类的基类：没有可存取的字段 */
    public static class Object<T> {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** 以类名为前缀读写 Bundle 中的值 */
    public static class Helper {

        private final String baseKey;

        /** No field of the app has its own Bundler, so the map is not read. */
        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
        }

        /**
         * Only int here; Icepick's Helper has a getter and putter for each Bundle type.
         */
        public int getInt(Bundle state, String key) {
            return state.getInt(baseKey + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(baseKey + key, value);
        }
    }
}
