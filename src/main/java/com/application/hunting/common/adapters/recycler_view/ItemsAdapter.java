/*
 * RecyclerView adapter that inflates one layout for every row and builds each holder by reflection
 * from a holder class with a public (View) constructor. onCreateViewHolder inflates layoutId,
 * creates the holder and links it back through its adapter field. Binding passes
 * items.get(position) to bind, or to bindWithPayloads when partial-update payloads arrive.
 */
package com.application.hunting.common.adapters.recycler_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.hunting.recycler.holders.ItemHolder;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.List;

public class ItemsAdapter<T extends Item> extends RecyclerView.Adapter
{
    public Class<? extends ItemHolder<T>> viewHolderClass;
    public int layoutId;
    public List<T> items;
    public ItemHolder.ItemPickedListener<T> listener;

    public ItemsAdapter(List<T> items, int layoutId, Class<? extends ItemHolder<T>> viewHolderClass)
    {
        this.items = items;
        this.layoutId = layoutId;
        this.viewHolderClass = viewHolderClass;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as 0 rows, so an adapter built before data arrives shows nothing
        // instead of failing.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ItemHolder)holder).bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
    {
        final ItemHolder<T> itemHolder = ((ItemHolder)holder);
        // An empty payload list means a full rebind, e.g. notifyItemChanged(3) with no payload
        // ends in bind for row 3.
        if (!payloads.isEmpty())
        {
            itemHolder.bindWithPayloads(items.get(position), payloads);
        }
        else
        {
            onBindViewHolder(itemHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (v == null)
        {
            throw new IllegalArgumentException("Incorrect argument itemLayoutId was supplied.");
        }
        ItemHolder<T> itemHolder = createViewHolder(v);
        itemHolder.adapter = this;
        return itemHolder;
    }

    // Instantiates the holder class through its (View) constructor
    public ItemHolder<T> createViewHolder(View v)
    {
        Constructor<? extends ItemHolder<T>> viewHolderConstructor;
        try
        {
            // getConstructor sees only public constructors; a non-static inner holder class has a
            // hidden outer-instance parameter and so lands in the IllegalArgumentException below.
            viewHolderConstructor = viewHolderClass.getConstructor(View.class);
        } 
        catch (NoSuchMethodException e)
        {
            throw new IllegalArgumentException("Incorrect argument viewHolderClass was supplied.");
        }

        try
        {
            return viewHolderConstructor.newInstance(v);
        } 
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public interface IBuilder<T extends Item> extends Serializable
    {
        ItemsAdapter<T> build(List<T> items);
    }
}
