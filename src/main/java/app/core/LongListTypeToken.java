package app.core;

import d.h.e.v.a_2;

import java.util.List;

/**
 * Necessary for mapping JSON to Java when the target Type is defined by generics at runtime.
 * For example List&lt;Long&gt;
 */
public final class LongListTypeToken extends a_2<List<Long>> {
}
