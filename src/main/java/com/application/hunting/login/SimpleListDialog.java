/*
 * Builds a dialog that shows a message and a list of picked-able items on top of SimpleDialog,
 * using the arguments bundle as its input. onCreateDialog reads "MESSAGE", "ITEM_LIST" and
 * "ITEMS_ADAPTER_BUILDER" from the arguments, wires the guest-code button to the app event bus and
 * fills the RecyclerView with an adapter whose pick listener is callbacks2. callbacks2 comes from
 * setListCallbacks or is restored lazily from the "DIALOG_CALLBACKS" argument in getCallbacks. The
 * adapter copies callbacks2 once, when the dialog is created, so a later change to the field does
 * not reach an adapter already built.
 */
package com.application.hunting.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.Item;
import com.application.hunting.common.adapters.recycler_view.ItemsAdapter;
import com.application.hunting.dialogs.SimpleDialog;

import app.hunting.core.events.login.ConnectViaGuestCodeEvent;
import app.hunting.recycler.holders.ItemHolder;

import java.io.Serializable;
import java.util.List;

public class SimpleListDialog<T extends Item> extends SimpleDialog
{
	public static final String TAG5 = SimpleListDialog.class.getName();

	/*******************************************************************************************************
	 * Properties
	 *******************************************************************************************************/

	public ItemHolder.ItemPickedListener<T> callbacks2;

	/*******************************************************************************************************
	 * Override
	 *******************************************************************************************************/

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The base dialog is created first and this.view is read only after it; when either the
		// arguments or the view are null, the base dialog is returned with no list setup.
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		Bundle args = getArguments();
		View view = this.view;
		if(args == null || view == null)
		{
			return dialog;
		}

		String message = args.getString("MESSAGE");
		// Unchecked casts: the caller must have stored a serializable List of T and an
		// ItemsAdapter.IBuilder of T under these keys, or a ClassCastException follows here or
		// when items are bound.
		List<T> itemList = (List<T>) args.getSerializable("ITEM_LIST");
		ItemsAdapter.IBuilder<T> itemsAdapterBuilder = (ItemsAdapter.IBuilder<T>) args.getSerializable("ITEMS_ADAPTER_BUILDER");

		TextView messageView = view.findViewById(R.id.messageTextView);
		if(messageView != null)
		{
			// A null or empty message hides the view with GONE, so it takes no space in the
			// layout.
			messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		}

		Button button = view.findViewById(R.id.connect_via_guest_code);

		// A tap posts a new ConnectViaGuestCodeEvent on the shared event bus; this dialog does not
		// dismiss itself or handle the event here.
		button.setOnClickListener(v -> {
			EasyhuntApp.eventBus.post(new ConnectViaGuestCodeEvent());
		});

		RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
		// The list is shown only when the layout has a RecyclerView and both the items and the
		// builder were supplied; otherwise it stays empty.
		if(recyclerView != null && itemList != null && itemsAdapterBuilder != null)
		{
			ItemsAdapter<T> itemsAdapter = itemsAdapterBuilder.build(itemList);
			// The listener is assigned once here, so item picks go to whatever callbacks2 holds at
			// creation time.
			itemsAdapter.listener = callbacks2;

			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerView.setAdapter(itemsAdapter);
		}

		return dialog;
	}

	@Override
	public DialogCallbacks getCallbacks()
	{
		// Restores the item-pick listener from the arguments when none was set directly;
		// requireArguments throws IllegalStateException if the dialog has no arguments, and a
		// value that is not a ListDialogCallbacks leaves callbacks2 null.
		if(callbacks2 == null && requireArguments().containsKey("DIALOG_CALLBACKS"))
		{
			Serializable serializable = requireArguments().getSerializable("DIALOG_CALLBACKS");
			if(serializable instanceof ListDialogCallbacks)
			{
				//noinspection unchecked
				callbacks2 = (ListDialogCallbacks<T>) serializable;
			}
		}
		return super.getCallbacks();
	}

	/**
	 * Stores one object as both the base dialog callbacks and the item-pick listener, so answers
	 * and picks reach the same receiver; passing null clears both.
	 */
	public void setListCallbacks(@Nullable ListDialogCallbacks<T> callbacks)
	{
		super.setCallbacks(callbacks);
		this.callbacks2 = callbacks;
	}

	@Override
	@LayoutRes
	public int getLayoutResId()
	{
		return R.layout.dialog_simple_list;
	}

	/*******************************************************************************************************
	 * Inner classes
	 *******************************************************************************************************/

	public interface ListDialogCallbacks<T extends Item> extends DialogCallbacks, ItemHolder.ItemPickedListener<T>, Serializable
	{
	}

	/**
	 * No-op implementation of every callback, so a caller can subclass it and override only the
	 * answers it needs.
	 */
	public static class ListDialogCallbacksStub<T extends Item> implements ListDialogCallbacks<T>
	{
		@Override
		public void onNegativeAnswer(@NonNull AlertDialog dialog)
		{
		}

		@Override
		public void onPositiveAnswer(@NonNull AlertDialog dialog)
		{
		}

		@Override
		public void onItemPicked(@Nullable T item)
		{
		}
	}
}
