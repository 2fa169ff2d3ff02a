/*
 * Gson type token for Map<String, String>; the activity argument is ignored.
 */
package cn.evmerix.shengritong.festival;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
    MapTypeToken(FestivalDetailActivity activity) {
    }
}
