/*
 * Builds a custom dialog with no title bar from the easygame_custom_dialog layout. The builder
 * collects a title, an icon, a message, an extra view and up to three buttons, and create()
 * inflates the layout and fills it in one pass. Setters return the builder so calls can be
 * chained. Each int overload resolves a string resource through the context before storing it. A
 * button whose text was never set is hidden, so the dialog shows only the buttons that were
 * configured.
 */
package com.privaria.easyGame.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privaria.easyGame.R;

/**
 * The app's alert dialog (layout easygame_custom_dialog), built with AlertDialogBuilder. A button
 * runs its listener, then closes the dialog.
 */
public class DialogFactory extends Dialog {

	/**
	 * create() calls this constructor and then sets the content, so an instance made directly has
	 * no layout of its own.
	 */
	public DialogFactory(Context context) {
		super(context);
	}

	/**
	 * Holds the pending values until create() and applies nothing to a dialog before then. Setter
	 * order therefore does not matter, and calling the same setter again replaces the earlier
	 * value.
	 */
	public static class AlertDialogBuilder {
		private Context context;
		private CharSequence title;
		private CharSequence message;
		/**
		 * A drawable resource id that stays 0 when setIcon is never called; create() passes it to
		 * setImageResource unchanged.
		 */
		private int icon;
		private View contentView;
		private CharSequence positiveText, negativeText, neutralText;
		private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

		public AlertDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * context.getText keeps any styling in the resource, because the text is stored as a
		 * CharSequence rather than converted to a String.
		 */
		public AlertDialogBuilder setTitle(int title) {
			return setTitle(context.getText(title));
		}

		public AlertDialogBuilder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public AlertDialogBuilder setMessage(int message) {
			return setMessage(context.getText(message));
		}

		public AlertDialogBuilder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public AlertDialogBuilder setIcon(int icon) {
			this.icon = icon;
			return this;
		}

		/** A view shown under the message. */
		public AlertDialogBuilder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public AlertDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(text), listener);
		}

		public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public AlertDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(text), listener);
		}

		public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * The neutral button has only a resource-id form, and it stores the resolved text directly
		 * instead of delegating to a CharSequence overload.
		 */
		public AlertDialogBuilder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
			neutralText = context.getText(text);
			neutralListener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog and inflates a new layout, then binds the three buttons in
		 * the same way. The filled layout becomes the dialog's content as the final step.
		 */
		public DialogFactory create() {
			DialogFactory dialog = new DialogFactory(context);
			// This must come before the setContentView at the end of create(), because the
			// platform rejects feature requests once content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = View.inflate(context, R.layout.easygame_custom_dialog, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((ImageView) layout.findViewById(R.id.title_icon)).setImageResource(icon);
			LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
			// The message is added first, so it comes before the extra view in the content
			// container's child order; either one is skipped when it is null.
			if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				content.addView(messageView);
			}
			if (contentView != null) {
				content.addView(contentView);
			}
			bindButton(dialog, layout, R.id.positiveButton, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, layout, R.id.negativeButton, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			bindButton(dialog, layout, R.id.thirdButton, neutralText, neutralListener,
					DialogInterface.BUTTON_NEUTRAL);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * The text decides whether the button appears. Null text hides the button with GONE so it
		 * takes no space, and its listener is then never attached.
		 */
		private void bindButton(final DialogFactory dialog, View layout, int id, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) layout.findViewById(id);
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener runs before dismiss, so it still sees the dialog showing. It is
					// called without a null check, so a button that has text also needs a
					// listener.
					listener.onClick(dialog, which);
					dialog.dismiss();
				}
			});
		}
	}
}
