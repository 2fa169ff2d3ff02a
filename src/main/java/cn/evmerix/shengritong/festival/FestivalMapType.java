/*
 * A Gson TypeToken for a Map of String to String.
 */
package cn.evmerix.shengritong.festival;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class FestivalMapType extends TypeToken<Map<String, String>> {

}
