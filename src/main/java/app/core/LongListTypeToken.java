package app.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Necessary for mapping JSON to Java when the target Type is defined by generics at runtime.
 * For example List&lt;Long&gt;
 */
public final class LongListTypeToken extends TypeToken<List<Long>> {
}
