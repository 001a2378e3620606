/*
 * Fills a dialog's views from AlertParams and wires its buttons, list and close view. The static
 * confirm and cancel helpers hold what happens after a choice, and withProgress wraps an
 * asynchronous confirmation so the dialog shows a spinner and locks its buttons while it runs.
 * Every view field may be null when the layout lacks that id, so each step checks for null first.
 * Buttons without an action call their listeners directly; buttons with an action go through
 * withProgress and then a confirm helper.
 */
package com.kuaishou.athena.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;

public class DialogBinder {
  @BindView(R.id.dialog_root)
  public ViewGroup root;
  @BindView(R.id.dialog_title)
  public TextView title;
  @BindView(R.id.dialog_message)
  public TextView message;
  @BindView(R.id.dialog_extra)
  public TextView extra;
  @BindView(R.id.dialog_icon)
  public ImageView icon;
  @BindView(R.id.dialog_close)
  public View close;
  @BindView(R.id.dialog_list)
  public ListView listView;
  @BindView(R.id.dialog_positive_button)
  public TextView positiveButton;
  @BindView(R.id.dialog_negative_button)
  public TextView negativeButton;
  @BindView(R.id.dialog_btn_divider)
  public View btnDivider;
  @BindView(R.id.dialog_neutral_button)
  public TextView neutralButton;
  @BindView(R.id.dialog_content)
  public ViewGroup content;
  /**
   * Spinner view shared between ProgressShowConsumer, which inflates and attaches it, and
   * hideProgress, which detaches it; it is kept for reuse across confirmations.
   */
  View progressView;

  public DialogBinder(Dialog dialog, AlertParams params) {
    // Must run first so the fields are set before applyParams reads them; views missing from the
    // layout stay null.
    ButterKnife.bind(this, dialog);
    applyParams(params, dialog);
  }

  private void applyParams(final AlertParams params, final DialogInterface dialog) {
    // Default row layout for list items when params.itemLayoutRes is 0.
    final int buttonLayout = R.layout.bottom_sheet_dialog_item;
    // Text slots follow one rule: a non-empty string beats a string resource id, and with neither
    // the view is hidden; for example title "" with titleRes 0 gives a GONE title.
    if (title != null) {
      if (!StringUtils.isEmpty(params.title)) {
        title.setText(params.title);
      } else if (params.titleRes != 0) {
        title.setText(params.titleRes);
      } else {
        title.setVisibility(View.GONE);
      }
    }

    if (message != null) {
      if (!StringUtils.isEmpty(params.message)) {
        message.setText(params.message);
      } else if (params.messageRes != 0) {
        message.setText(params.messageRes);
      } else {
        message.setVisibility(View.GONE);
      }
    }

    if (extra != null) {
      if (!StringUtils.isEmpty(params.extra)) {
        extra.setText(params.extra);
      } else if (params.extraRes != 0) {
        extra.setText(params.extraRes);
      } else {
        extra.setVisibility(View.GONE);
      }
    }

    // A drawable object beats a drawable resource id; with neither the icon is hidden.
    if (icon != null) {
      if (params.icon != null) {
        icon.setImageDrawable(params.icon);
      } else if (params.iconRes != 0) {
        icon.setImageResource(params.iconRes);
      } else {
        icon.setVisibility(View.GONE);
      }
    }

    if (listView != null) {
      // The first source present wins: a ready adapter, then DialogItem rows through ItemAdapter,
      // then a string array, then string resource ids, then a string-array resource; empty lists
      // and arrays count as absent.
      if (params.adapter != null) {
        listView.setAdapter(params.adapter);
      } else if (params.listItems != null && params.listItems.size() > 0) {
        listView.setAdapter(new ItemAdapter(listView.getContext(), params.listItems));
      } else if (params.items != null && params.items.length > 0) {
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), params.itemLayoutRes != 0 ? params.itemLayoutRes : buttonLayout, params.items));
      } else if (params.itemResIds != null && params.itemResIds.length > 0) {
        // Resolves each id to text up front, so two ids give a two-element array in the same
        // order.
        final String[] buttons = new String[params.itemResIds.length];
        for (int i = 0; i < buttons.length; ++i) {
          buttons[i] = listView.getContext().getResources().getString(params.itemResIds[i]);
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), params.itemLayoutRes != 0 ? params.itemLayoutRes : buttonLayout, buttons));
      } else if (params.itemsArrayRes != 0) {
        final String[] array = listView.getContext().getResources().getStringArray(params.itemsArrayRes);
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), params.itemLayoutRes != 0 ? params.itemLayoutRes : buttonLayout, array));
      } else {
        listView.setVisibility(View.GONE);
      }
      // The click handler is set even when the list is hidden; a row click reports its position to
      // itemClickListener and then dismisses the dialog.
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          if (params.itemClickListener != null) {
            params.itemClickListener.onClick(dialog, position);
          }
          if (dialog != null) {
            dialog.dismiss();
          }
        }
      });
    }

    if (content != null) {
      // A custom content view replaces the message and list: it is added at full width and wrapped
      // height, and the binder receives that view.
      if (params.contentView != null) {
        content.addView(params.contentView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (message != null) {
          message.setVisibility(View.GONE);
        }
        if (listView != null) {
          listView.setVisibility(View.GONE);
        }
        if (params.contentViewBinder != null) {
          params.contentViewBinder.bind(dialog, params.contentView);
        }
      } else if (params.contentLayoutRes != 0) {
        // Inflated straight into the container, so the binder receives the container rather than
        // the inflated root.
        View.inflate(content.getContext(), params.contentLayoutRes, content);
        if (message != null) {
          message.setVisibility(View.GONE);
        }
        if (listView != null) {
          listView.setVisibility(View.GONE);
        }
        if (params.contentViewBinder != null) {
          params.contentViewBinder.bind(dialog, content);
        }
      }
    }

    if (positiveButton != null) {
      if (!StringUtils.isEmpty(params.positiveText)) {
        positiveButton.setText(params.positiveText);
      } else if (params.positiveTextRes != 0) {
        positiveButton.setText(params.positiveTextRes);
      } else {
        positiveButton.setVisibility(View.GONE);
      }
      // A color of 0 means none was set, so the layout's own text color stays.
      if (params.positiveTextColor != 0) {
        positiveButton.setTextColor(params.positiveTextColor);
      }
      // The listener is attached even when the button is hidden; it runs the action or listener
      // for that button.
      positiveButton.setOnClickListener(new PositiveClickListener(this, params, dialog));
    }

    if (negativeButton != null) {
      if (!StringUtils.isEmpty(params.negativeText)) {
        negativeButton.setText(params.negativeText);
      } else if (params.negativeTextRes != 0) {
        negativeButton.setText(params.negativeTextRes);
      } else {
        negativeButton.setVisibility(View.GONE);
      }
      if (params.negativeTextColor != 0) {
        negativeButton.setTextColor(params.negativeTextColor);
      }
      negativeButton.setOnClickListener(new NegativeClickListener(this, params, dialog));
    }

    // The divider shows only when both positive and negative buttons are visible; one hidden or
    // missing button hides it.
    if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE
        && negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
      if (btnDivider != null) {
        btnDivider.setVisibility(View.VISIBLE);
      }
    } else {
      if (btnDivider != null) {
        btnDivider.setVisibility(View.GONE);
      }
    }

    if (neutralButton != null) {
      if (!StringUtils.isEmpty(params.neutralText)) {
        neutralButton.setText(params.neutralText);
      } else if (params.neutralTextRes != 0) {
        neutralButton.setText(params.neutralTextRes);
      } else {
        neutralButton.setVisibility(View.GONE);
      }
      // Unlike the other two buttons, the neutral one takes no text color from params.
      neutralButton.setOnClickListener(new NeutralClickListener(this, params, dialog));
    }

    if (close != null) {
      close.setOnClickListener(new CancelClickListener(params, dialog));
    }
  }

  /**
   * Runs on the confirmation's result: only true calls the positive listener and dismisses; false
   * does nothing here, because NotConfirmedConsumer has already hidden the progress.
   */
  static final void confirmPositive(AlertParams params, DialogInterface dialog, Boolean confirmed) {
    if (confirmed) {
      if (params.positiveListener != null) {
        params.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
      }
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Result handler for the negative action; true reports BUTTON_NEGATIVE and dismisses, false
   * leaves the dialog open.
   */
  static final void confirmNegative(AlertParams params, DialogInterface dialog, Boolean confirmed) {
    if (confirmed) {
      if (params.negativeListener != null) {
        params.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
      }
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Result handler for the neutral action; on true the dialog is dismissed only when
   * dismissOnNeutral is set, so the neutral button can keep it open.
   */
  static final void confirmNeutral(AlertParams params, DialogInterface dialog, Boolean confirmed) {
    if (confirmed) {
      if (params.neutralListener != null) {
        params.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
      }
      if (params.dismissOnNeutral && dialog != null) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Does nothing unless params.cancelable; otherwise cancels the dialog first and then tells
   * cancelListener, which receives the same dialog, possibly null.
   */
  static final void handleCancel(AlertParams params, DialogInterface dialog) {
    if (params.cancelable) {
      if (dialog != null) {
        dialog.cancel();
      }
      if (params.cancelListener != null) {
        params.cancelListener.onCancel(dialog);
      }
    }
  }

  /**
   * Undoes ProgressShowConsumer: detaches the spinner if attached and re-enables the three
   * buttons; progressView itself is kept for reuse.
   */
  final void hideProgress() {
    if (progressView != null && progressView.getParent() instanceof ViewGroup) {
      ((ViewGroup) progressView.getParent()).removeView(progressView);
    }
    if (positiveButton != null) {
      positiveButton.setEnabled(true);
    }
    if (negativeButton != null) {
      negativeButton.setEnabled(true);
    }
    if (neutralButton != null) {
      neutralButton.setEnabled(true);
    }
  }

  /**
   * Work runs on the io scheduler and results come back on the main thread. The spinner shows when
   * the chain is subscribed and hides on a false result or an error. It stays on a true result
   * while the confirm helper dismisses the dialog.
   */
  final Observable withProgress(Observable upstream) {
    return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new ProgressShowConsumer(this))
        .doOnNext(new NotConfirmedConsumer(this))
        .doOnError(new ErrorResetConsumer(this));
  }
}
