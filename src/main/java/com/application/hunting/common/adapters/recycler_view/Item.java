/*
 * Base for list-row models: an optional Long id, plus a static helper that maps a source list to
 * Item subclasses through a Converter.
 */
package com.application.hunting.common.adapters.recycler_view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item implements Serializable
{
    public Long itemId;

    /**
     * Типовая операция приведения списков; для null возвращается пустой список.
     */
    public static <T, R extends Item> List<R> getListFrom(List<T> srcList, Item.Converter<T, R> converter)
    {
        // Always a new list; the converter runs once per entry in source order, null entries
        // included.
        List<R> list = new ArrayList<>();
        if (srcList != null)
        {
            for (T entry : srcList)
            {
                list.add(converter.apply(entry));
            }
        }
        return list;
    }

    public Long getItemId()
    {
        return itemId;
    }

    public Item setItemId(Long itemId)
    {
        this.itemId = itemId;
        return this;
    }

    public interface Converter<T, R extends Item>
    {
        R apply(T src);
    }
}
