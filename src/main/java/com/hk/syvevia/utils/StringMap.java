package com.hk.syvevia.utils;

import java.util.LinkedHashMap;

/**
 * An insertion-ordered map (search history).
 */
public class StringMap<K, V> extends LinkedHashMap<K, V> {
}
