/*
 * Shows a title, a message and up to two buttons, all read from the fragment arguments that
 * createArguments builds. Button clicks go to a DialogCallbacks object, kept in a field and, when
 * Serializable, also in the arguments, so getCallbacks can recover it on a rebuilt instance. The
 * instance is retained across recreation, and a DialogAnswerListener is installed when no
 * callbacks are given. Subclasses change the content by overriding getLayoutResId and reading
 * this.view after onCreateDialog.
 */
package com.application.hunting.dialogs;

import app.translation.ui.TranslationManager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.dialogs.BaseStandFragment;
import app.dialogs.DialogAnswerListener;

import java.io.Serializable;

public class SimpleDialog extends BaseStandFragment {

	public static final String TAG = SimpleDialog.class.getName();

	/**
	 * Serializable so that a positive action can be held inside a Serializable DialogCallbacks
	 * such as CheckboxDialogCallbacksStub.
	 */
	public interface PositiveCallback extends Serializable {

		void onPositiveAnswer();

	}

	public interface DialogCallbacks  {
		void onPositiveAnswer( AlertDialog dialog );
		void onNegativeAnswer( AlertDialog dialog );
	}

	/**
	 * The single offset is stored under MARGIN and later applied to all four sides; -1 means no
	 * inset background.
	 */
	public static Bundle createArguments( String title, String message,
										  String positiveButton, String negativeButton,
										  int leftRightOffsets ) {
		Bundle result = new Bundle();
		result.putString( "TITLE", title );
		result.putString( "MESSAGE", message );
		result.putString( "POSITIVE_BUTTON", positiveButton );
		result.putString( "NEGATIVE_BUTTON", negativeButton );
		result.putInt( "MARGIN", leftRightOffsets );
		return result;
	}

	public static SimpleDialog newInstance( String title, String message,
											String positiveButton, String negativeButton,
											int margin, DialogCallbacks dialogCallbacks ) {
		SimpleDialog result = new SimpleDialog();
		Bundle args = createArguments( title, message, positiveButton, negativeButton, margin );
		result.setArguments( args );
		result.setCallbacks( dialogCallbacks );
		return result;
	}

	public static SimpleDialog newInstanceWithoutMargin( String title, String message,
			String positiveButton, String negativeButton, DialogCallbacks dialogCallbacks ) {
		return newInstance( title, message, positiveButton, negativeButton, -1, dialogCallbacks );
	}

	public static SimpleDialog newYesNoInstance( String title, String message, DialogCallbacks dialogCallbacks ) {
		// The margin is a pixel size read from a dimension resource, and the yes and no button
		// labels are translated.
		int xlMargin = EasyhuntApp.appContext.getResources().getDimensionPixelSize( R.dimen.xl_padding );
		return newInstance( title, message,
				TranslationManager.getInstance().getTranslatedString(R.string.yes_button), TranslationManager.getInstance().getTranslatedString(R.string.no_button),
				xlMargin, dialogCallbacks );
	}

	public DialogCallbacks callbacks;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setRetainInstance( true );
		// setCallbacks may already have stored callbacks in the arguments; DialogAnswerListener
		// becomes the default only when none are found.
		if ( getCallbacks() == null ) {
			setCallbacks( new DialogAnswerListener( this ) );
		}

	}

	/**
	 * Lets callers implement only the positive answer, while the negative answer does nothing.
	 */
	public abstract static class DialogCallbacksAdapter implements DialogCallbacks {

		@Override
		public abstract void onPositiveAnswer( AlertDialog dialog );

		@Override
		public void onNegativeAnswer( AlertDialog dialog ) {
		}

	}

	public int getLayoutResId() {
		return R.layout.dialog_simple;
	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {

		Bundle args = getArguments();
		// Without arguments every text is null and the margin reads as 0, so a white background
		// with no inset is still applied.
		if ( args == null ) {
			args = new Bundle();
		}
		String title = args.getString( "TITLE" );
		String message = args.getString( "MESSAGE" );
		String positiveButton = args.getString( "POSITIVE_BUTTON" );
		String negativeButton = args.getString( "NEGATIVE_BUTTON" );
		int marginDP = args.getInt( "MARGIN" );

		view = getActivity().getLayoutInflater().inflate( getLayoutResId(), null );
		View view = this.view;

		// A layout without messageTextView simply shows no message.
		TextView messageTextView = (TextView)view.findViewById( R.id.messageTextView );
		if ( messageTextView != null ) {
			messageTextView.setText( message );
		}

		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		builder.setView( view );
		builder.setTitle( title );
		builder.setPositiveButton( positiveButton, new DialogInterface.OnClickListener() {

			@Override
			public void onClick( DialogInterface dialog, int which ) {
				// Callbacks are fetched at click time, so ones restored from the arguments are
				// used; with none, the click only dismisses.
				if ( getCallbacks() != null ) {
					getCallbacks().onPositiveAnswer( (AlertDialog)dialog );
				} else {
					dialog.dismiss();
				}
			}
		} );

		builder.setNegativeButton( negativeButton, new DialogInterface.OnClickListener() {

			@Override
			public void onClick( DialogInterface dialog, int which ) {
				if ( getCallbacks() != null ) {
					getCallbacks().onNegativeAnswer( (AlertDialog)dialog );
				} else {
					dialog.dismiss();
				}
			}
		} );

		Dialog myAlertDialog = builder.create();

		// Although the name says DP, the value goes to InsetDrawable as pixels on each side; for
		// example, 24 insets the white background by 24 pixels all around.
		if ( marginDP >= 0 && myAlertDialog.getWindow() != null ) {
			ColorDrawable back = new ColorDrawable( Color.WHITE );
			InsetDrawable insetDrawable = new InsetDrawable( back, marginDP );
			myAlertDialog.getWindow().setBackgroundDrawable( insetDrawable );
		}

		return myAlertDialog;

	}

	@Override
	public void onDestroyView() {
		// For a retained instance, clearing the dismiss message keeps the teardown of the dialog
		// along with the view from dismissing this fragment.
		if ( getRetainInstance() && getDialog() != null ) {
			getDialog().setDismissMessage( null );
		}
		super.onDestroyView();
	}

	public DialogCallbacks getCallbacks() {
		// Lazily restores callbacks saved by setCallbacks when the field is empty, as on an
		// instance rebuilt from its arguments.
		if ( callbacks == null && ensureArguments().containsKey( "DIALOG_CALLBACKS" ) ) {
			callbacks = (DialogCallbacks)ensureArguments().getSerializable( "DIALOG_CALLBACKS" );
		}
		return callbacks;
	}

	public Intent createIntent() {
		return new Intent();
	}

	public void setCallbacks( DialogCallbacks callbacks ) {
		this.callbacks = callbacks;
		// Only Serializable callbacks are saved in the arguments; others live only in the field.
		if ( callbacks instanceof Serializable ) {
			ensureArguments().putSerializable( "DIALOG_CALLBACKS", (Serializable)callbacks );
		}
	}
}
